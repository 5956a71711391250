/*
 * Decodes a DRM content record: a version-dependent fixed block followed by child TLVs. pack reads
 * the content id, several unsigned 32-bit codes, a 64-bit package size and three timestamps turned
 * into Date objects. It adds a grace period under version 5 and an activation type under version
 * 11, then hands the remaining bytes to a TLVParser. Six string children come from getInstance.
 * The video, comic and game sub-info blocks, the product id and, under version 5, a reward list
 * come from getOptionalInstance and may stay null. toTlvString prints the same data and skips
 * absent optional children.
 */
package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

import java.util.Date;

public class DrmContentInfoTLV extends TLV {
    /**
     * Byte widths of the fixed fields in the order pack consumes them; the 8-byte ones are read as
     * 64-bit values.
     */
    public static final int CONTENT_ID_LENGTH = 49;

    public static final int DRM_TYPE_LENGTH = 4;

    public static final int DRM_CONTENT_TYPE_LENGTH = 4;

    public static final int PLATFORM_IDS_LENGTH = 4;

    public static final int PACKAGE_SIZE_LENGTH = 8;

    public static final int BEGIN_DATE_LENGTH = 8;

    public static final int END_DATE_LENGTH = 8;

    public static final int IS_DOWNLOADABLE_LENGTH = 4;

    public static final int RELEASE_DATE_LENGTH = 8;

    public static final int GRACE_PERIOD_LENGTH = 8;

    public static final int ACTIVATION_TYPE_LENGTH = 4;

    private String contentId = null;

    private long drmType = 0;

    private long drmContentType = 0;

    private long platformIds = 0;

    private long packageSize = 0;

    /**
     * Built from the timestamp read at the matching offset, which java.util.Date takes as
     * milliseconds since the epoch.
     */
    private Date beginDate = null;

    private Date endDate = null;

    private long isDownloadble = 0;

    private Date releaseDate = null;

    /**
     * Filled only under version 5; otherwise keeps its default of 0.
     */
    private long gracePeriod;
    
    /**
     * Filled only under version 11; otherwise 0.
     */
    private long activationType = 0;

    private StringTLV localLibraryPath1TLV = null;

    private StringTLV localLibraryPath2TLV = null;

    private StringTLV spName = null;

    private StringTLV titleName = null;

    private StringTLV imageUrl = null;

    private StringTLV contentUrl = null;

    /**
     * Optional sub-info blocks. Each may stay null after pack, and toTlvString prints only those
     * present.
     */
    private VideoDrmContentSubInfoTLV videoSubInfo = null;

    private ComicDrmContentSubInfoTLV comicSubInfo = null;

    private GameDrmContentSubInfoTLV gameSubInfo;

    private StringTLV productId = null;

    /**
     * Read only under version 5, and even then through getOptionalInstance, so it can be null.
     */
    private ListTLV rewardList;

    public DrmContentInfoTLV() {
        this(com.draratro.snei.np.nativeclient.tlv.Tag.DRM_CONTENT_TYPE);
    }

    public DrmContentInfoTLV(com.draratro.snei.np.nativeclient.tlv.Tag tag) {
        super(tag);
    }

    public long getActivationType() {
        return activationType;
    }

    public Date getBeginDate() {
        return this.beginDate;
    }

    public ComicDrmContentSubInfoTLV getComicSubInfo() {
        return this.comicSubInfo;
    }

    public String getContentId() {
        return this.contentId;
    }

    public StringTLV getContentUrl() {
        return this.contentUrl;
    }

    public long getDrmContentType() {
        return this.drmContentType;
    }

    public long getDrmType() {
        return this.drmType;
    }

    public Date getEndDate() {
        return this.endDate;
    }

    public GameDrmContentSubInfoTLV getGameSubInfo() {
        return gameSubInfo;
    }

    public long getGracePeriod() {
        return gracePeriod;
    }

    public StringTLV getImageUrl() {
        return this.imageUrl;
    }

    public long getIsDownloadble() {
        return this.isDownloadble;
    }

    public StringTLV getLocalLibraryPath1TLV() {
        return this.localLibraryPath1TLV;
    }

    public StringTLV getLocalLibraryPath2TLV() {
        return this.localLibraryPath2TLV;
    }

    public long getPackageSize() {
        return this.packageSize;
    }

    public long getPlatformIds() {
        return this.platformIds;
    }

    public StringTLV getProductId() {
        return this.productId;
    }

    public Date getReleaseDate() {
        return this.releaseDate;
    }

    public ListTLV getRewardList() {
        return rewardList;
    }

    public StringTLV getSpName() {
        return this.spName;
    }

