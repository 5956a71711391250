/*
 * Reads one purchase line item: six 4-byte amounts (quantity, total and subtotal price, and three
 * taxes) after the header, a consume count when the protocol version allows it, then a SKU detail
 * TLV and an optional content rating TLV. pack walks the fixed fields by summing the width
 * constants into offsets and hands the rest to a TLVParser. toTlvString prints the same fields and
 * gates the consume count on the same version check. The count to consume can also be set directly
 * through its setter.
 */
package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

public class PurchaseItemInfoTLV extends TLV {

    /**
     * Widths of the fixed fields in wire order; pack adds them up to find each field's offset, so
     * adding or resizing a field means updating every sum after it.
     */
    public static final int QUANTITY_LENGTH = 4;

    public static final int TOTAL_ITEM_PRICE_LENGTH = 4;

    public static final int SUB_TOTAL_ITEM_PRICE_LENGTH = 4;

    public static final int SALES_TAX_LENGTH = 4;

    public static final int VAT_TAX_LENGTH = 4;

    public static final int USE_TAX_LENGTH = 4;

    public static final int COUNT_REQUIRED_CONSUME_LENGTH = 4;

    private long quantity = 0;

    private long totalItemPrice = 0;

    private long subTotalItemPrice = 0;

    private long salesTax = 0;

    private long vatTax = 0;

    private long useTax = 0;
    
    
    /**
     * Read only when isSupportedVersion(5) holds; otherwise it keeps its default of 0 or whatever
     * setCountRequiredToConsume stored.
     */
    private long countRequiredToConsume;
    

    private SkuDetailedInfoTLV skuDetailedInfoTLV = null;

    private ContentRatingInfoTLV contentRatingInfoTLV = null;

    public PurchaseItemInfoTLV() {
        this(Tag.PURCHASE_ITEM_INFO_TLV);
    }

    public PurchaseItemInfoTLV(final Tag aTag) {
        super(aTag);
    }

    public ContentRatingInfoTLV getContentRatingInfoTLV() {
        return this.contentRatingInfoTLV;
    }

    public long getCountRequiredToConsume() {
        return countRequiredToConsume;
    }
    public long getQuantity() {
        return this.quantity;
    }

    public long getSalesTax() {
        return this.salesTax;
    }

    public SkuDetailedInfoTLV getSkuDetailedInfoTLV() {
        return this.skuDetailedInfoTLV;
    }

    public long getSubTotalItemPrice() {
        return this.subTotalItemPrice;
    }

    public long getTotalItemPrice() {
        return this.totalItemPrice;
    }

    public long getUseTax() {
        return this.useTax;
    }

    public long getVatTax() {
        return this.vatTax;
    }

    @Override
    public int pack(byte[] aBytes) throws NativeClientException {
        int len = super.pack(aBytes);

        // tag and length header take the first 4 bytes
        int start = 4;
        // Offsets: quantity 4, total price 8, subtotal 12, sales tax 16, VAT 20, use tax 24.
        this.quantity = BinaryUtil.getUInt32(aBytes, start);
        this.totalItemPrice = BinaryUtil.getUInt32(aBytes, start + QUANTITY_LENGTH);
        this.subTotalItemPrice = BinaryUtil.getUInt32(aBytes, start + QUANTITY_LENGTH + TOTAL_ITEM_PRICE_LENGTH);
        this.salesTax = BinaryUtil.getUInt32(
                aBytes,
                start + QUANTITY_LENGTH + TOTAL_ITEM_PRICE_LENGTH
                        + SUB_TOTAL_ITEM_PRICE_LENGTH);
        this.vatTax = BinaryUtil.getUInt32(
                aBytes,
                start + QUANTITY_LENGTH + TOTAL_ITEM_PRICE_LENGTH
                        + SUB_TOTAL_ITEM_PRICE_LENGTH + SALES_TAX_LENGTH);
        this.useTax = BinaryUtil.getUInt32(
                aBytes,
                start + QUANTITY_LENGTH + TOTAL_ITEM_PRICE_LENGTH
                        + SUB_TOTAL_ITEM_PRICE_LENGTH + SALES_TAX_LENGTH + VAT_TAX_LENGTH);
        // Position 28 is the first byte after the six amounts; it becomes 32 when the consume
        // count is present.
        int position = start + QUANTITY_LENGTH + TOTAL_ITEM_PRICE_LENGTH
                + SUB_TOTAL_ITEM_PRICE_LENGTH + SALES_TAX_LENGTH + VAT_TAX_LENGTH
                + USE_TAX_LENGTH;
        
        if (isSupportedVersion(5)) {
            countRequiredToConsume = BinaryUtil.getUInt32(aBytes, position);
            position += COUNT_REQUIRED_CONSUME_LENGTH;
        }
        // The SKU detail TLV is requested with getInstance and the content rating with
        // getOptionalInstance; the content rating may stay null, which toTlvString checks.
        TLVParser parser = new TLVParser(aBytes, position, this.protocolVersion);
        this.skuDetailedInfoTLV = (SkuDetailedInfoTLV) parser
                .getInstance(Tag.SKU_DETAILED_INFO_TLV);

        this.contentRatingInfoTLV = (ContentRatingInfoTLV) parser
                .getOptionalInstance(Tag.CONTENT_RATING_INFO_TLV);

        return len;
    }


    /**
     * Lets a caller set the count without parsing; a later pack on a new enough version overwrites
     * it.
     */
    public void setCountRequiredToConsume(long countRequiredToConsume) {
        this.countRequiredToConsume = countRequiredToConsume;
    }

    @Override
    public String toTlvString(final int aDepth) {
        StringBuilder sb = super.toTlvHeaderString(aDepth);

        final String indent = super.getIndentStr(aDepth);

        sb.append(indent).append("quantity:            " + this.quantity + "\n");
        sb.append(indent).append("totalItemPrice:      " + this.totalItemPrice + "\n");
        sb.append(indent).append("subTotalItemPrice:   " + this.subTotalItemPrice + "\n");
        sb.append(indent).append("salesTax:            " + this.salesTax + "\n");
        sb.append(indent).append("vatTax:              " + this.vatTax + "\n");
        sb.append(indent).append("useTax:              " + this.useTax + "\n");
        // Printed under the same version check that pack uses, so older records show no consume
        // line even if the setter filled the field.
        if (isSupportedVersion(5)) {
            sb.append(indent).append("countRequiredToConsume: " + this.countRequiredToConsume + "\n");
        }
        int nextDepth = aDepth + 1;
        sb.append("skuDetailedInfoTLV:  " + this.skuDetailedInfoTLV.toTlvString(nextDepth));
        if (this.contentRatingInfoTLV != null) {
            sb.append(indent).append("contentRatingInfoTLV:" + this.contentRatingInfoTLV.toTlvString(nextDepth));
        }

        return sb.toString();
    }
}
