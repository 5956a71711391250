/*
 * Holds two wallet option flags decoded from a byte array. pack reads two 4-byte unsigned values
 * at offsets 4 and 8, and toTlvString prints them under the base header.
 */
package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

public class WalletOptionTLV extends TLV {

    public static final int FLAG_LENGTH              = 4;

    private long autoDepositFlag;
    private long commercePasswordFlag;

    public WalletOptionTLV() {
        super(Tag.WALLET_OPTION_TLV);
        autoDepositFlag = 0l;
        commercePasswordFlag = 0l;
    }

    /**
     * Both flags keep the Java default of 0, matching the no-argument constructor.
     */
    public WalletOptionTLV(Tag tag) {
        super(tag);
    }

    public long getAutoDepositFlag() {
        return autoDepositFlag;
    }

    public long getCommercePasswordFlag() {
        return commercePasswordFlag;
    }

    @Override
    public int pack(byte[] data) throws NativeClientException {
        int size = super.pack(data);

        int cursor = 4;

        // Both flags share FLAG_LENGTH, so the second one is read at offset 4 + 4 = 8.
        autoDepositFlag = BinaryUtil.getUInt32(data, cursor);
        cursor += WalletOptionTLV.FLAG_LENGTH;

        commercePasswordFlag = BinaryUtil.getUInt32(data, cursor);

        return size;
    }

    @Override
    public String toTlvString(int nest) {
        StringBuilder sb = super.toTlvHeaderString(nest);

        String indentStr = super.getIndentStr(nest);

        sb.append(indentStr).append("autoDepositFlag:     " + autoDepositFlag + "\n");
        sb.append(indentStr).append("commercePasswordFlag:" + commercePasswordFlag + "\n");

        return sb.toString();
    }

}