    public StringTLV getTitleName() {
        return this.titleName;
    }

    public VideoDrmContentSubInfoTLV getVideoSubInfo() {
        return this.videoSubInfo;
    }

    @Override
    public int pack(byte[] rawData) throws NativeClientException {
        // fixed fields start at offset 4
        int pos = 4;
        int fullLen = super.pack(rawData);

        // Offsets: contentId 4-52, drmType 53-56, drmContentType 57-60, platformIds 61-64,
        // packageSize 65-72, beginDate 73-80, endDate 81-88, isDownloadble 89-92, releaseDate
        // 93-100, leaving pos at 101.
        this.contentId = super.createString(rawData, pos, CONTENT_ID_LENGTH);
        pos += CONTENT_ID_LENGTH;

        this.drmType = BinaryUtil.getUInt32(rawData, pos);
        pos += DRM_TYPE_LENGTH;

        this.drmContentType = BinaryUtil.getUInt32(rawData, pos);
        pos += DRM_CONTENT_TYPE_LENGTH;

        this.platformIds = BinaryUtil.getUInt32(rawData, pos);
        pos += PLATFORM_IDS_LENGTH;
        
        // packageSize is read as a full 8-byte value rather than an unsigned 32-bit one.
        this.packageSize = BinaryUtil.getLong64(rawData,pos);
        pos += PACKAGE_SIZE_LENGTH;
        
        // A Date is created even when the stored value is zero, which gives the epoch instant
        // rather than null.
        this.beginDate = new Date(BinaryUtil.getTimestamp(rawData, pos));
        pos += BEGIN_DATE_LENGTH;
        
        this.endDate = new Date(BinaryUtil.getTimestamp(rawData, pos));
        pos += END_DATE_LENGTH;

        this.isDownloadble = BinaryUtil.getUInt32(rawData, pos);
        pos += IS_DOWNLOADABLE_LENGTH;
        
        this.releaseDate = new Date(BinaryUtil.getTimestamp(rawData, pos));
        pos += RELEASE_DATE_LENGTH;

        // Optional tail of the fixed block: under version 5 the grace period takes 101-108. Under
        // version 11 the activation type takes the next 4 bytes, so when both apply the parser
        // starts at 113.
        if (super.isSupportedVersion(5)) {
            this.gracePeriod = BinaryUtil.getLong64(rawData, pos);
            pos += GRACE_PERIOD_LENGTH;
        }
        
        if (super.isSupportedVersion(11)) {
            this.activationType = BinaryUtil.getUInt32(rawData, pos);
            pos += ACTIVATION_TYPE_LENGTH;
        }

        // Child TLVs start right after whatever fixed fields the two version checks consumed, so
        // those checks decide this offset.
        TLVParser parser = new TLVParser(rawData, pos, protocolVersion);
        this.localLibraryPath1TLV = (StringTLV) parser .getInstance(com.draratro.snei.np.nativeclient.tlv.Tag.LOCAL_LIBRARY_PATH_1_TLV);
        this.localLibraryPath2TLV = (StringTLV) parser.getInstance(com.draratro.snei.np.nativeclient.tlv.Tag.LOCAL_LIBRARY_PATH_2_TLV);
        this.spName = (StringTLV) parser.getInstance(com.draratro.snei.np.nativeclient.tlv.Tag.SP_NAME_TLV); 
        this.titleName = (StringTLV) parser.getInstance(com.draratro.snei.np.nativeclient.tlv.Tag.TITLE_NAME);
        this.imageUrl = (StringTLV) parser.getInstance(com.draratro.snei.np.nativeclient.tlv.Tag.IMAGE_URL_TLV);
        this.contentUrl = (StringTLV) parser.getInstance(com.draratro.snei.np.nativeclient.tlv.Tag.CONTENT_URL_TLV);
        // These lookups use getOptionalInstance, so videoSubInfo, comicSubInfo, gameSubInfo,
        // productId and rewardList can each be null after pack.
        this.videoSubInfo = (VideoDrmContentSubInfoTLV) parser.getOptionalInstance(com.draratro.snei.np.nativeclient.tlv.Tag.VIDEO_DRM_CONTENT_SUB_INFO_TLV);
        this.comicSubInfo = (ComicDrmContentSubInfoTLV) parser.getOptionalInstance(com.draratro.snei.np.nativeclient.tlv.Tag.COMIC_DRM_CONTENT_SUB_INFO_TLV);
        this.gameSubInfo = (GameDrmContentSubInfoTLV) parser.getOptionalInstance(com.draratro.snei.np.nativeclient.tlv.Tag.GAME_DRM_CONTENT_SUB_INFO_TLV);
        this.productId = (StringTLV) parser.getOptionalInstance(com.draratro.snei.np.nativeclient.tlv.Tag.PRODUCT_ID_TLV);
        // The reward list is looked up under Tag.LIST only under version 5; otherwise rewardList
        // keeps its default.
        if (super.isSupportedVersion(5)) {
            this.rewardList = (ListTLV) parser.getOptionalInstance(com.draratro.snei.np.nativeclient.tlv.Tag.LIST);
        }

        return fullLen;
    }

