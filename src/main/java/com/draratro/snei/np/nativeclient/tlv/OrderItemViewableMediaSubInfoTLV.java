/*
 * Decodes the media sub-info attached to an order item: three unsigned 32-bit fields, then nested
 * TV info, comic info and production company elements. Subclasses answer isVideo and isComics, and
 * toTlvString uses isVideo to label the first two fields either as video data or as reserved. pack
 * fills every field, and the setters allow building the same structure by hand. Comic info can
 * only be filled by pack.
 */
package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

public class OrderItemViewableMediaSubInfoTLV extends TLV {
    // ----------------- length -----------------
    public static final int VIDEO_TYPE_LENGTH     = 4;
    public static final int VIDEO_SKU_TYPE_LENGTH = 4;
    public static final int SALES_TYPE_LENGTH     = 4;

    // ----------------- field ----------------
    /** Video type. */
    private long            videoType             = 0;

    /** Video SKU type. */
    private long            videoSkuType          = 0;

    /** Sales type. */
    private long            salesType             = 0;

    /** TV Information. */
    private TvInfoTLV       tvInfo                = null;

    /**
     * Filled only by pack; it has no setter.
     */
    private ComicsInfoTLV comicInfo;

    /** The name of production company. */
    private StringTLV       productionCompany     = null;

    /**
     * There is only a constructor that takes a tag; the video and comic subclasses pass in their
     * fixed tags.
     */
    public OrderItemViewableMediaSubInfoTLV(final Tag tag) {
        super(tag);
    }

    public ComicsInfoTLV getComicInfo() {
        return this.comicInfo;
    }

    public StringTLV getProductionCompany() {
        return this.productionCompany;
    }

    public long getSalesType() {
        return this.salesType;
    }

    public TvInfoTLV getTvInfo() {
        return this.tvInfo;
    }

    public long getVideoSkuType() {
        return this.videoSkuType;
    }

    public long getVideoType() {
        return this.videoType;
    }

    /**
     * Both flags are false here. The video and comic subclasses each turn on exactly one of them.
     */
    public boolean isComics() {
        return false;
    }

    public boolean isVideo() {
        return false;
    }

    @Override
    public int pack(final byte[] value) throws NativeClientException {
        final int offset = super.pack(value);
        // The fields sit back to back from byte 4: video type at 4-7, video SKU type at 8-11, and
        // sales type at 12-15.
        this.videoType = BinaryUtil.getUInt32(value, 4);
        this.videoSkuType = BinaryUtil.getUInt32(value, 8);

        this.salesType = BinaryUtil.getUInt32(value, 12);

        // Nested elements start after the three 4-byte fields, at 4 + 3 * 4 = 16.
        final TLVParser encoder = new TLVParser(value, 16, this.protocolVersion);

        // TV info and comic info are optional and may stay null. The production company is read
        // with getInstance.
        this.tvInfo = (TvInfoTLV) encoder.getOptionalInstance(Tag.TV_INFO_TLV);
        this.comicInfo = (ComicsInfoTLV) encoder.getOptionalInstance(Tag.COMIC_INFO_TLV);
        this.productionCompany = (StringTLV) encoder
                .getInstance(Tag.PRODUCTION_COMPANY_TLV);

        return offset;
    }

    public void setProductionCompany(final StringTLV productionCompany) {
        this.productionCompany = productionCompany;
    }

    public void setSalesType(final long salesType) {
        this.salesType = salesType;
    }

    public void setTvInfo(final TvInfoTLV tvInfo) {
        this.tvInfo = tvInfo;
    }

    public void setVideoSkuType(final long videoSkuType) {
        this.videoSkuType = videoSkuType;
    }

    public void setVideoType(final long videoType) {
        this.videoType = videoType;
    }

    @Override
    public String toTlvString(final int indent) {
        final StringBuilder sb = super.toTlvHeaderString(indent);
        final String indentStr = super.getIndentStr(indent);

        sb.append(indentStr);
        // Content that is not video prints the same two values under reserved(0) labels, so the
        // comic subclass shows them as reserved.
        if (isVideo()) {
            sb.append("videoContentType    ").append(this.videoType).append("\n");
        }else {
            sb.append("reserved(0):        ").append(this.videoType).append("\n");
        }
        sb.append(indentStr);
        if (isVideo()) {
            sb.append("videoSkuType(bitmask): ").append(this.videoSkuType).append("\n");
        }else {
            sb.append("reserved(0):           ").append(this.videoSkuType).append("\n");
        }

        sb.append(indentStr).append("salesType:          ").append(this.salesType).append("\n");

        sb.append(indentStr);

        final int childIndent = indent + 1;

        // Optional children print only when present, one indent level deeper. The single indent
        // string added above comes before whichever child prints first.
        if(this.tvInfo != null) {
            sb.append("tvInfo:             " + this.tvInfo.toTlvString(childIndent) + "\n");
        }

        if(this.comicInfo != null) {
            sb.append("comicInfo:          " + this.comicInfo.toTlvString(childIndent) + "\n");
        }

        sb.append(indentStr).append(
                "productionCompany:  " + this.productionCompany.toTlvString(childIndent)
                        + "\n");

        return sb.toString();
    }
}
