/*
 * Decodes a voucher redemption record and prints it for debugging. The record holds two unsigned
 * 32-bit amounts: the top-up value and the wallet balance left afterwards. pack lets the base
 * class handle the header, then reads both values at fixed offsets.
 */
package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

public class MoneyVoucherInfoTLV extends TLV {

    // ----------------- length -----------------

    public static final int TOPUP_AMOUNT_LENGTH                  = 4;
    public static final int WALLET_BALANCE_AFTER_REDEMPTION      = 4;

    // ------------------- field ----------------

    long                    topupAmount                  = 0;
    long                    walletBalanceAfterRedemption = 0;

    public MoneyVoucherInfoTLV() {
        this(Tag.MONEY_VOUCHER_INFO_TLV);
    }

    public MoneyVoucherInfoTLV(final Tag tag) {
        super(tag);
    }

    public long getTopupAmount() {
        return topupAmount;
    }

    public long getWalletBalanceAfterRedemption() {
        return walletBalanceAfterRedemption;
    };

    @Override
    public int pack(final byte[] value) throws NativeClientException {
        // Bytes 4-7 hold the top-up amount and bytes 8-11 the balance. Both go into longs, which
        // are wide enough for any unsigned 32-bit value.
        final int offset = super.pack(value);
        this.topupAmount = BinaryUtil.getUInt32(value, 4);
        this.walletBalanceAfterRedemption = BinaryUtil.getUInt32(value, 8);
        return offset;
    }

    @Override
    public String toTlvString(final int indent) {
        final StringBuilder sb = super.toTlvHeaderString(indent);
        final String indentStr = super.getIndentStr(indent);
        sb.append(indentStr).append("topupAmount:       " + this.topupAmount + "\n");
        sb.append(indentStr).append(
                "walletBalanceAfterRedemption:" + this.walletBalanceAfterRedemption + "\n");
        return sb.toString();
    }
}
