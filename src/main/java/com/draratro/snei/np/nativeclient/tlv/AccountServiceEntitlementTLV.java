/*
 * Decodes an account service entitlement from a byte buffer. pack walks a running offset past the
 * 4-byte header through an optional SKU id (present when version 5 is supported), the entitlement
 * id, an active flag, two 8-byte timestamps and two usage counters. It then parses a required name
 * TLV and an optional reward list from the bytes that follow. toTlvString prints the fields,
 * showing the SKU id and the rewards only when version 5 is supported.
 */
package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

import java.util.Date;

public class AccountServiceEntitlementTLV extends TLV {

    public static final int ENTITLEMENT_ID_LENGTH = 49;

    public static final int ACTIVE_IND_FLAG_LENGTH = 4;

    //v.5
    public static final int SKU_ID_LENGTH = 57;

    private String skuId;

    private String entitlementId;

    private long isActiveInd;

    private long activeDate;

    private long inactiveDate;

    private long useLimit;

    private long totalUseCount;

    private StringTLV entitlementNameTLV = null;

    private ListTLV rewards;

    public AccountServiceEntitlementTLV() {
        super(Tag.ACCOUNT_SERVICE_ENTITLEMENT_TLV);
    }

    public AccountServiceEntitlementTLV(Tag tag) {
        super(tag);
    }

    public long getActiveDate() {
        return activeDate;
    }

    public String getEntitlementId() {
        return entitlementId;
    }

    public StringTLV getEntitlementNameTLV() {
        return entitlementNameTLV;
    }

    public long getInactiveDate() {
        return inactiveDate;
    }

    public long getIsActiveInd() {
        return isActiveInd;
    }

    public ListTLV getRewards() {
        return rewards;
    }

    public String getSkuId() {
        return skuId;
    }

    public long getTotalUseCount() {
        return totalUseCount;
    }

    public long getUseLimit() {
        return useLimit;
    }

    public int pack(byte[] buffer) throws NativeClientException {
        // The offset starts at 4, just past the header, and does not depend on the value returned
        // by super.pack.
        int offset = 4;
        int packedSize = super.pack(buffer);

        // With version 5, the SKU id fills bytes 4 to 60 and the entitlement id starts at 61.
        // Without it, the entitlement id starts at 4 and every later field moves 57 bytes earlier.
        if (isSupportedVersion(5)) {
            skuId = createString(buffer, offset, SKU_ID_LENGTH);
            offset += SKU_ID_LENGTH;
        }
        entitlementId = createString(buffer, offset, ENTITLEMENT_ID_LENGTH);
        offset += ENTITLEMENT_ID_LENGTH;

        isActiveInd = BinaryUtil.getUInt32(buffer, offset);
        offset += ACTIVE_IND_FLAG_LENGTH;

        // Each timestamp takes 8 bytes. toTlvString passes them to new Date, which treats them as
        // epoch milliseconds.
        activeDate = BinaryUtil.getTimestamp(buffer, offset);
        offset += 8;

        inactiveDate = BinaryUtil.getTimestamp(buffer, offset);
        offset += 8;

        useLimit = BinaryUtil.getUInt32(buffer, offset);
        offset += 4;

        totalUseCount = BinaryUtil.getUInt32(buffer, offset);
        offset += 4;

        // Under version 5, the nested TLVs start at offset 138: 4 + 57 + 49 + 4 + 8 + 8 + 4 + 4.
        // Without version 5 they start at 81.
        TLVParser parser = new TLVParser(buffer, offset, protocolVersion);
        entitlementNameTLV = (StringTLV) parser.getInstance(Tag.ENTITLEMENT_NAME);

        // The reward list is parsed whatever the version and may be null. toTlvString prints it
        // only when it is non-null and version 5 is supported.
        this.rewards = (ListTLV) parser.getOptionalInstance(Tag.LIST,
                Tag.REWARD_INFO_TLV);

        return packedSize;
    }

    public void setActiveDate(long activeDate) {
        this.activeDate = activeDate;
    }

    public void setEntitlementId(String entitlementId) {
        this.entitlementId = entitlementId;
    }

    public void setEntitlementNameTLV(StringTLV entitlementNameTLV) {
        this.entitlementNameTLV = entitlementNameTLV;
    }

    public void setInactiveDate(long inactiveDate) {
        this.inactiveDate = inactiveDate;
    }

    public void setIsActiveInd(long isActiveInd) {
        this.isActiveInd = isActiveInd;
    }

    public void setTotalUseCount(long totalUseCount) {
        this.totalUseCount = totalUseCount;
    }

    public void setUseLimit(long useLimit) {
        this.useLimit = useLimit;
    }

    public String toTlvString(int indentLevel) {
        StringBuilder buffer = super.toTlvHeaderString(indentLevel);

        String tabs = super.getIndentStr(indentLevel);

        int paramLevel = indentLevel + 1;

        if (isSupportedVersion(5)) {
            buffer.append(tabs);
            buffer.append("skuId:                   " + this.skuId + "\n");
        }

        buffer.append(tabs);
        buffer.append("entitlementId:          " + this.entitlementId + "\n");

        buffer.append(tabs);
        buffer.append("isActive:                    " + this.isActiveInd + "\n");

        buffer.append(tabs);
        buffer.append("activeDate:        " + new Date(this.activeDate) + "\n");

        buffer.append(tabs);
        buffer.append("inactiveDate:        " + new Date(this.inactiveDate) + "\n");

        buffer.append(tabs);
        buffer.append("useLimit:         " + this.useLimit + "\n");

        buffer.append(tabs);
        buffer.append("totalUseCount:         " + this.totalUseCount + "\n");

        // entitlementNameTLV must be non-null here, which pack ensures through the parser, or this
        // call throws a NullPointerException.
        buffer.append("entitlementNameTLV:         " + this.entitlementNameTLV.toTlvString(paramLevel) + "\n");

        if (isSupportedVersion(5) && this.rewards != null) {
            // The reward list is indented one level deeper than the entitlement name.
            paramLevel++;

            buffer.append(tabs);
            buffer.append("rewardInfo:    " + this.rewards.toTlvString(paramLevel) + "\n");
        }

        return buffer.toString();
    }

}
