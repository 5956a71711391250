/*
 * Decodes a card summary: a 21-byte masked card number at byte 4, then nested TLVs holding a
 * required payment method name and an optional CreditCardAdditionalInfo. toTlvString prints the
 * number, the method name and, if present, the additional info one level deeper.
 */
package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;

public class CreditCardInfo extends TLV {

    // field length
    public static final int MASKED_CC_NUMBER_LENGTH = 21;

    // Fields
    private String maskedCreditCardNumber = null;

    private StringTLV paymentMethodName = null;

    private CreditCardAdditionalInfo creditCardAdditionalInfo = null;

    public CreditCardInfo() {
        super(Tag.CREDIT_CARD_INFO);
    }

    public CreditCardInfo(Tag tag) {
        super(tag);
    }

    public CreditCardAdditionalInfo getCreditCardAdditionalInfo() {
        return creditCardAdditionalInfo;
    }

    public String getMaskedCreditCardNumber() {
        return maskedCreditCardNumber;
    }

    /**
     * Alias of getMaskedCreditCardNumber; the number returned is only ever the masked string read
     * from the buffer.
     */
    public String getNumber() {
        return getMaskedCreditCardNumber();
    }

    public StringTLV getPaymentMethodName() {
        return paymentMethodName;
    }

    public int pack(byte[] buffer) throws NativeClientException {
        int s = super.pack(buffer);
        
        maskedCreditCardNumber = createString(buffer,4,MASKED_CC_NUMBER_LENGTH);
        
        // 25 = 4 + MASKED_CC_NUMBER_LENGTH, the first byte after the masked number.
        TLVParser tlvParser = new TLVParser(buffer, 25, protocolVersion);
        // The method name is mandatory (getInstance) and the additional info is optional, so
        // getCreditCardAdditionalInfo may return null.
        paymentMethodName = (StringTLV) tlvParser.getInstance(Tag.PAYMENT_METHOD_NAME);
        creditCardAdditionalInfo = (CreditCardAdditionalInfo) tlvParser.getOptionalInstance(Tag.CREDIT_CARD_ADDITIONAL_INFO);
        
        return s;
    }
    
    public String toTlvString(int indent) {
        StringBuilder sb = super.toTlvHeaderString(indent);
        String indentStr = super.getIndentStr(indent);
        sb.append(indentStr).append(
                "MaskedCreditCardNumber:" + maskedCreditCardNumber
                        + "\n");
        sb.append(indentStr);
        indent++;
        // paymentMethodName is printed without a null check, relying on pack having required it.
        sb.append("paymentMethodName: " + paymentMethodName.toTlvString(indent) + "\n");
        sb.append(indentStr);
        if (creditCardAdditionalInfo != null) {
            sb.append(
                    "creditCardAdditionalInfo:" + creditCardAdditionalInfo.toTlvString(indent) + "\n");
        }
        return sb.toString();
    }
}
