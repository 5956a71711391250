/*
 * Sends getMasterBill.action with a payment type and prints the reply. printResult first dumps the
 * response, then prints every LIST element. Next come six address elements and the credit card
 * element when it is present. All the address and card elements are fetched from one parser before
 * any of them is printed.
 */
package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.CreditCardInfo;
import com.draratro.snei.np.nativeclient.tlv.ListTLV;
import com.draratro.snei.np.nativeclient.tlv.StringTLV;
import com.draratro.snei.np.nativeclient.tlv.TLVParser;
import com.draratro.snei.np.nativeclient.tlv.Tag;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

import java.util.List;

/**
 *
 * API for getting the master billing information.
 *
 */
public class GetMasterBillingInfo extends APIBase {

    public GetMasterBillingInfo(NativeClient client) {
        super(client, "getMasterBill.action");
    }

    /* (非 Javadoc)
     * @see com.draratro.snei.np.nativeclient.api.APIBase#printResult()
     */
    @Override
    public void printResult() throws NativeClientException {

        printDebug(BinaryUtil.toHexStringForDebug(response));

        // The parser is fetched once into a local and used for all the lookups below.
        TLVParser parser = getParser();

        // list
        @SuppressWarnings("unchecked")
        List<ListTLV> listTlvList = parser.getInstances(Tag.LIST);
        // Every LIST instance the parser returns is printed in turn, before any address element.
        for(ListTLV tlv : listTlvList) {
            printDebug(tlv.toTlvString(0));
        }

        // All six address elements are looked up before printing starts, so a failed lookup here
        // stops the method before any address line is printed.
        StringTLV streetAddress1Tlv = (StringTLV)parser.getInstance(Tag.STREET_ADDRESS1);
        StringTLV streetAddress2Tlv = (StringTLV)parser.getInstance(Tag.STREET_ADDRESS2);
        StringTLV streetAddress3Tlv = (StringTLV)parser.getInstance(Tag.STREET_ADDRESS3);
        StringTLV cityTlv = (StringTLV)parser.getInstance(Tag.CITY);
        StringTLV provinceCodeTlv = (StringTLV)parser.getInstance(Tag.PROVINCE_CODE_TLV);
        StringTLV postalCodeTlv = (StringTLV)parser.getInstance(Tag.POSTAL_CODE);
        // The card element is optional: getOptionalInstance yields null when it is absent, and the
        // null check below then skips it.
        CreditCardInfo creditCardInfo = (CreditCardInfo)parser.getOptionalInstance(Tag.CREDIT_CARD_INFO);

        // street address 1
        printDebug(streetAddress1Tlv.toTlvString(0));
        // street address 2
        printDebug(streetAddress2Tlv.toTlvString(0));
        // street address 3
        printDebug(streetAddress3Tlv.toTlvString(0));
        // city
        printDebug(cityTlv.toTlvString(0));
        // province
        printDebug(provinceCodeTlv.toTlvString(0));
        // postal code
        printDebug(postalCodeTlv.toTlvString(0));
        // credit card
        if(creditCardInfo != null) {
            printDebug(creditCardInfo.toTlvString(0));
        }
    }

    /**
     * paymentType is the only parameter this call sets, and it is stored as given.
     */
    public void setParams(String paymentType) {
        params.put("paymentType", paymentType);
    }
}
