/*
 * Decodes a voucher SKU media record from a byte array. pack reads a fixed block of numeric fields
 * starting at offset 4, then hands the rest to a TLVParser for nested string, info and list TLVs,
 * and stores each result in a field that the getters expose. The three predicates isVideo,
 * isComics and isGame decide which nested TLVs pack requests and which labels toTlvString prints;
 * in this class all three return false. The protocol version checked through the base class
 * decides whether hdAvailability is read and printed. toTlvString shows the values that pack
 * stored, so pack must run first.
 */
package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

import java.util.Date;
import java.util.List;

public class VoucherSkuViewableMediaSubInfoTLV extends TLV {

    /**
     * Byte widths of the fixed fields. pack advances its cursor by these, so changing one width
     * shifts the offset of every field read after it.
     */
    public static final int ORIGINAL_RELEASE_YEAR_LENGTH    = 4;
    public static final int VIDEO_TYPE_LENGTH               = 4;
    public static final int HD_AVAILABILITY_LENGTH          = 4;

    public static final int COUNT_UNTIL_EXPIRATION_LENGTH  = 4;
    public static final int TIME_UNTIL_EXPIRATION_LENGTH   = 4;
    public static final int PURCHASABILITY_FLAG_LENGTH     = 4;
    public static final int ANNOTATIONS_LENGTH             = 4;
    public static final int DOWNLOADABLE_LENGTH            = 4;
    public static final int PRICE_LENGTH                   = 4;
    public static final int RUNTIME_LENGTH                 = 4;
    public static final int VIDEO_SKU_TYPE_LENGTH          = 4;
    public static final int SALES_TYPE_LENGTH              = 4;
    public static final int FIRST_PLAY_EXPIRATION_LENGTH   = 4;
    public static final int EXPIRATION_ABSOLUTE_LENGTH     = 8;
    public static final int AVAILABILITY_START_DATA_LENGTH = 8;
    public static final int AVAILABILITY_END_DATA_LENGTH   = 8;
    public static final int ASPECT_RATIO_LENGTH            = 4;
    public static final int DRM_CONTENT_PACKAGE_SIZE_LENGTH  = 8;

    /**
     * A long can hold any unsigned 32-bit value, which an int could not.
     */
    private long originalReleaseYear;
    private long videoType;
    private long hdAvailability;
    private long countUntilExpiration;
    private long timeUntilExpiration;
    private long purchasabilityFlag;
    private long annotations;
    private long downloadable;
    private long price;
    /**
     * Filled from the RUNTIME slot. toTlvString labels it runtime for video and numberOfPages for
     * comics, and getRuntime returns it unchanged.
     */
    private long mediaLength;
    private long videoSkuType;
    private long salesType;
    private long firstPlayExpiration;
    private long expirationAbsolute;
    private long availabilityStartDate;
    private long availabilityEndDate;
    private long aspectRatio;
    private long drmContentPackageSize;

    /**
     * pack reads this single preview URL string only when isVideo holds. previewUrlList is
     * separate: it comes from a LIST child whose inner tag is PREVIEW_URL_TLV, and both can be set
     * at once.
     */
    private StringTLV previewUrlTVL;
    private ListTLV previewUrlList;

    /**
     * Set by the inner-tag dispatch at the end of pack; each stays null when no LIST child carries
     * its tag.
     */
    private ListTLV genreList;
    private ListTLV castList;
    private ListTLV crewList;

    private StringTLV productionCompany;

    private TvInfoTLV tvInfoTLV;

    private ComicsInfoTLV comicInfo;

    private StringTLV copyRightNotice;

    private StringTLV resolutionTLV;

    private ListTLV audioLanguageTLV;
    private ListTLV subtitleLanguageTLV;
    private ListTLV videoSkuEntitlementInfoTLV;
    private ListTLV comicSkuEntitlementInfoList;
    private ListTLV gameSkuEntitlementInfoList;

