/*
 * Decodes an account subscription from a byte buffer. pack moves a running offset past the header
 * through fixed-width SKU ids, a status, a renewal timestamp, a price and a plan-change flag, plus
 * start and end dates when version 5 is supported. It then parses nested name TLVs, a required
 * list of subscription SKU entries and, under version 5, an optional reward list. toTlvString
 * prints these with the same version checks and nests the child TLVs two levels deeper.
 */
package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

import java.util.Date;

public class AccountSubscriptionTLV extends TLV {

    //v.5
    public static final int SKU_ID_LENGTH = 57;

    public static final int NEXT_SKU_ID_LENGTH = 57;

    private String skuId;

    private String nextSkuId;

    private long status = 0;

    private Date renewalDate;

    private long price = 0;

    private long changePlanAvailability = 0;

    private StringTLV productNameTLV;

    private StringTLV currentSkuNameTLV;

    private StringTLV skuNameTLV;

    private ListTLV subscriptionSKUs;

    private ListTLV rewards;
    //v.5
    private Date startDate;

    private Date endDate;

    public AccountSubscriptionTLV() {
        super(Tag.ACCOUNT_SUBSCRIPTION_TLV);
    }

    public AccountSubscriptionTLV(Tag tag) {
        super(tag);
    }

    public long getChangePlanAvailability() {
        return changePlanAvailability;
    }

    public StringTLV getCurrentSkuNameTLV() {
        return currentSkuNameTLV;
    }

    public Date getEndDate() {
        return endDate;
    }

    public String getNextSkuId() {
        return nextSkuId;
    }

    public long getPrice() {
        return price;
    }

    public StringTLV getProductNameTLV() {
        return productNameTLV;
    }

    public Date getRenewalDate() {
        return renewalDate;
    }

    public ListTLV getRewards() {
        return rewards;
    }

    public String getSkuId() {
        return skuId;
    }

    public StringTLV getSkuNameTLV() {
        return skuNameTLV;
    }

    public Date getStartDate() {
        return startDate;
    }

    public long getStatus() {
        return status;
    }

    public ListTLV getSubscriptionSKUs() {
        return subscriptionSKUs;
    }

    public int pack(byte[] buffer) throws NativeClientException {
        // The offset starts at 4, past the header, and is independent of super.pack's return
        // value.
        int offset = 4;
        int packedSize = super.pack(buffer);

        // With version 5, the current SKU id fills bytes 4 to 60 and the next SKU id starts at 61.
        // Without it, the next SKU id starts at 4.
        if (isSupportedVersion(5)) {
            skuId = createString(buffer, offset, SKU_ID_LENGTH);
            offset += SKU_ID_LENGTH;
        }
        nextSkuId = createString(buffer, offset, NEXT_SKU_ID_LENGTH);
        offset += NEXT_SKU_ID_LENGTH;


        status = BinaryUtil.getUInt32(buffer, offset);
        offset += 4;

        // The renewal date is read with getTimestamp. The start and end dates below are read with
        // getLong64 and wrapped in a Date directly.
        renewalDate = new Date(BinaryUtil.getTimestamp(buffer, offset));
        offset += 8;

        price = BinaryUtil.getUInt32(buffer, offset);
        offset += 4;

        changePlanAvailability = BinaryUtil.getUInt32(buffer, offset);
        offset += 4;

        // Under version 5, the offset is 138 before this block and 154 after it. Without version
        // 5, the fixed fields end at 81 and the nested TLVs begin there.
        if (isSupportedVersion(5)) {
            startDate = new Date(BinaryUtil.getLong64(buffer, offset));
            offset += 8;

            endDate = new Date(BinaryUtil.getLong64(buffer, offset));
            offset += 8;
        }

        // The product name, current SKU name and SKU list are required. The SKU name may be null,
        // and the rewards are read only when version 5 is supported, so they stay null otherwise.
        TLVParser parser = new TLVParser(buffer, offset, protocolVersion);
        this.productNameTLV = (StringTLV) parser.getInstance(Tag.PRODUCT_NAME_TLV);
        this.currentSkuNameTLV = (StringTLV) parser.getInstance(Tag.CURRENT_SKU_NAME_TLV);
        this.skuNameTLV = (StringTLV) parser.getOptionalInstance(Tag.SKU_NAME_TLV);
        // The list is requested with an element tag, so its entries are parsed as subscription SKU
        // info TLVs.
        this.subscriptionSKUs = (ListTLV) parser.getInstance(Tag.LIST, Tag.SUBSCRIPTION_SKU_INFO_TLV);

        if (super.isSupportedVersion(5)) {
            this.rewards = (ListTLV) parser.getOptionalInstance(Tag.LIST, Tag.REWARD_INFO_TLV);
        }

        return packedSize;
    }

    public String toTlvString(int indentLevel) {
        StringBuilder buffer = super.toTlvHeaderString(indentLevel);

        String tabs = super.getIndentStr(indentLevel);

        int paramLevel = indentLevel + 1;

        if (isSupportedVersion(5)) {
            buffer.append(tabs);
            buffer.append("skuId:               " + this.skuId + "\n");
        }

        buffer.append(tabs);
        buffer.append("nextSkuId:               " + this.nextSkuId + "\n");

        buffer.append(tabs);
        buffer.append("status:              " + this.status + "\n");

        buffer.append(tabs);
        buffer.append("renewalDate:         " + this.renewalDate + "\n");

        buffer.append(tabs);
        buffer.append("price:               " + this.price + "\n");

        buffer.append(tabs);
        buffer.append("changePlanAvailability:" + this.changePlanAvailability + "\n");

        if (isSupportedVersion(5)) {
            buffer.append(tabs);
            buffer.append("startDate:               " + this.startDate + "\n");

            buffer.append(tabs);
            buffer.append("endDate:               " + this.endDate + "\n");
        }

        // Nested TLVs are printed at indentLevel + 2.
        paramLevel++;

        // The optional SKU name and rewards may be absent and are then printed as null.
        return buffer.append(tabs).append("productName:         ").append(this.productNameTLV.toTlvString(paramLevel) + "\n")
               .append(tabs).append("currentSkuName:         ").append(this.currentSkuNameTLV.toTlvString(paramLevel) + "\n")
               .append(tabs).append("skuName:             ").append((this.skuNameTLV == null ? "null" : this.skuNameTLV.toTlvString(paramLevel)) + "\n")
               .append(tabs).append("subscriptionSKUs:    ").append(this.subscriptionSKUs.toTlvString(paramLevel) + "\n")
               .append(tabs).append("rewardInfo:    ").append((this.rewards == null ? "null" : this.rewards.toTlvString(paramLevel)) + "\n")
               .toString();
    }
}
