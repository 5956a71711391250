/*
 * Reads a promo SKU record made of two fixed-width strings, a SKU id and a product id, and prints
 * them.
 */
package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;

public class PromoSkuTLV extends TLV {

    /**
     * SKU id field width in bytes; it fills offsets 4 to 60, so the product id starts at 61.
     */
    private static final int SKU_ID_LENGTH = 57;

    /**
     * Product id field width; it fills offsets 61 to 109, so a full record is at least 110 bytes
     * long.
     */
    private static final int PRODUCT_ID_LENGTH = 49;

    private String skuId = null;

    private String productId = null;

    public PromoSkuTLV() {
        super(Tag.PROMO_SKU_TLV);
    }

    public PromoSkuTLV(Tag aTag) {
        super(aTag);
    }

    public String getProductId() {

        return productId;
    }

    public String getSkuId() {

        return skuId;
    }

    @Override
    public int pack(byte[] aBytes) throws NativeClientException {

        // Keeps the raw record and validates the tag and length through checkTagAndLength, whose
        // result is the length this method returns.
        this.bytes = aBytes;

        int len = super.checkTagAndLength(aBytes);

        // tag and length header take the first 4 bytes
        int start = 4;
        int skuIdEnd = start + SKU_ID_LENGTH;

        this.skuId = createString(aBytes, start, SKU_ID_LENGTH);
        this.productId = createString(aBytes, skuIdEnd, PRODUCT_ID_LENGTH);

        return len;
    }

    @Override
    public String toTlvString(int aDepth) {

        StringBuilder sb = super.toTlvHeaderString(aDepth);

        String indent = super.getIndentStr(aDepth);

        sb.append(indent).append("skuId:        " + this.skuId + "\n");
        sb.append(indent).append("productId:        " + this.productId + "\n");

        return sb.toString();
    }
}