    public void setComicSubInfo(ComicDrmContentSubInfoTLV comicSubInfo) {
        this.comicSubInfo = comicSubInfo;
    }

    public void setProductId(StringTLV productId) {
        this.productId = productId;
    }

    public void setVideoSubInfo(VideoDrmContentSubInfoTLV videoSubInfo) {
        this.videoSubInfo = videoSubInfo;
    }

    @Override
    public String toTlvString(int level) {
        // Expects pack to have run. The six required string TLVs are dereferenced without null
        // checks.
        StringBuilder sb = super.toTlvHeaderString(level);
        String margin = super.getIndentStr(level);

        sb.append(margin);
        sb.append("contentId           " + this.contentId + "\n");
        sb.append(margin);
        sb.append("drmType             " + this.drmType + "\n");
        sb.append(margin);
        sb.append("drmContentType      " + this.drmContentType + "\n");
        sb.append(margin);
        // platformIds is printed in hexadecimal, e.g. 31 prints as 1f.
        sb.append("platformIds         " + Long.toHexString(this.platformIds) + "\n");
        sb.append(margin);
        sb.append("packageSize         " + this.packageSize + "\n");
        sb.append(margin);
        sb.append("beginDate           " + this.beginDate + "\n");
        sb.append(margin);
        sb.append("endDate             " + this.endDate + "\n");
        sb.append(margin);
        sb.append("isDownloadble       " + this.isDownloadble + "\n");
        sb.append(margin);
        sb.append("releaseDate         " + this.releaseDate + "\n");
        
        if (super.isSupportedVersion(5)) {
            sb.append(margin);
            sb.append("gracePeriod         " + this.gracePeriod + "\n");
        }
        if (super.isSupportedVersion(12)) {
            sb.append(margin);
            sb.append("activationType          " + this.activationType + "\n");
        }

        // Children render one level deeper than this record's fields.
        int nextLevel = level + 1;
        sb.append(margin);
        sb.append("localLibraryPath1TLV" + localLibraryPath1TLV.toTlvString(nextLevel)
                + "\n");
        sb.append(margin);
        sb.append("localLibraryPath2TLV" + localLibraryPath2TLV.toTlvString(nextLevel)
                + "\n");
        sb.append(margin);
        sb.append("spName              " + this.spName.toTlvString(nextLevel) + "\n");
        sb.append(margin);
        sb.append("titleName           " + this.titleName.toTlvString(nextLevel) + "\n");
        sb.append(margin);
        sb.append("imageUrl            " + this.imageUrl.toTlvString(nextLevel) + "\n");
        sb.append(margin);
        sb.append("contentUrl          " + this.contentUrl.toTlvString(nextLevel) + "\n");
        // Each present sub-info raises nextLevel by one before printing, so indentation grows with
        // the blocks already printed. With video and comic both present, video renders at level +
        // 2 and comic at level + 3.
        if(videoSubInfo != null) {
            nextLevel++;
            sb.append(margin);
            sb.append("videoDrmSubInfo:    " + this.videoSubInfo.toTlvString(nextLevel) + "\n");
        }
        if(comicSubInfo != null) {
            nextLevel++;
            sb.append(margin);
            sb.append("comicDrmSubInfo:    " + this.comicSubInfo.toTlvString(nextLevel) + "\n");
        }
        if(gameSubInfo != null) {
            nextLevel++;
            sb.append(margin);
            sb.append("gameDrmSubInfo:    " + this.gameSubInfo.toTlvString(nextLevel) + "\n");
        }
        // productId reuses whatever nextLevel the sub-info blocks left, without raising it.
        if(productId != null) {
            sb.append(margin);
            sb.append("productId           " + this.productId.toTlvString(nextLevel) + "\n");
        }
        
        sb.append(margin);
        // rewardList is printed only under version 5 and when present, after raising nextLevel
        // once more.
        if(super.isSupportedVersion(5)) {
            if(rewardList != null) {
                nextLevel++;
                sb.append("rewardList              " + this.rewardList.toTlvString(nextLevel) + "\n");
            }
        }
        return sb.toString();
    }
}
