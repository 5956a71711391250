/*
 * Decodes one purchase order line and prints it as indented text. The line has a fixed block of
 * SKU id, order ids and amounts; protocol version 3 adds a product type, followed by nested
 * elements parsed by TLVParser. isSupportedVersion(3) decides both where the nested elements start
 * and which ones are read, so pack and toTlvString must apply the same check. toTlvString prints
 * the fixed fields and then walks the nested ones at deeper indents.
 */
package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

public class OrderItemTLV extends TLV {
    private String                     skuID                   = null;
    private long                       orderId                 = 0;
    private long                       orderItemId             = 0;
    /**
     * Amounts are read as signed 32-bit values, so a negative total, subtotal or tax survives
     * decoding.
     */
    private long                       total                   = 0;
    private long                       subtotal                = 0;
    private long                       tax                     = 0;

    /** Product type. */
    private long                       productType             = 0;

    /**
     * Nested elements. The version-3 ones stay null for older protocol versions.
     */
    private StringTLV                  skuDescription          = null;
    private StringTLV                  serviceProvider         = null;
    private OrderItemVideoSubInfoTLV   orderItemVideoSubInfo   = null;
    private OrderItemComicSubInfoTLV   orderItemComicSubInfo   = null;
    private StringTLV                  productName             = null;
    private StringTLV                  skuName                 = null;

    public OrderItemTLV() {
        super(Tag.ORDER_ITEM_TLV);
    }

    public OrderItemTLV(final Tag tag) {
        super(tag);
    }

    public long getOrderId() {
        return this.orderId;
    }

    public OrderItemComicSubInfoTLV getOrderItemComicSubInfo() {
        return this.orderItemComicSubInfo;
    }

    public long getOrderItemId() {
        return this.orderItemId;
    }

    public OrderItemVideoSubInfoTLV getOrderItemVideoSubInfo() {
        return this.orderItemVideoSubInfo;
    }

    public StringTLV getProductName() {
        return this.productName;
    }

    public long getProductType() {
        return this.productType;
    }

    public StringTLV getServiceProvider() {
        return this.serviceProvider;
    }

    public StringTLV getSkuDescription() {
        return this.skuDescription;
    }

    public String getSkuID() {
        return this.skuID;
    }

    public StringTLV getSkuName() {
        return this.skuName;
    }

    public long getSubtotal() {
        return this.subtotal;
    }

    public long getTax() {
        return this.tax;
    }

    public long getTotal() {
        return this.total;
    }

    @Override
    public int pack(final byte[] value) throws NativeClientException {
        // Where nested elements start when there is no product type. The fixed block ends at 4 +
        // 57 + 8 + 8 + 4 + 4 + 4 = 89.
        int parserOffset = 89;
        final int offset = super.pack(value);
        this.skuID = super.createString(value, 4, 57);
        this.orderId = BinaryUtil.getLong64(value, 61);
        this.orderItemId = BinaryUtil.getLong64(value, 69);
        this.total = BinaryUtil.getSignedInt32(value, 77);
        this.subtotal = BinaryUtil.getSignedInt32(value, 81);
        this.tax = BinaryUtil.getSignedInt32(value, 85);
        // From version 3 on, a 4-byte product type sits at byte 89, which pushes the nested
        // elements to byte 93.
        if (super.isSupportedVersion(3)) {
            this.productType = BinaryUtil.getUInt32(value, 89);
            parserOffset = 93;
        }

        final TLVParser encoder = new TLVParser(value, parserOffset, this.protocolVersion);
        // The SKU description is read with getInstance in every version, unlike the optional
        // sub-info lookups below.
        this.skuDescription = (StringTLV) encoder.getInstance(Tag.SKU_DESCRIPTION_TLV);
        if (super.isSupportedVersion(3)) {

            // Video and comic sub-info are looked up as optional, so either or both can be null.
            this.orderItemVideoSubInfo = (OrderItemVideoSubInfoTLV) encoder
                    .getOptionalInstance(Tag.ORDER_ITEM_VIDEO_SUB_INFO_TLV);
            this.orderItemComicSubInfo = (OrderItemComicSubInfoTLV) encoder
            .getOptionalInstance(Tag.ORDER_ITEM_COMIC_SUB_INFO_TLV);

            // Product name, SKU name and service provider are read with getInstance, after the
            // sub-info lookups.
            this.productName = (StringTLV) encoder.getInstance(Tag.PRODUCT_NAME_TLV);
            this.skuName = (StringTLV) encoder.getInstance(Tag.SKU_NAME_TLV);
            this.serviceProvider = (StringTLV) encoder.getInstance(Tag.SP_NAME_TLV);
        }

        return offset;
    }

    @Override
    public String toTlvString(final int indent) {
        final StringBuilder sb = super.toTlvHeaderString(indent);
        final String indentStr = super.getIndentStr(indent);

        int childIndent = indent + 1;
        sb.append(indentStr);
        sb.append("skuId:           " + this.skuID + "\n");
        sb.append(indentStr);
        sb.append("orderId:         " + this.orderId + "\n");
        sb.append(indentStr);
        sb.append("orderItemId:     " + this.orderItemId + "\n");
        sb.append(indentStr);
        sb.append("total:           " + this.total + "\n");
        sb.append(indentStr);
        sb.append("subtotal:        " + this.subtotal + "\n");
        sb.append(indentStr);
        sb.append("tax:             " + this.tax + "\n");
        sb.append(indentStr);
        // Printed in every version; before version 3 it shows the field's default of 0.
        sb.append("productType:             " + this.productType + "\n");
        sb.append(indentStr);
        // skuDescription is dereferenced unconditionally; serviceProvider is
        // only set under version 3.
        sb.append("skuDescription:  " + this.skuDescription.toTlvString(childIndent) + "\n");
        // Below version 3, pack never sets serviceProvider, so this line is skipped.
        if (this.serviceProvider != null) {
            sb.append(indentStr);
            sb.append("serviceProvider: " + this.serviceProvider.toTlvString(childIndent) + "\n");
        }

        // Same version gate as pack, so productName and skuName are printed only when they were
        // read.
        if (super.isSupportedVersion(3)) {
            if (this.orderItemVideoSubInfo != null) {
                // childIndent grows by one for each sub-info printed and is never reset. With
                // indent 0 and both present, the video block renders at 2, the comic block at 3,
                // and productName and skuName also at 3.
                childIndent++;
                sb.append(indentStr);
                sb.append("orderItemSubInfo:    "
                        + this.orderItemVideoSubInfo.toTlvString(childIndent) + "\n");
            }
            if (this.orderItemComicSubInfo != null) {
                childIndent++;
                sb.append(indentStr);
                sb.append("orderItemSubInfo:    "
                        + this.orderItemComicSubInfo.toTlvString(childIndent) + "\n");
            }
            sb.append(indentStr);
            sb.append("productName:  " + this.productName.toTlvString(childIndent) + "\n");
            sb.append(indentStr);
            sb.append("skuName:  " + this.skuName.toTlvString(childIndent) + "\n");
        }

        return sb.toString();
    }
}
