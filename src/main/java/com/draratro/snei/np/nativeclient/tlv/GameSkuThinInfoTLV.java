package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

/**
 * This class represents game SKU information with optional reward lists.
 * The TLV structure of this class is based on
 * GAME_SKU_THIN_INFO_TLV.
 */
public class GameSkuThinInfoTLV extends TLV {

    public static final int SKU_ID_LENGTH                   = 57;
    public static final int SKU_TYPE_LENGTH                 = 4;
    public static final int COUNT_UNTIL_EXPIRATION_LENGTH   = 4;
    public static final int TIME_UNTIL_EXPIRATION_LENGTH    = 4;
    public static final int PURCHASABILITY_FLAG_LENGTH      = 4;
    public static final int ANNOTATIONS_LENGTH              = 4;
    public static final int DOWNLOADABLE_LENGTH             = 4;
    public static final int SUBSCRIBABLE_LENGTH             = 4;
    public static final int PRICE_LENGTH                    = 4;
    public static final int SALES_TYPE_LENGTH               = 4;
    public static final int FIRST_PLAY_EXPIRATION_LENGTH    = 4;

    private String skuId                    = null;
    /**
     * The reward lists are protected so subclasses can reach them directly; both stay null when
     * their TLVs are absent.
     */
    protected ListTLV rewardInfoList        = null;
    protected ListTLV applicableRewardList  = null;
    private long skuType                    = 0;
    private long countUntilExpiration       = 0;
    private long timeUntilExpiration        = 0;
    private long purchasabilityFlag         = 0;
    private long annotations                = 0;
    private long downloadable               = 0;
    private long subscribable               = 0;
    private long price                      = 0;
    private long salesType;
    private long firstPlayExpiration;
    private StringTLV skuNameTLV          = null;

    /**
     * Default constructor for general cases.
     */
    public GameSkuThinInfoTLV() {
        this(Tag.GAME_SKU_THIN_INFO_TLV);
    }

    /**
     * Creates an instance associated with the given tag.
     *
     * @param tag
     *            a tag value to be associated with the instance
     */
    public GameSkuThinInfoTLV(Tag tag) {

        super(tag);
    }

    /**
     * Gets the value of "annotations" attribute.
     *
     * @return the value of "annotations" attribute
     */
    public long getAnnotations() {

        return this.annotations;
    }

    /**
     * Gets the value of "applicableRewardList" attribute.
     *
     * @return the value of "applicableRewardList" attribute
     */
    public ListTLV getApplicableRewardList() {

        return this.applicableRewardList;
    }

    /**
     * Offset of the first child TLV, which must match the walk in pack. Version 8 and later: 4 +
     * 57 + 4×7 + 4 (price) + 8 + 4 + 4 + 36 = 145. Older versions: 4 + 57 + 4×6 + 4 = 89, with no
     * subscribable field.
     */
    public int getCommonTLVSize() {

        // 4: tag and length header
        int size = isSupportedVersion(8)?
                4 + SKU_ID_LENGTH + SKU_TYPE_LENGTH + COUNT_UNTIL_EXPIRATION_LENGTH
                + TIME_UNTIL_EXPIRATION_LENGTH + PURCHASABILITY_FLAG_LENGTH + ANNOTATIONS_LENGTH + DOWNLOADABLE_LENGTH
                + SUBSCRIBABLE_LENGTH :
                    4 + SKU_ID_LENGTH + SKU_TYPE_LENGTH + COUNT_UNTIL_EXPIRATION_LENGTH
                    + TIME_UNTIL_EXPIRATION_LENGTH + PURCHASABILITY_FLAG_LENGTH + ANNOTATIONS_LENGTH + DOWNLOADABLE_LENGTH;
        size = size + PRICE_LENGTH;
        if(isSupportedVersion(8)){
            // 8 skipped bytes before salesType, 36 skipped bytes after firstPlayExpiration
            size = size + 8 + SALES_TYPE_LENGTH + FIRST_PLAY_EXPIRATION_LENGTH + 36;
        }

        return size;
    }

    /**
     * Gets the value of "countUntilExpiration" attribute.
     *
     * @return the value of "countUntilExpiration" attribute
     */
    public long getCountUntilExpiration() {

        return this.countUntilExpiration;
    }

