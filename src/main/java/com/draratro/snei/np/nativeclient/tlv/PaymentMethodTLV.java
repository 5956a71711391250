/*
 * Decodes a payment method and prints it as indented text. It consists of a fixed 17-byte id
 * string followed by nested name and image URL string elements. pack reads the id by offset, then
 * hands the rest of the buffer to a TLVParser.
 */
package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;

public class PaymentMethodTLV extends TLV {

    // ----------------- length -----------------
    public static final int PAYMENT_METHOD_ID_LENGTH = 17;

    // ------------------- field ----------------
    private String          paymentMethodId          = null;
    private StringTLV       paymentMethodName        = null;
    private StringTLV       imageUrlTLV              = null;

    public PaymentMethodTLV() {
        super(Tag.PAYMENT_METHOD);
    }

    public PaymentMethodTLV(final Tag tag) {
        super(tag);
    }

    public StringTLV getImageUrlTLV() {
        return this.imageUrlTLV;
    }

    public String getPaymentMethodId() {
        return this.paymentMethodId;
    }

    public StringTLV getPaymentMethodName() {
        return this.paymentMethodName;
    }

    @Override
    public int pack(final byte[] value) throws NativeClientException {
        final int offset = super.pack(value);
        // The id slot spans bytes 4 to 20, so nested elements begin at 4 + 17 = 21.
        this.paymentMethodId = super.createString(value, 4, PAYMENT_METHOD_ID_LENGTH);

        final TLVParser encoder = new TLVParser(value, 21, this.protocolVersion);

        // The name and the image URL are both read with getInstance, name first.
        this.paymentMethodName = (StringTLV) encoder
                .getInstance(Tag.PAYMENT_METHOD_NAME);

        this.imageUrlTLV = (StringTLV) encoder
        .getInstance(Tag.IMAGE_URL_TLV);
        return offset;
    }

    @Override
    public String toTlvString(final int indent) {
        final StringBuilder sb = super.toTlvHeaderString(indent);
        final String indentStr = super.getIndentStr(indent);
        sb.append(indentStr).append("paymentMethodId:   " + this.paymentMethodId + "\n");
        sb.append(indentStr);

        final int childIndent = indent + 1;

        // Both nested strings are dereferenced directly, so toTlvString needs pack to have set
        // them.
        sb.append("paymentMethodName: " + this.paymentMethodName.toTlvString(childIndent) + "\n");

        sb.append(indentStr);
        sb.append("ImageUrl:          " + this.imageUrlTLV.toTlvString(childIndent) + "\n");
        return sb.toString();
    }

}
