package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

/**
 * This class represents game content information. The structure of the class is based on
 * GAME_DRM_CONTENT_SUB_INFO_TLV.
 */
public class GameDrmContentSubInfoTLV extends TLV {

    /**
     * Byte widths of the fixed fields; GameSkuThinInfoTLV reuses them to step over the same fields
     * in its own layout.
     */
    public static final int SALES_TYPE_LENGTH           = 4;

    public static final int FIRST_PLAY_EXPIRATION_LENGTH= 4;

    /**
     * Fields stay 0 until pack reads them, and skuEntitlementFlag also stays 0 on versions below
     * 12.
     */
    private long salesType                              = 0;
    private long firstPlayExpiration                    = 0;
    private long skuEntitlementFlag                     = 0;

    /**
     * Default constructor for general cases.
     */
    public GameDrmContentSubInfoTLV() {
        this(Tag.GAME_DRM_CONTENT_SUB_INFO_TLV);
    }

    /**
     * Creates an instance associated with the given tag.
     *
     * @param tag
     *            a tag value to be associated with the instance
     */
    public GameDrmContentSubInfoTLV(Tag tag) {

        super(tag);
    }

    /**
     * Gets the value of "firstPlayExpiration" attribute.
     *
     * @return the value of "firstPlayExpiration" attribute
     */
    public long getFirstPlayExpiration() {

        return this.firstPlayExpiration;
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

        // The raw bytes are kept on the instance before the header is checked, so they are stored
        // even if checkTagAndLength throws.
        this.bytes = tagBytes;

        final int tagLength = checkTagAndLength(tagBytes);

        // extract item value, following the 4-byte tag and length header.
        int offset = 4;
        // The fixed fields sit right after the 4-byte tag and length header, each a 4-byte
        // unsigned value held in a long so that values above Integer.MAX_VALUE stay positive.
        this.salesType = BinaryUtil.getUInt32(tagBytes, offset);
        offset += SALES_TYPE_LENGTH;

        this.firstPlayExpiration = BinaryUtil.getUInt32(tagBytes, offset);
        offset += FIRST_PLAY_EXPIRATION_LENGTH;

        // skuEntitlementFlag only exists from protocol version 12 on; older payloads end after
        // firstPlayExpiration, so reading here unconditionally could run past the tag's data.
        if(isSupportedVersion(12)){
            this.skuEntitlementFlag = BinaryUtil.getUInt32(tagBytes, offset);
        }

        return tagLength;
    }

    /**
     * Sets the value of "firstPlayExpiration" attribute.
     */
    public void setFirstPlayExpiration(long firstPlayExpiration) {

        this.firstPlayExpiration = firstPlayExpiration;
    }

    /**
     * Sets the value of "salesType" attribute.
     */
    public void setSalesType(long type) {

        this.salesType = type;
    }

    /**
     * Sets the value of "skuEntitlementFlag" attribute.
     */
    public void setSkuEntitlementFlag(long flag) {

        this.skuEntitlementFlag = flag;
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
        text.append("salesType:          " + this.salesType + "\n");

        text.append(indent);
        text.append("firstPlayExpiration:" + this.firstPlayExpiration + "\n");

        // Mirrors the version check in pack so the flag is printed only when it could have been
        // read.
        if(isSupportedVersion(12)){
            text.append(indent);
            text.append("skuEntitlementFlag:  " + this.skuEntitlementFlag + "\n");
        }

        text.append(indent);

        return text.toString();
    }
}
