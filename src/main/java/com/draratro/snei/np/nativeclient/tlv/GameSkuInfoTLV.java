package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;

/**
 * This class represents Game Sku information TLV. The structure of the class is based on
 * GAME_SKU_INFO_TLV.
 */
public class GameSkuInfoTLV extends GameSkuThinInfoTLV {

    private StringTLV productId = null;
    private StringTLV contentLinkUrl = null;
    private ListTLV gameskuEntitlementInfoList = null;

    /**
     * Default constructor for general cases.
     */
    public GameSkuInfoTLV() {
        this(Tag.GAME_SKU_INFO_TLV);
    }

    /**
     * Creates an instance associated with the given tag.
     *
     * @param tag
     *            a tag value to be associated with the instance
     */
    public GameSkuInfoTLV(Tag tag) {

        super(tag);
    }

    /**
     * Gets the value of "gameskuEntitlementInfoList" attribute.
     *
     * @return the value of "gameskuEntitlementInfoList" attribute
     */
    public ListTLV gameskuEntitlementInfoList() {

        return this.gameskuEntitlementInfoList;
    }

    /**
     * Gets the value of "contentLinkUrlTLV" attribute.
     *
     * @return the value of "contentLinkUrlTLV" attribute
     */
    public StringTLV getContentLinkUrlTLV() {

        return this.contentLinkUrl;
    }

    /**
     * Gets the value of "productIdTLV" attribute.
     *
     * @return the value of "productIdTLV" attribute
     */
    public StringTLV getProductIdTLV() {

        return this.productId;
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
        int offset = super.pack(tagBytes);

        // stash the size of TLV
        final int size = super.getCommonTLVSize();

        // pack Child TLV.
        TLVParser parser = new TLVParser(tagBytes, size, this.protocolVersion);
        // productIdTLV
        this.productId = (StringTLV) parser.getInstance(Tag.PRODUCT_ID_TLV);
        // contentLinkUrlTLV
        this.contentLinkUrl = (StringTLV) parser.getOptionalInstance(Tag.CONTENT_LINK_URL_TLV);
        // gameskuEntitlementInfoList
        this.gameskuEntitlementInfoList = (ListTLV) parser.getOptionalInstance(Tag.LIST,
                Tag.GAME_SKU_ENTITLEMENT_INFO_TLV);

        return offset;
    }

    /**
     * Creates a string representation of the instance.
     *
     * @return string of hierarchical TLV
     */
    @Override
    public String toTlvString(int indentLevel) {

        StringBuilder text = new StringBuilder();

        final String indent = getIndentStr(indentLevel);

        text.append(super.toTlvString(indentLevel));

        indentLevel++;

        text.append(indent);
        // productId is required in pack, so it is not null-checked; contentLinkUrl and the
        // entitlement list are optional.
        text.append("productIdTLV:        " + this.productId.toTlvString(indentLevel) + "\n");

        text.append(indent);
        if (this.contentLinkUrl != null) {
            text.append("contentLinkUrlTLV:   " + this.contentLinkUrl.toTlvString(indentLevel) + "\n");

            text.append(indent);
        }

        if (this.gameskuEntitlementInfoList != null) {
            text.append("gameskuEntitlementInfo: " + this.gameskuEntitlementInfoList.toTlvString(indentLevel) + "\n");

            text.append(indent);
        }

        return text.toString();
    }

}