    /**
     * Gets the value of "downloadable" attribute.
     *
     * @return the value of "downloadable" attribute
     */
    public long getDownloadable() {

        return this.downloadable;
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
     * Gets the value of "price" attribute.
     *
     * @return the value of "price" attribute
     */
    public long getPrice() {

        return this.price;
    }

    /**
     * Gets the value of "purchasabilityFlag" attribute.
     *
     * @return the value of "purchasabilityFlag" attribute
     */
    public long getPurchasabilityFlag() {

        return this.purchasabilityFlag;
    }

    /**
     * Gets the value of "rewardInfoList" attribute.
     *
     * @return the value of "rewardInfoList" attribute
     */
    public ListTLV getRewardInfoList() {

        return this.rewardInfoList;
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
     * Gets the skuId value.
     *
     * @return skuId value
     */
    public String getSkuId() {

        return this.skuId;
    }

    /**
     * Gets the value of "skuNameTLV" attribute.
     *
     * @return the value of "skuNameTLV" attribute
     */
    public StringTLV getSkuNameTLV() {

        return this.skuNameTLV;
    }

    /**
     * Gets the value of "skuType" attribute.
     *
     * @return the value of "skuType" attribute
     */
    public long getSkuType() {

        return this.skuType;
    }

    /**
     * Gets the value of "subscribable" attribute.
     *
     * @return the value of "subscribable" attribute
     */
    public long getSubscribable() {

        return this.subscribable;
    }

    /**
     * Gets the value of "timeUntilExpiration" attribute.
     *
     * @return the value of "timeUntilExpiration" attribute
     */
    public long getTimeUntilExpiration() {

        return this.timeUntilExpiration;
    }

    /**
     * Tells whether this instance holds detailed SKU information.
     *
     * @return false for this class
     */
    public boolean isDetailedSkuInfo() {
        return false;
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

        final int tagLength = super.pack(tagBytes);

        // values follow the 4-byte tag and length header
        int offset = 4;

        // SKU Id
        this.skuId = createString(tagBytes, offset, SKU_ID_LENGTH);
        offset += SKU_ID_LENGTH;

        // SKU Type
        this.skuType = BinaryUtil.getUInt32(tagBytes, offset);
        offset += SKU_TYPE_LENGTH;

        // Count Until Expiration
        this.countUntilExpiration = BinaryUtil.getUInt32(tagBytes, offset);
        offset += COUNT_UNTIL_EXPIRATION_LENGTH;

        // Time Until Expiration
        this.timeUntilExpiration = BinaryUtil.getUInt32(tagBytes, offset);
        offset += TIME_UNTIL_EXPIRATION_LENGTH;

        // Purchasability Flag
        this.purchasabilityFlag = BinaryUtil.getUInt32(tagBytes, offset);
        offset += PURCHASABILITY_FLAG_LENGTH;

        // Annotations
        this.annotations = BinaryUtil.getUInt32(tagBytes, offset);
        offset += ANNOTATIONS_LENGTH;

        // Downloadable
        this.downloadable = BinaryUtil.getUInt32(tagBytes, offset);
        offset += DOWNLOADABLE_LENGTH;

        // subscribable exists only from version 8 on and otherwise stays 0; price follows it
        // directly.
        if (isSupportedVersion(8)) {
            // Subscribable
            this.subscribable = BinaryUtil.getUInt32(tagBytes, offset);
            offset += SUBSCRIBABLE_LENGTH;
        }

        // Price
        this.price = BinaryUtil.getUInt32(tagBytes, offset);
        offset += PRICE_LENGTH;

        // Version 8 and later carry 8 unused bytes, salesType, firstPlayExpiration and 36 more
        // unused bytes before the children. The widths are borrowed from GameDrmContentSubInfoTLV,
        // so changing them there moves this layout too.
        if (isSupportedVersion(8)) {
            // salesType
            offset += 8; // 8 bytes are skipped before salesType
            this.salesType = BinaryUtil.getUInt32(tagBytes, offset);
            offset += GameDrmContentSubInfoTLV.SALES_TYPE_LENGTH;

            // firstPlayExpiration
            this.firstPlayExpiration = BinaryUtil.getUInt32(tagBytes, offset);
            offset += GameDrmContentSubInfoTLV.FIRST_PLAY_EXPIRATION_LENGTH;

            // 36 bytes are skipped before the child TLVs
            offset += 36;
        }

        // skuName is required; the reward lists are optional LISTs, each checked for its item tag,
        // and stay null when absent.
        TLVParser parser = new TLVParser(tagBytes, offset, this.protocolVersion);
        //skuNameTLV
        this.skuNameTLV = (StringTLV)parser.getInstance(Tag.SKU_NAME_TLV);
        // rewardInfoList
        this.rewardInfoList = (ListTLV)parser.getOptionalInstance(Tag.LIST, Tag.REWARD_INFO_TLV);
        // applicableRewardList
        this.applicableRewardList = (ListTLV)parser.getOptionalInstance(Tag.LIST, Tag.APPLICABLE_REWARD_INFO_TLV);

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
        text.append("skuId:               " + this.skuId + "\n");

        text.append(indent);
        text.append("skuType:             " + this.skuType + "\n");

        text.append(indent);
        text.append("countUntilExpiration:" + this.countUntilExpiration + "\n");

        text.append(indent);
        text.append("timeUntilExpiration: " + this.timeUntilExpiration + "\n");

        text.append(indent);
        text.append("purchasabilityFlag:  " + this.purchasabilityFlag + "\n");

        text.append(indent);
        text.append("annotations:         " + Long.toHexString(this.annotations) + "\n");

        text.append(indent);
        text.append("downloadable:        " + this.downloadable + "\n");

        text.append(indent);
        if (isSupportedVersion(8)) {
            text.append("subscribable:        " + this.subscribable + "\n");

            text.append(indent);
        }

        // Detailed SKU info leaves out the price line, although pack still reads the price.
        if(!isDetailedSkuInfo()){
            text.append("price:               " + this.price + "\n");
            text.append(indent);
        }

        if(isSupportedVersion(8)){
            text.append("salesType:           " + this.salesType + "\n");

            text.append(indent);
            text.append("firstPlayExpiration: " + this.firstPlayExpiration + "\n");

            text.append(indent);

        }
        // Child TLVs are indented one level deeper than the fixed fields, and the reward lists one
        // level deeper again.
        indentLevel++;

        text.append("skuNameTLV:          " + this.skuNameTLV.toTlvString(indentLevel) + "\n");

        indentLevel++;
        if (this.rewardInfoList != null) {
            text.append("rewardInfoList: " + this.rewardInfoList.toTlvString(indentLevel) + "\n");
        }
        if (this.applicableRewardList != null) {
            text.append("applicableRewardList: " + this.applicableRewardList.toTlvString(indentLevel) + "\n");
        }

        return text.toString();
    }
}