    /**
     * The caller supplies the tag. Numeric fields start at 0 and nested TLV references start as
     * null until pack fills them.
     */
    public VoucherSkuViewableMediaSubInfoTLV(Tag tag) {
        super(tag);

        originalReleaseYear = 0l;
        videoType = 0l;
        hdAvailability = 0l;
        countUntilExpiration = 0l;
        timeUntilExpiration = 0l;
        purchasabilityFlag = 0l;
        annotations = 0l;
        downloadable = 0l;
        price = 0l;
        mediaLength = 0l;
        videoSkuType = 0l;
        salesType = 0l;
        firstPlayExpiration = 0l;
        expirationAbsolute = 0l;
        availabilityStartDate = 0l;
        availabilityEndDate = 0l;
        aspectRatio = 0l;
        drmContentPackageSize = 0l;

        previewUrlTVL = null;

        genreList = null;
        castList = null;
        crewList = null;

        productionCompany = null;

        tvInfoTLV = null;

        comicInfo = null;

        copyRightNotice = null;

        resolutionTLV = null;

        audioLanguageTLV = null;
        subtitleLanguageTLV = null;
        videoSkuEntitlementInfoTLV = null;
        comicSkuEntitlementInfoList = null;
        gameSkuEntitlementInfoList = null;
    }

    public long getAspectRatio() {
        return aspectRatio;
    }

    public ListTLV getAudioLanguageTLV() {
        return audioLanguageTLV;
    }

    public long getAvailabilityEndDate() {
        return availabilityEndDate;
    }

    public long getAvailabilityStartDate() {
        return availabilityStartDate;
    }

    public ListTLV getCastList() {
        return castList;
    }

    public ComicsInfoTLV getComicInfo() {
        return comicInfo;
    }

    public ListTLV getComicSkuEntitlementInfoList() {
        return comicSkuEntitlementInfoList;
    }

    public StringTLV getCopyRightNotice() {
        return copyRightNotice;
    }

    public long getCountUntilExpiration() {
        return countUntilExpiration;
    }

    public ListTLV getCrewList() {
        return crewList;
    }

    public long getDownloadable() {
        return downloadable;
    }

    public long getDrmContentPackageSize() {
        return drmContentPackageSize;
    }

    public long getExpirationAbsolute() {
        return expirationAbsolute;
    }

    public long getFirstPlayExpiration() {
        return firstPlayExpiration;
    }

    public ListTLV getGameSkuEntitlementInfoList() {
        return gameSkuEntitlementInfoList;
    }

    public ListTLV getGenreList() {
        return genreList;
    }

    public long getHdAvailability() {
        return hdAvailability;
    }

    public long getMediaLength() {
        return mediaLength;
    }

    public long getOriginalReleaseYear() {
        return originalReleaseYear;
    }

    public ListTLV getPreviewUrlList() {
        return previewUrlList;
    }

    public StringTLV getPreviewUrlTVL() {
        return previewUrlTVL;
    }

    public long getPrice() {
        return price;
    }

    public StringTLV getProductionCompany() {
        return productionCompany;
    }

    public long getPurchasabilityFlag() {
        return purchasabilityFlag;
    }

    public StringTLV getResolutionTLV() {
        return resolutionTLV;
    }

    /**
     * Alias for getMediaLength; runtime and page count share one slot.
     */
    public long getRuntime() {
        return getMediaLength();
    }

    public long getSalesType() {
        return salesType;
    }

    public ListTLV getSubtitleLanguageTLV() {
        return subtitleLanguageTLV;
    }

    public long getTimeUntilExpiration() {
        return timeUntilExpiration;
    }

    public TvInfoTLV getTvInfoTLV() {
        return tvInfoTLV;
    }

    public ListTLV getVideoSkuEntitlementInfoTLV() {
        return videoSkuEntitlementInfoTLV;
    }

    public long getVideoSkuType() {
        return videoSkuType;
    }

    public long getVideoType() {
        return videoType;
    }

    /**
     * All three predicates return false here. pack therefore skips the previewUrl,
     * productionCompany, tvInfo and comicInfo reads, and toTlvString prints reserved(0) labels for
     * the video-only fields.
     */
    public boolean isComics() {
        return false;
    }

    public boolean isGame() {
        return false;
    }

    public boolean isVideo() {
        return false;
    }

