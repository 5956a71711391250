package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

/**
 * This class represents Game Product information TLV. The TLV structure of this class is based on
 * GAME_PRODUCT_THIN_INFO_TLV.
 */
public class GameProductThinInfoTLV extends TLV {

    public static final int PRODUCT_ID_LENGTH = 49;
    public static final int COUNT_OF_SKU_LENGTH = 4;
    public static final int RELEASE_DATE_LENGTH = 8;
    public static final int APPLICABLE_REWARD_FLAG_LENGTH = 4;

    private String productId;
    private long countOfSku;
    private long releaseDate;
    private long applicableRewardFlag;

    private StringTLV productName;
    private StringTLV productShortDescription;
    private StringTLV imageUrl;
    private StringTLV spName;
    private ContentRatingInfoTLV contentRatingInfo;
    private GameSkuThinInfoTLV gameSkuThinInfo;

    /**
     * Default constructor for general cases.
     */
    public GameProductThinInfoTLV() {
        this(Tag.GAME_PRODUCT_THIN_INFO_TLV);
    }

    /**
     * Creates an instance associated with the given tag.
     *
     * @param tag a tag value to be associated with the instance
     */
    public GameProductThinInfoTLV(Tag tag) {

        super(tag);
        this.productId = null;
        this.countOfSku = 0;
        this.releaseDate = 0;
        this.productName = null;
        this.productShortDescription = null;
        this.imageUrl = null;
        this.spName = null;
        this.contentRatingInfo = null;
        this.gameSkuThinInfo = null;
    }

    /**
     * Gets the value of "applicableRewardFlag" attribute.
     *
     * @return the value of "applicableRewardFlag" attribute
     */
    public long getApplicableRewardFlag() {
        return this.applicableRewardFlag;
    }

    /**
     * Byte offset where child TLVs begin, used by subclasses to start their own parser. Example:
     * below version 8 it is 4 + 49 + 4 + 8 = 65; from version 8 it adds 12 skipped bytes and the
     * 4-byte reward flag, giving 81. Must stay in step with the offsets walked in pack.
     */
    public int getCommonTLVSize() {
        // 4: tag and length header
        final int fixLength = 4 + PRODUCT_ID_LENGTH + COUNT_OF_SKU_LENGTH + RELEASE_DATE_LENGTH;

        // 12 bytes are skipped before applicableRewardFlag
        return isSupportedVersion(8)
                ? fixLength + 12 + APPLICABLE_REWARD_FLAG_LENGTH : fixLength;

    }

    /**
     * Gets the value of "contentRatingInfo" attribute.
     *
     * @return the value of "contentRatingInfo" attribute
     */
    public ContentRatingInfoTLV getContentRatingInfo() {

        return this.contentRatingInfo;
    }

    /**
     * Gets the value of "countOfSku" attribute.
     *
     * @return the value of "countOfSku" attribute
     */
    public long getCountOfSku() {

        return this.countOfSku;
    }

