/*
 * Holds a wallet amount and last transaction date decoded from a byte array. pack reads a 4-byte
 * amount at offset 4 and an 8-byte timestamp at offset 8; toTlvString prints both.
 */
package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

public class WalletInfoTLV extends TLV {

    public static final int AMOUNT_LENGTH              = 4;
    public static final int LAST_TRANSACTION_DATE_LENGTH        = 8;

    private long amount;
    private long lastTransactionDate;

    public WalletInfoTLV() {
        super(Tag.WALLET_INFO_TLV);
        amount = 0l;
        lastTransactionDate = 0l;
    }

    /**
     * Leaves both fields at the Java default of 0, the same values the no-argument constructor
     * sets.
     */
    public WalletInfoTLV(Tag tag) {
        super(tag);
    }

    public long getAmount() {
        return amount;
    }

    public long getLastTransactionDate() {
        return lastTransactionDate;
    }

    @Override
    public int pack(byte[] data) throws NativeClientException {
        int size = super.pack(data);

        int cursor = 4;

        amount = BinaryUtil.getUInt32(data, cursor);
        cursor += WalletInfoTLV.AMOUNT_LENGTH;

        // The timestamp starts at offset 4 + 4 = 8. toTlvString prints it as the raw long, not as
        // a Date.
        lastTransactionDate = BinaryUtil.getTimestamp(data, cursor);

        return size;
    }

    @Override
    public String toTlvString(int nest) {
        StringBuilder sb = super.toTlvHeaderString(nest);

        String indentStr = super.getIndentStr(nest);

        sb.append(indentStr).append("amount:              " + amount + "\n");
        sb.append(indentStr).append("lastTransactionDate: " + lastTransactionDate + "\n");

        return sb.toString();
    }

}