    @Override
    public int pack(byte[] data) throws NativeClientException {
        // The size from the base pack is returned unchanged; the field reads below only fill this
        // object's fields.
        int size = super.pack(data);

        // Fixed-field offsets when every slot is counted: year 4, videoType 8, hd 12, count 16,
        // time 20, runtime 24, skuType 28, sales 32, firstPlay 36, then the three 8-byte
        // timestamps at 40, 48 and 56, aspectRatio at 64 and the 8-byte package size at 68.
        int cursor = 4;

        originalReleaseYear = BinaryUtil.getUInt32(data, cursor);
        cursor += VoucherSkuViewableMediaSubInfoTLV.ORIGINAL_RELEASE_YEAR_LENGTH;

        videoType = BinaryUtil.getUInt32(data, cursor);
        cursor += VoucherSkuViewableMediaSubInfoTLV.VIDEO_TYPE_LENGTH;

        // hdAvailability is only read before protocol version 12; its slot is always skipped.
        if (!super.isSupportedVersion(12)) {
            hdAvailability = BinaryUtil.getUInt32(data, cursor);
        }
        cursor += VoucherSkuViewableMediaSubInfoTLV.HD_AVAILABILITY_LENGTH;

        countUntilExpiration = BinaryUtil.getUInt32(data, cursor);
        cursor += VoucherSkuViewableMediaSubInfoTLV.COUNT_UNTIL_EXPIRATION_LENGTH;

        timeUntilExpiration = BinaryUtil.getUInt32(data, cursor);
        cursor += VoucherSkuViewableMediaSubInfoTLV.TIME_UNTIL_EXPIRATION_LENGTH;

        mediaLength = BinaryUtil.getUInt32(data, cursor);
        cursor += VoucherSkuViewableMediaSubInfoTLV.RUNTIME_LENGTH;

        videoSkuType = BinaryUtil.getUInt32(data, cursor);
        cursor += VoucherSkuViewableMediaSubInfoTLV.VIDEO_SKU_TYPE_LENGTH;

        salesType = BinaryUtil.getUInt32(data, cursor);
        cursor += VoucherSkuViewableMediaSubInfoTLV.SALES_TYPE_LENGTH;

        firstPlayExpiration = BinaryUtil.getUInt32(data, cursor);
        cursor += VoucherSkuViewableMediaSubInfoTLV.FIRST_PLAY_EXPIRATION_LENGTH;

        // Each of the three timestamps takes 8 bytes, so the cursor moves from 40 to 64 across
        // them.
        expirationAbsolute = BinaryUtil.getTimestamp(data, cursor);
        cursor += VoucherSkuViewableMediaSubInfoTLV.EXPIRATION_ABSOLUTE_LENGTH;

        availabilityStartDate = BinaryUtil.getTimestamp(data, cursor);
        cursor += VoucherSkuViewableMediaSubInfoTLV.AVAILABILITY_START_DATA_LENGTH;

        availabilityEndDate = BinaryUtil.getTimestamp(data, cursor);
        cursor += VoucherSkuViewableMediaSubInfoTLV.AVAILABILITY_END_DATA_LENGTH;

        aspectRatio = BinaryUtil.getUInt32(data, cursor);
        cursor += VoucherSkuViewableMediaSubInfoTLV.ASPECT_RATIO_LENGTH;

        // The package size is read as a 64-bit value rather than through getUInt32.
        drmContentPackageSize = BinaryUtil.getLong64(data, cursor);
        cursor += VoucherSkuViewableMediaSubInfoTLV.DRM_CONTENT_PACKAGE_SIZE_LENGTH;

        // The parser starts right after the fixed block, at offset 76 by the sum above, and uses
        // the protocol version held by the base class.
        TLVParser parser = new TLVParser(data, cursor, protocolVersion);

        // The preview URL is requested only for video, and the production company only for video
        // or comics.
        if (isVideo()) {
            previewUrlTVL = (StringTLV) parser.getInstance(Tag.PREVIEW_URL_TLV);
        }

        if (isVideo() || isComics()) {
            productionCompany = (StringTLV) parser.getInstance(Tag.PRODUCTION_COMPANY_TLV);
        }

        //NOTE: These do not always exist, check for null each use.
        if (isVideo()) {
            tvInfoTLV = (TvInfoTLV) parser.getOptionalInstance(Tag.TV_INFO_TLV);
        } else if (isComics()) {
            comicInfo = (ComicsInfoTLV) parser.getOptionalInstance(Tag.COMIC_INFO_TLV);
        }

        //NOTE: These do not always exist, check for null each use.
        copyRightNotice = (StringTLV) parser.getOptionalInstance(Tag.COPY_RIGHT_NOTICE_TLV);
        resolutionTLV = (StringTLV) parser.getOptionalInstance(Tag.RESOLUTION_TLV);

        // Gathers every LIST child. The unchecked cast assumes each returned instance is a
        // ListTLV.
        List<ListTLV> listTLVs = (List<ListTLV>) parser.getInstances(Tag.LIST);

        // Each list is routed by its inner tag. If two lists share an inner tag, the later one
        // overwrites the earlier. A list with an inner tag outside these nine is ignored.
        for (ListTLV child : listTLVs) {
            if (child.getInnerTag() == Tag.GENRE_TLV) {
                genreList = child;
            } else if (child.getInnerTag() == Tag.CAST_TLV) {
                castList = child;
            } else if (child.getInnerTag() == Tag.CREW_TLV) {
                crewList = child;
            } else if (child.getInnerTag() == Tag.AUDIO_LANGUAGE_TLV) {
                audioLanguageTLV = child;
            } else if (child.getInnerTag() == Tag.SUBTITLE_LANGUAGE_TLV) {
                subtitleLanguageTLV = child;
            } else if (child.getInnerTag() == Tag.VIDEO_SKU_ENTITLEMENT_INFO_TLV) {
                videoSkuEntitlementInfoTLV = child;
            } else if (child.getInnerTag() == Tag.PREVIEW_URL_TLV) {
                previewUrlList = child;
            } else if (child.getInnerTag() == Tag.COMIC_SKU_ENTITLEMENT_INFO_TLV) {
                comicSkuEntitlementInfoList = child;
            } else if (child.getInnerTag() == Tag.GAME_SKU_ENTITLEMENT_INFO_TLV) {
                gameSkuEntitlementInfoList = child;
            }
        }

        return size;
    }

