package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;

/**
 * This class represents game SKU detailed information.
 * The TLV structure of this class is based on
 * GAME_SKU_DETAILED_INFO_TLV.
 */
public class GameSkuDetailedInfoTLV extends GameSkuInfoTLV {

    private StringTLV productName;
    private StringTLV imageUrl;
    private StringTLV spName;

    /**
     * Default constructor for general cases.
     */
    public GameSkuDetailedInfoTLV() {
        this(Tag.GAME_SKU_DETAILED_INFO_TLV);
    }

    /**
     * Creates an instance associated with the given tag.
     *
     * @param tag a tag value to be associated with the instance
     */
    public GameSkuDetailedInfoTLV(Tag tag) {
        super(tag);
        this.productName = null;
        this.imageUrl = null;
        this.spName = null;
    }

    /**
     * Gets the value of "imageUrlTLV" attribute.
     *
     * @return the value of "imageUrlTLV" attribute
     */
    public StringTLV getImageUrlTLV() {
        return this.imageUrl;
    }

    /**
     * Gets the value of "productNameTLV" attribute.
     *
     * @return the value of "productNameTLV" attribute
     */
    public StringTLV getProductNameTLV() {
        return this.productName;
    }

    /**
     * Gets the value of "spNameTLV" attribute.
     *
     * @return the value of "spNameTLV" attribute
     */
    public StringTLV getSpNameTLV() {
        return this.spName;
    }

    /* (non-Javadoc)
     * @see com.draratro.snei.np.nativeclient.tlv.GameSkuThinInfoTLV#isDetailedSkuInfo()
     */
    @Override
    public boolean isDetailedSkuInfo() {
        // Tells GameSkuThinInfoTLV.toTlvString to leave out the price line for detailed SKU info.
        return true;
    }

    /**
     * Extracts the information stored as tag to set the properties of itself
     * according to the definition of the tag.
     *
     * @return a byte length of data extracted from the binary input
     * @throws NativeClientException
     *  If it failed to extract the tag information
     *  due to the wrong data format of the tag
     */
    @Override
    public int pack(byte[] tagBytes) throws NativeClientException {

        // Runs the whole GameSkuInfoTLV parse first, which fills the fixed fields and the
        // inherited child TLVs.
        final int tagLength = super.pack(tagBytes);

        // stash the size of TLV
        final int size = super.getCommonTLVSize();

        // pack Child TLV.
        TLVParser parser = new TLVParser(tagBytes, size, this.protocolVersion);
        // productName
        this.productName = (StringTLV) parser.getInstance(Tag.PRODUCT_NAME_TLV);
        // imageUrlTLV
        this.imageUrl = (StringTLV) parser.getInstance(Tag.IMAGE_URL_TLV);
        // spNameTLV
        this.spName = (StringTLV) parser.getInstance(Tag.SP_NAME_TLV);

        return tagLength;
    }

    /**
     * Creates a string representation of the instance.
     *
     * @return string of hierarchical TLV
     */
    @Override
    public String toTlvString(int indentLevel) {

        // The header is built here and then super.toTlvString adds its own header as well, so the
        // output carries two header lines.
        StringBuilder text = toTlvHeaderString(indentLevel);

        final String indent = getIndentStr(indentLevel);

        text.append(super.toTlvString(indentLevel));

        indentLevel++;

        text.append(indent);
        // These three children are required in pack, so they are not null-checked here.
        text.append("productNameTLV:      " + this.productName.toTlvString(indentLevel) + "\n");

        text.append(indent);
        text.append("imageUrlTLV:         " + this.imageUrl.toTlvString(indentLevel) + "\n");

        text.append(indent);
        text.append("spNameTLV:           " + this.spName.toTlvString(indentLevel) + "\n");

        return text.toString();
    }
}
