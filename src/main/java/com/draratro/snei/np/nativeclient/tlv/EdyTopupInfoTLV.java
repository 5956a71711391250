/*
 * Decodes a top-up result record. pack reads the base header, two unsigned 32-bit amounts and a
 * 17-byte receipt id, then uses a TLVParser on the following bytes to read the required payment
 * URL child. toTlvString prints these values with the payment URL one level deeper, so it relies
 * on pack having set paymentUrl.
 */
package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

public class EdyTopupInfoTLV extends TLV {
    private long totalAmount = 0;

    private long walletBalanceAfterTopup = 0;

    private String receiptId = null;

    private StringTLV paymentUrl = null;

    /**
     * Byte widths of the fixed fields, in read order.
     */
    public static final int TOTAL_AMOUNT_LENGTH = 4;

    public static final int WALLET_BALANCE_AFTER_TOPUP_LENGTH = 4;

    public static final int RECEIPT_ID_LENGTH = 17;

    public EdyTopupInfoTLV() {
        super(com.draratro.snei.np.nativeclient.tlv.Tag.EDY_TOPUP_INFO_TLV);
    }

    public EdyTopupInfoTLV(com.draratro.snei.np.nativeclient.tlv.Tag tag) {
        super(tag);
    }

    public StringTLV getPaymentUrl() {
        return this.paymentUrl;
    }

    public String getReceiptId() {
        return this.receiptId;
    }

    public long getTotalAmount() {
        return this.totalAmount;
    }

    public long getWalletBalanceAfterTopup() {
        return this.walletBalanceAfterTopup;
    }

    @Override
    public int pack(byte[] rawData) throws NativeClientException {
        // fixed fields start at offset 4
        int pos = 4;
        int fullLen = super.pack(rawData);

        // Read at literal offset 4, the value pos holds at this point, so the following reads stay
        // aligned with pos.
        this.totalAmount = BinaryUtil.getUInt32(rawData, 4);
        pos += TOTAL_AMOUNT_LENGTH;

        this.walletBalanceAfterTopup = BinaryUtil.getUInt32(rawData, pos);
        pos += WALLET_BALANCE_AFTER_TOPUP_LENGTH;

        // Layout: totalAmount 4-7, walletBalanceAfterTopup 8-11, receiptId 12-28, so the parser
        // starts at 29.
        this.receiptId = super.createString(rawData, pos, RECEIPT_ID_LENGTH);
        pos += RECEIPT_ID_LENGTH;

        TLVParser parser = new TLVParser(rawData, pos, protocolVersion);
        this.paymentUrl = (StringTLV) parser
                .getInstance(com.draratro.snei.np.nativeclient.tlv.Tag.PAYMENT_URL_TLV);

        return fullLen;
    }

    @Override
    public String toTlvString(int level) {
        StringBuilder sb = super.toTlvHeaderString(level);
        String margin = super.getIndentStr(level);

        sb.append(margin).append("TotalAmount:" + this.totalAmount + "\n");
        sb.append(margin).append("WalletBalanceAfterTopup:       "
                + this.walletBalanceAfterTopup + "\n");
        sb.append(margin).append("ReceiptId:" + this.receiptId + "\n");
        sb.append(margin).append("PaymentUrl:          "
                + this.paymentUrl.toTlvString(level + 1) + "\n");

        return sb.toString();
    }
}
