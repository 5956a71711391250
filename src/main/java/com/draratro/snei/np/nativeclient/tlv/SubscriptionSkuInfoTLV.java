/*
 * Decodes a TLV made of a fixed 57-byte SKU ID string, three 4-byte values (purchasability flag,
 * subscribable flag and price) and a required nested SKU name TLV. The fields are package-private,
 * so other classes in this package can read them directly as well as through the getters.
 */
package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

public class SubscriptionSkuInfoTLV extends TLV {
    /**
     * The ID is read as 57 UTF-8 bytes and trimmed, which removes leading and trailing characters
     * at or below U+0020, including NUL padding.
     */
    public static final int SKU_ID_LENGTH = 57;

    String skuId = null;

    long purchasabilityFlag = 0;

    long subscribableFlag = 0;

    long price = 0;

    StringTLV skuName = null;

    public SubscriptionSkuInfoTLV() {
        this(Tag.VOUCHER_SKU_INFO_TLV);
    }

    public SubscriptionSkuInfoTLV(Tag tag) {
        super(tag);
    }

    public long getPrice() {
        return price;
    }

    public long getPurchasabilityFlag() {
        return purchasabilityFlag;
    }

    public String getSkuId() {
        return skuId;
    }

    public StringTLV getSkuName() {
        return skuName;
    }

    public long getSubscribableFlag() {
        return subscribableFlag;
    }

    public int pack(byte[] src) throws NativeClientException {
        int length = super.pack(src);
        // The minimum size is 4 + 57 + 4 + 4 + 4 = 73 bytes; the flags sit at offsets 61 and 65
        // and the price at 69.
        if (src == null || src.length < TLV.TLV_HEADER_OFFSET + 57 + 4 + 4 + 4) {
            throw new NativeClientException("ERR_BYTE_ARRAY_IS_TOO_SHORT");
        }
        skuId = TLV.createString(src, TLV.TLV_HEADER_OFFSET, SKU_ID_LENGTH);
        purchasabilityFlag = BinaryUtil.getUInt32(src, TLV.TLV_HEADER_OFFSET + 57);
        subscribableFlag = BinaryUtil.getUInt32(src, TLV.TLV_HEADER_OFFSET + 57 + 4);
        price = BinaryUtil.getUInt32(src, TLV.TLV_HEADER_OFFSET + 57 + 4 + 4);

        TLVParser parser = new TLVParser(src, TLV.TLV_HEADER_OFFSET + 57 + 4 + 4 + 4,
            protocolVersion);
        // The SKU name is required, so a missing SKU_NAME_TLV makes pack throw.
        skuName = (StringTLV)parser.getInstance(Tag.SKU_NAME_TLV);

        return length;
    }

    public String toTlvString(int indentLevel) {
        StringBuilder sb = super.toTlvHeaderString(indentLevel);
        String indent = super.getIndentStr(indentLevel);
        sb.append(indent).append("skuId:               " + skuId + "\n");
        sb.append(indent).append("purchasabilityFlag:  " + purchasabilityFlag + "\n");
        sb.append(indent).append("subscribableFlag:    " + subscribableFlag + "\n");
        sb.append(indent).append("price:               " + price + "\n");
        sb.append(indent).append("skuName:             " + skuName.toTlvString(indentLevel + 1) + "\n");

        return sb.toString();
    }
}
