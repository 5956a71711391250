/*
 * Decodes a fixed-layout TLV holding two 4-byte values, read with getUInt32 into longs: a spending
 * limit at offset 4 and the amount spent at offset 8. It prints both for debugging.
 */
package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

public class SpendingLimitTLV extends TLV {
    public static final int SPENDING_LIMIT_LENGTH = 4;

    public static final int SPENT_AMOUNT_LENGTH = 4;

    private long spendingLimit = 0;

    private long spentAmount = 0;

    public SpendingLimitTLV() {
        super(Tag.SPENDING_LIMIT_TLV);
    }

    public SpendingLimitTLV(Tag tag) {
        super(tag);
    }

    public long getSpendingLimit() {
        return spendingLimit;
    }

    public long getSpentAmount() {
        return spentAmount;
    }

    public int pack(byte[] src) throws NativeClientException {
        int length = super.pack(src);
        // Needs at least 12 bytes, the 4-byte header plus both fields; any bytes past offset 12
        // are not parsed.
        if (src == null
            || src.length < TLV.TLV_HEADER_OFFSET + SPENDING_LIMIT_LENGTH + SPENT_AMOUNT_LENGTH) {
            throw new NativeClientException("ERR_BYTE_ARRAY_IS_TOO_SHORT");
        }
        spendingLimit = BinaryUtil.getUInt32(src, TLV.TLV_HEADER_OFFSET);
        // The second field starts right after the first, at 4 + 4 = 8.
        spentAmount = BinaryUtil.getUInt32(src, TLV.TLV_HEADER_OFFSET + SPENDING_LIMIT_LENGTH);

        // Returns the tag's declared length, as set by the base pack.
        return length;
    }

    public String toTlvString(int indentLevel) {
        StringBuilder sb = super.toTlvHeaderString(indentLevel);
        String indent = super.getIndentStr(indentLevel);
        sb.append(indent).append("spendingLimit:       " + spendingLimit + "\n");
        sb.append(indent).append("spentAmount:         " + spentAmount + "\n");

        return sb.toString();
    }
}