    /**
     * Only hdAvailability, originalReleaseYear and previewUrlTVL have setters; every other field
     * changes only through pack.
     */
    public void setHdAvailability(long hdAvailability) {
        this.hdAvailability = hdAvailability;
    }

    public void setOriginalReleaseYear(long originalReleaseYear) {
        this.originalReleaseYear = originalReleaseYear;
    }

    public void setPreviewUrlTVL(StringTLV previewUrlTVL) {
        this.previewUrlTVL = previewUrlTVL;
    }

    @Override
    public String toTlvString(int nest) {
        // The header comes from the base class. indentStr is computed once from the caller's nest,
        // so every label stays at that indent while the nested values below use deeper levels.
        StringBuilder sb = super.toTlvHeaderString(nest);

        String indentStr = super.getIndentStr(nest);

        sb.append(indentStr).append("originalReleaseYear:        " + originalReleaseYear + "\n");
        sb.append(indentStr);

        if (isVideo()) {
            sb.append("videoContentType:           " + videoType + "\n");
        } else {
            sb.append("reserved(0):                " + videoType + "\n");
        }

        sb.append(indentStr);

        // The hd line appears only below version 12. For video it is labelled HDAvailability below
        // version 8 and reserved(0) from version 8 to 11; for example, a video at version 10
        // prints reserved(0). Non-video records always print reserved(0).
        if (!super.isSupportedVersion(12)) {
            if (isVideo()) {
                if (super.isSupportedVersion(8)) {
                    sb.append("reserved(0):                " + hdAvailability + "\n");
                } else {
                    sb.append("HDAvailability:             " + hdAvailability + "\n");
                }
            } else {
                sb.append("reserved(0):                " + hdAvailability + "\n");
            }
        }

        sb.append(indentStr);
        sb.append("countUntilExpiration:       " + countUntilExpiration + "\n");
        sb.append(indentStr);
        sb.append("timeUntilExpiration:        " + timeUntilExpiration + "\n");
        sb.append(indentStr);
        sb.append("purchasabilityFlag:         " + purchasabilityFlag + "\n");
        sb.append(indentStr);
        // Casting to int keeps the low 32 bits, and toBinaryString drops leading zeros, so
        // annotations of 5 prints as 101.
        sb.append("annotations:                " + Integer.toBinaryString((int) annotations) + "\n");
        sb.append(indentStr);
        sb.append("downloadable:               " + downloadable + "\n");
        sb.append(indentStr);
        sb.append("price:                      " + price + "\n");
        sb.append(indentStr);
        if (isVideo()) {
            sb.append("runtime:                    " + mediaLength + "\n");
        } else if (isComics()) {
            sb.append("numberOfPages:              " + mediaLength + "\n");
        }
        sb.append(indentStr);
        if (isVideo()) {
            sb.append("videoSkuType:               " + videoSkuType + "\n");
        } else {
            sb.append("reserved(0):                " + videoSkuType + "\n");
        }
        sb.append(indentStr);
        sb.append("salesType:                  " + salesType + "\n");
        sb.append(indentStr);
        sb.append("firstPlayExpiration:        " + firstPlayExpiration + "\n");
        sb.append(indentStr);
        // Date treats the value as milliseconds since the epoch and prints it in the default time
        // zone; a value of 0 prints the epoch start.
        sb.append("expirationAbsolute:         " + new Date(expirationAbsolute) + "\n");
        sb.append(indentStr);
        sb.append("availabilityStartDate:      " + new Date(availabilityStartDate) + "\n");
        sb.append(indentStr);
        sb.append("availabilityEndDate:        " + new Date(availabilityEndDate) + "\n");
        sb.append(indentStr);
        if (isVideo()) {
            sb.append("aspectRatio:                " + aspectRatio + "\n");
        } else {
            sb.append("reserved(0):                " + aspectRatio + "\n");
        }
        sb.append(indentStr);
        sb.append("drmContentPackageSize:      " + drmContentPackageSize + "\n");
        sb.append(indentStr);

        // Nested TLVs are rendered one level deeper than the fixed fields.
        ++nest;
        if (isVideo()) {
            sb.append("previewUrlTVL:              " + previewUrlTVL.toTlvString(nest) + "\n");
        }

        sb.append(indentStr);
        // A missing list prints as the literal text null.
        sb.append("genreList:                  " + (genreList != null ? genreList.toTlvString(nest) : null) + "\n");
        sb.append(indentStr);
        sb.append("castList:                   " + (castList != null ? castList.toTlvString(nest) : null) + "\n");
        sb.append(indentStr);
        sb.append("crewList:                   " + (crewList != null ? crewList.toTlvString(nest) : null) + "\n");

        sb.append(indentStr);
        if (isVideo() || isComics()) {
            sb.append("productionCompany:          " + productionCompany.toTlvString(nest) + "\n");
        }

        // Optional TLVs get a line only when they are present.
        if (tvInfoTLV != null) {
            sb.append(indentStr);
            sb.append("tvInfoTLV:                  " + tvInfoTLV.toTlvString(nest) + "\n");
        }

        if (comicInfo != null) {
            sb.append(indentStr);
            sb.append("comicInfoTLV:               " + comicInfo.toTlvString(nest) + "\n");
        }

        if (copyRightNotice != null) {
            sb.append(indentStr);
            sb.append("copyRightNotice:            " + copyRightNotice.toTlvString(nest) + "\n");
        }

        if (resolutionTLV != null) {
            sb.append(indentStr);
            sb.append("resolutionTLV:              " + resolutionTLV.toTlvString(nest) + "\n");
        }

        if (previewUrlList != null) {
            sb.append(indentStr);
            sb.append("previewUrlList:             " + previewUrlList.toTlvString(nest) + "\n");
        }

        // The second increment puts the language and entitlement lists two levels below the
        // caller's nest.
        ++nest;
        sb.append(indentStr);
        sb.append("audioLanguageList:          " + (audioLanguageTLV != null ? audioLanguageTLV.toTlvString(nest) : null) + "\n");
        sb.append(indentStr);
        sb.append("subtitleLanguageList:       " + (subtitleLanguageTLV != null ? subtitleLanguageTLV.toTlvString(nest) : null) + "\n");

        sb.append(indentStr);
        // The first true predicate picks which entitlement list is printed. When none holds, as in
        // this class, only the indent is appended.
        if (isVideo()) {
            sb.append("videoSkuEntitlementInfoList:" + videoSkuEntitlementInfoTLV.toTlvString(nest) + "\n");
        } else if (isComics()) {
            sb.append("comicSkuEntitlementInfoList:" + comicSkuEntitlementInfoList.toTlvString(nest) + "\n");
        } else if (isGame()) {
            sb.append("gameSkuEntitlementInfoList:" + gameSkuEntitlementInfoList.toTlvString(nest) + "\n");
        }

        return sb.toString();
    }

}
