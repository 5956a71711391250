package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

/**
 * This class has Game Sku's Drm and entitlement information. The TLV structure of this class is based on
 * GAME_SKU_ENTITLEMENT_INFO_TLV.
 */
public class GameSkuEntitlementInfoTLV extends TLV {

    /**
     * Defaults hold until pack runs; this class reads no child TLVs, so the layout is fixed for
     * every protocol version.
     */
    private String contentId = null;
    private long drmType = 0;
    private long salesType = 0;
    private long platformIds = 0;
    private long skuEntitlementFlag = 0;
    private long drmContentPackageSize = 0;

    /**
     * Default constructor for general cases.
     */
    public GameSkuEntitlementInfoTLV() {

        this(Tag.GAME_SKU_ENTITLEMENT_INFO_TLV);
    }

    /**
     * Creates an instance associated with the given tag.
     *
     * @param tag a tag value to be associated with the instance
     */
    public GameSkuEntitlementInfoTLV(Tag tag) {

        super(tag);
    }

    /**
     * Gets the value of "contentId" attribute.
     *
     * @return the value of "contentId" attribute
     */
    public String getContentId() {

        return this.contentId;
    }

    /**
     * Gets the value of "drmContentPackageSize" attribute.
     *
     * @return the value of "drmContentPackageSize" attribute
     */
    public long getDrmContentPackageSize() {
        return this.drmContentPackageSize;
    }

    /**
     * Gets the value of "drmType" attribute.
     *
     * @return the value of "drmType" attribute
     */
    public long getDrmType() {

        return this.drmType;
    }

    /**
     * Gets the value of "platformIds" attribute.
     *
     * @return the value of "platformIds" attribute
     */
    public long getPlatformIds() {

        return this.platformIds;
    }

    /**
     * Gets the value of "salesType" attribute.
     *
     * @return the value of "salesType" attribute
     */
    public long getSalesType() {

        return this.salesType;
    }

    /**
     * Gets the value of "skuEntitlementFlag" attribute.
     *
     * @return the value of "skuEntitlementFlag" attribute
     */
    public long getSkuEntitlementFlag() {

        return this.skuEntitlementFlag;
    }

    /**
     * Extracts the information stored as tag to set the properties of itself according to the definition of the tag.
     *
     * @return a byte length of data extracted from the binary input
     * @throws NativeClientException
     *             If it failed to extract the tag information due to the wrong data format of the tag
     */
    @Override
    public int pack(byte[] tagBytes) throws NativeClientException {

        // pack attributes of parent class
        final int tagLength = super.pack(tagBytes);

        // values follow the 4-byte tag and length header
        this.contentId = createString(tagBytes, 4, 49);

        // Fixed layout: 4-byte header, 49-byte contentId (4..52), then 4-byte unsigned fields at
        // 53, 57, 61 and 65.
        this.drmType = BinaryUtil.getUInt32(tagBytes, 53);

        this.salesType = BinaryUtil.getUInt32(tagBytes, 57);

        this.platformIds = BinaryUtil.getUInt32(tagBytes, 61);

        this.skuEntitlementFlag = BinaryUtil.getUInt32(tagBytes, 65);

        // 4 bytes are skipped before drmContentPackageSize
        this.drmContentPackageSize = BinaryUtil.getUInt32(tagBytes, 73);

        return tagLength;
    }

    /**
     * Creates a string representation of the instance.
     *
     * @return string of hierarchical TLV
     */
    @Override
    public String toTlvString(int indentLevel) {

        StringBuilder text = toTlvHeaderString(indentLevel);

        final String indent = getIndentStr(indentLevel);

        text.append(indent);
        text.append("contentId:               " + this.contentId + "\n");

        text.append(indent);
        text.append("drmType:             " + this.drmType + "\n");

        text.append(indent);
        text.append("salesType:" + this.salesType + "\n");

        text.append(indent);
        // platformIds is printed in hex because it is handled as a bit set of platform values.
        text.append("platformIds: " + Long.toHexString(this.platformIds) + "\n");

        text.append(indent);
        text.append("skuEntitlementFlag:  " + this.skuEntitlementFlag + "\n");

        text.append(indent);
        text.append("drmContentPackageSize:  " + this.drmContentPackageSize + "\n");

        text.append(indent);

        return text.toString();
    }

}
