/*
 * Decodes a TLV whose body starts with five 4-byte fields: account type, content rating, chat
 * control, search control and a spending-limit flag. Nested TLVs follow from offset 24. Two of
 * them, a sign-in ID string and a spending limit, are required, and pack throws when either is
 * absent. toTlvString prints every field and both children, so it relies on pack having completed.
 */
package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

public class SubAccountInfoTLV extends TLV {
    private long accountType = 0;

    private long contentBaseRating = 0;

    private long chatControl = 0;

    private long searchControl = 0;

    private long spendingLimitFlag = 0;

    private SpendingLimitTLV spendingLimitTLV = null;

    private StringTLV signInId = null;

    public SubAccountInfoTLV() {
        super(Tag.SUB_ACCOUNT_TLV);
    }

    public SubAccountInfoTLV(Tag tag) {
        super(tag);
    }

    public long getAccountType() {
        return accountType;
    }

    public long getChatControl() {
        return chatControl;
    }

    public long getContentBaseRating() {
        return contentBaseRating;
    }

    /**
     * Alias that returns the same value as getContentBaseRating.
     */
    public long getContentRating() {
        return getContentBaseRating();
    }

    public long getSearchControl() {
        return searchControl;
    }

    public StringTLV getSignInId() {
        return signInId;
    }

    public SpendingLimitTLV getSpendingLimit() {
        return spendingLimitTLV;
    }

    public long getSpendingLimitFlag() {
        return spendingLimitFlag;
    }

    public int pack(byte[] src) throws NativeClientException {
        int length = super.pack(src);
        // 4 header bytes plus five 4-byte fields give a minimum of 24 bytes.
        if (src == null || src.length < TLV.TLV_HEADER_OFFSET + 4 + 4 + 4 + 4 + 4) {
            throw new NativeClientException("ERR_BYTE_ARRAY_IS_TOO_SHORT");
        }
        // The fields are laid out back to back, at offsets 4, 8, 12, 16 and 20.
        accountType = BinaryUtil.getUInt32(src, TLV.TLV_HEADER_OFFSET);
        contentBaseRating = BinaryUtil.getUInt32(src, TLV.TLV_HEADER_OFFSET + 4);

        chatControl = BinaryUtil.getUInt32(src, TLV.TLV_HEADER_OFFSET + 4 + 4);

        searchControl = BinaryUtil.getUInt32(src, TLV.TLV_HEADER_OFFSET + 4 + 4 + 4);

        spendingLimitFlag = BinaryUtil.getUInt32(src, TLV.TLV_HEADER_OFFSET + 4 + 4 + 4 + 4);

        TLVParser parser = new TLVParser(src, TLV.TLV_HEADER_OFFSET + 4 + 4 + 4 + 4 + 4,
            protocolVersion);
        // getInstance throws ERR_NO_EXPECTED_TAG when the tag is missing, so both children are
        // non-null once pack returns.
        signInId = (StringTLV)parser.getInstance(Tag.SIGNIN_ID_TLV);
        spendingLimitTLV = (SpendingLimitTLV)parser.getInstance(Tag.SPENDING_LIMIT_TLV);

        // The result is the tag's declared length from the base pack.
        return length;
    }

    public String toTlvString(int indentLevel) {
        StringBuilder sb = super.toTlvHeaderString(indentLevel);
        String indent = super.getIndentStr(indentLevel);
        sb.append(indent).append("accountType:     " + accountType + "\n");
        sb.append(indent).append("contentRating:   " + contentBaseRating + "\n");
        sb.append(indent).append("chatControl:     " + chatControl + "\n");
        sb.append(indent).append("searchControl:   " + searchControl + "\n");
        sb.append(indent).append("spendingLimitFlag:" + spendingLimitFlag + "\n");
        sb.append(indent).append(
            "signInId:        " + signInId.toTlvString(indentLevel + 1) + "\n");
        sb.append(indent).append(
            "spendingLimit:   " + spendingLimitTLV.toTlvString(indentLevel + 1) + "\n");

        return sb.toString();
    }
}
