/*
 * Reads a voucher record whose body holds one list TLV of voucher SKU entries, and prints it as an
 * indented tree.
 */
package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;

public class ProductVoucherInfoTLV extends TLV {
    
    private ListTLV voucherSkuInfoList = null;

    public ProductVoucherInfoTLV() {
        this(Tag.PRODUCT_VOUCHER_INFO_TLV);
    }

    public ProductVoucherInfoTLV(final Tag aTag) {
        super(aTag);
    }

    public ListTLV getVoucherSkuInfoList() {
        return this.voucherSkuInfoList;
    }
    
    /**
     * Alias of getVoucherSkuInfoList that returns the same list object.
     */
    public ListTLV getVoucherSkuViewInfo() {
        return getVoucherSkuInfoList();
    }
    
    @Override
    public int pack(byte[] aBytes) throws NativeClientException {
        int len = super.pack(aBytes);

        // child TLVs follow the 4-byte tag and length header
        TLVParser parser = new TLVParser(aBytes, 4, this.protocolVersion);
        // The list starts at offset 4, because the body has no fixed-width fields before it.
        this.voucherSkuInfoList = (ListTLV) parser.getInstance(Tag.LIST);

        return len;
    }
    
    @Override
    public String toTlvString(final int aDepth) {
        // Must run after pack, since it dereferences voucherSkuInfoList, which is null until then.
        StringBuilder sb = super.toTlvHeaderString(aDepth);

        final String indent = super.getIndentStr(aDepth);

        sb.append(indent).append("voucherSkuViewInfoList:" + this.voucherSkuInfoList.toTlvString(aDepth + 1) + "\n");

        return sb.toString();
    }
}