    /**
     * Gets the value of "gameSkuThinInfo" attribute.
     *
     * @return the value of "gameSkuThinInfo" attribute
     */
    public GameSkuThinInfoTLV getGameSkuThinInfo() {

        return this.gameSkuThinInfo;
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
     * Gets the value of "productId" attribute.
     *
     * @return the value of "productId" attribute
     */
    public String getProductId() {

        return this.productId;
    }

    /**
     * Gets the value of "productName" attribute.
     *
     * @return the value of "productName" attribute
     */
    public StringTLV getProductName() {

        return this.productName;
    }

    /**
     * Gets the value of "productShortDescription" attribute.
     *
     * @return the value of "productShortDescription" attribute
     */
    public StringTLV getProductShortDescription() {

        return this.productShortDescription;
    }

    /**
     * Gets the value of "releaseDate" attribute.
     *
     * @return the value of "releaseDate" attribute
     */
    public long getReleaseDate() {

        return this.releaseDate;
    }

    /**
     * Gets the value of "spNameTLV" attribute.
     *
     * @return the value of "spNameTLV" attribute
     */
    public StringTLV getSpNameTLV() {

        return this.spName;
    }

    /**
     * Extracts the information stored as tag to set the properties of itself according to the definition of the tag.
     *
     * @return a byte length of data extracted from the binary input
     * @throws NativeClientException If it failed to extract the tag information due to the wrong data format of the tag
     */
    @Override
    public int pack(byte[] tagBytes) throws NativeClientException {

        final int tagLength = super.pack(tagBytes);

        // values follow the 4-byte tag and length header
        int offset = 4;

        // productId is a fixed 49-byte field, so the following offsets do not depend on the
        // string's actual length.
        this.productId = createString(tagBytes, offset, PRODUCT_ID_LENGTH);
        offset += PRODUCT_ID_LENGTH;

        this.countOfSku = BinaryUtil.getUInt32(tagBytes, offset);
        offset += COUNT_OF_SKU_LENGTH;

        // releaseDate is an 8-byte timestamp, unlike the 4-byte integer fields around it.
        this.releaseDate = BinaryUtil.getTimestamp(tagBytes, offset);
        offset += RELEASE_DATE_LENGTH;

        // Version 8 and later insert 12 unused bytes and an applicableRewardFlag before the child
        // TLVs; older versions go straight to the children, leaving the flag at 0.
        if (isSupportedVersion(8)) {
            // 12 bytes are skipped before applicableRewardFlag
            offset += 12;
            this.applicableRewardFlag = BinaryUtil.getUInt32(tagBytes, offset);
            offset += APPLICABLE_REWARD_FLAG_LENGTH;
        }
        // Child TLVs are read in wire order; the first five are required, while gameSkuThinInfo
        // may be absent and is then left null.
        TLVParser parser = new TLVParser(tagBytes, offset, this.protocolVersion);
        //productName
        this.productName = (StringTLV) parser.getInstance(Tag.PRODUCT_NAME_TLV);
        //productShortDescription
        this.productShortDescription = (StringTLV)parser.getInstance(Tag.PRODUCT_SHORT_DESCRIPTION_TLV);
        //imageUrlTLV
        this.imageUrl = (StringTLV)parser.getInstance(Tag.IMAGE_URL_TLV);
        // spNameTLV
        this.spName = (StringTLV)parser.getInstance(Tag.SP_NAME_TLV);
        // contentRatingInfo
        this.contentRatingInfo = (ContentRatingInfoTLV)parser.getInstance(Tag.CONTENT_RATING_INFO_TLV);
        // gameSkuThinInfo
        this.gameSkuThinInfo = (GameSkuThinInfoTLV)parser.getOptionalInstance(Tag.GAME_SKU_THIN_INFO_TLV);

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

        indentLevel++;

        text.append(indent);
        text.append("productId:           " + this.productId + "\n");

        text.append(indent);
        text.append("countOfSku:          " + this.countOfSku + "\n");

        text.append(indent);
        text.append("releaseDate:         " + this.releaseDate + "\n");

        text.append(indent);
        // Printed only for version 8 and later, matching when pack reads the flag.
        if (isSupportedVersion(8)){
            text.append("applicableRewardFlag:0x" + Long.toHexString(this.applicableRewardFlag) + "\n");
            text.append(indent);
        }
        // productName, productShortDescription, imageUrl, spName and contentRatingInfo are
        // dereferenced without null checks because pack requires them; calling this before pack
        // throws a NullPointerException.
        text.append("productName:         " + this.productName.toTlvString(indentLevel) + "\n");

        text.append(indent);
        text.append("productShortDescription:" + this.productShortDescription.toTlvString(indentLevel) + "\n");

        text.append(indent);
        text.append("imageUrlTLV:         " + this.imageUrl.toTlvString(indentLevel) + "\n");

        text.append(indent);
        text.append("spNameTLV:           " + this.spName.toTlvString(indentLevel) + "\n");

        text.append(indent);
        text.append("contentRatingInfo:   " + this.contentRatingInfo.toTlvString(indentLevel) + "\n");

        // gameSkuThinInfo is optional in pack, so it is printed only when present.
        if (this.gameSkuThinInfo != null) {
            text.append(indent);
            text.append("gameSkuThinInfo:     " + this.gameSkuThinInfo.toTlvString(indentLevel) + "\n");
        }

        return text.toString();
    }
}
