/*
 * Decodes a DRM asset record. After the base header, pack reads two 49-byte identifier strings and
 * three unsigned 32-bit values. It then uses a TLVParser over the following bytes for the content
 * URL, the file identifier and an optional package hash. toTlvString prints these values with
 * child TLVs one level deeper, and relies on pack having set the two required child strings.
 */
package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

public class DrmAssetInfoTLV extends TLV {
    /**
     * Byte widths of the fixed fields, in the order pack reads them.
     */
    public static final int CONTENT_ID_LENGTH = 49;

    public static final int ENTITLEMENT_ID_LENGTH = 49;

    public static final int DOWNLOAD_TYPE_LENGTH = 4;

    public static final int PLATFORM_IDS_LENGTH = 4;

    public static final int BITRATE_LENGTH = 4;

    private String contentId = null;

    private String entitilementId = null;

    private long downloadType = 0;

    private long platformIds = 0;

    private long bitRate = 0;

    private StringTLV contentUrlTLV = null;

    private StringTLV fieldTLV = null;

    /**
     * Optional child that may remain null after pack, a case toTlvString prints as "null".
     */
    private StringTLV packageHash = null;

    public DrmAssetInfoTLV() {
        this(com.draratro.snei.np.nativeclient.tlv.Tag.DRM_ASSET_INFO_TLV);
    }

    public DrmAssetInfoTLV(com.draratro.snei.np.nativeclient.tlv.Tag tag) {
        super(tag);
    }

    public long getBitRate() {
        return this.bitRate;
    }

    public String getContentId() {
        return this.contentId;
    }

    public StringTLV getContentUrlTLV() {
        return this.contentUrlTLV;
    }

    public long getDownloadType() {
        return this.downloadType;
    }

    public String getEntitilementId() {
        return this.entitilementId;
    }

    public StringTLV getFieldTLV() {
        return this.fieldTLV;
    }

    public StringTLV getPackageHash() {
        return this.packageHash;
    }

    public long getPlatformIds() {
        return this.platformIds;
    }

    @Override
    public int pack(byte[] rawData) throws NativeClientException {
        // fixed fields start at offset 4
        int pos = 4;
        int fullLen = super.pack(rawData);

        // Layout after the header: contentId 4-52, entitlement id 53-101, downloadType 102-105,
        // platformIds 106-109, bitRate 110-113, so the parser starts at 114.
        this.contentId = super.createString(rawData, pos, CONTENT_ID_LENGTH);
        pos += CONTENT_ID_LENGTH;

        this.entitilementId = super.createString(rawData, pos, ENTITLEMENT_ID_LENGTH);
        pos += ENTITLEMENT_ID_LENGTH;

        this.downloadType = BinaryUtil.getUInt32(rawData, pos);
        pos += DOWNLOAD_TYPE_LENGTH;

        this.platformIds = BinaryUtil.getUInt32(rawData, pos);
        pos += PLATFORM_IDS_LENGTH;

        this.bitRate = BinaryUtil.getUInt32(rawData, pos);
        pos += BITRATE_LENGTH;

        // contentUrlTLV and fieldTLV come from getInstance and packageHash from
        // getOptionalInstance, all requested from one parser in this sequence.
        TLVParser parser = new TLVParser(rawData, pos, protocolVersion);
        this.contentUrlTLV = (StringTLV) parser
                .getInstance(com.draratro.snei.np.nativeclient.tlv.Tag.CONTENT_URL_TLV);
        this.fieldTLV = (StringTLV) parser.getInstance(com.draratro.snei.np.nativeclient.tlv.Tag.FILE_ID_TLV);
        this.packageHash = (StringTLV) parser.getOptionalInstance(Tag.PACKAGE_HASH);
        return fullLen;
    }

    @Override
    public String toTlvString(int level) {
        StringBuilder sb = super.toTlvHeaderString(level);
        String margin = super.getIndentStr(level);
        // level is raised before the child calls so nested TLVs indent one step beyond margin.
        level++;

        sb.append(margin).append("contentId:          " + this.contentId + "\n");
        sb.append(margin).append("entitilementId:          " + this.entitilementId + "\n");
        sb.append(margin).append("downloadType:          " + this.downloadType + "\n");
        sb.append(margin).append("platformIds:          " + this.platformIds + "\n");
        sb.append(margin).append("bitRate:          " + this.bitRate + "\n");
        sb.append(margin).append("contentUrlTLV:        " + this.contentUrlTLV.toTlvString(level) + "\n");
        sb.append(margin).append("fieldTLV: " + this.fieldTLV.toTlvString(level) + "\n");
        sb.append(margin).append("packageHash:         "
                + (this.packageHash == null ? "null" : this.packageHash.toTlvString(level)) + "\n");
        return sb.toString();
    }

}
