package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;

/**
 * This class represents Game Product information TLV. The structure of the class is based on
 * GAME_PRODUCT_INFO_TLV.
 */
public class GameProductInfoTLV extends GameProductThinInfoTLV {

    private ListTLV gameSkuInfoList = null;
    private StringTLV productLongDescription = null;
    private StringTLV legalDescription = null;

    /**
     * Default constructor for general cases.
     */
    public GameProductInfoTLV() {
        this(Tag.GAME_PRODUCT_INFO_TLV);
    }

    /**
     * Creates an instance associated with the given tag.
     *
     * @param tag
     *            a tag value to be associated with the instance
     */
    public GameProductInfoTLV(Tag tag) {

        super(tag);
    }

    /**
     * Gets the value of "gameSkuInfoList" attribute.
     *
     * @return the value of "gameSkuInfoList" attribute
     */
    public ListTLV getGameSkuInfoList() {

        return this.gameSkuInfoList;
    }

    /**
     * Gets the value of "legalDescription" attribute.
     *
     * @return the value of "legalDescription" attribute
     */
    public StringTLV getLegalDescription() {

        return this.legalDescription;
    }

    /**
     * Gets the value of "productLongDescription" attribute.
     *
     * @return the value of "productLongDescription" attribute
     */
    public StringTLV getProductLongDescription() {

        return this.productLongDescription;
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

        // stash the size of TLV
        final int size = super.getCommonTLVSize();

        // pack Child TLV.
        super.pack(tagBytes);

        // The parser starts at getCommonTLVSize(), just past the parent's fixed fields. It then
        // reads the parent's child TLVs again from this position, ahead of productLongDescription.
        TLVParser parser = new TLVParser(tagBytes, size, this.protocolVersion);
        // productLongDescription
        this.productLongDescription = (StringTLV) parser.getInstance(Tag.PRODUCT_LONG_DESCRIPTION_TLV);
        // legalDescription
        this.legalDescription = (StringTLV) parser.getOptionalInstance(Tag.LEGAL_DESCRIPTION_TLV);
        // gameSkuInfoList
        this.gameSkuInfoList = (ListTLV) parser.getInstance(Tag.LIST);

        return tagLength;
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
        // productLongDescription and gameSkuInfoList are used without null checks because pack
        // requires them.
        text.append("productLongDescription:" + this.productLongDescription.toTlvString(indentLevel) + "\n");

        text.append(indent);
        // The indent is appended before the null check so the next label starts indented whether
        // or not legalDescription is printed.
        if (this.legalDescription != null) {
            text.append("productLegalDescription:" + this.legalDescription.toTlvString(indentLevel) + "\n");

            text.append(indent);
        }
        text.append("gameSkuInfoList:     " + this.gameSkuInfoList.toTlvString(indentLevel) + "\n");

        return text.toString();
    }

}
