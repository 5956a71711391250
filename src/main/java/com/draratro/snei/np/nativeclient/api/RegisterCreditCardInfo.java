package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

/**
 * Wraps "regCC.action". Only the raw response is printed, with no element parsing.
 */
public class RegisterCreditCardInfo extends APIBase {

    public RegisterCreditCardInfo(NativeClient nativeClient) {
        super(nativeClient, "regCC.action");
    }

    @Override
    public void printResult() {
        printDebug(BinaryUtil.toHexStringForDebug(response));
    }

    /**
     * @param paymentMethodId code of credit card vender
     * @param holderName card holder's full name
     * @param cardNumber credit card number
     * @param startYear card start year
     * @param startMonth card start month
     * @param expireYear card expiration year
     * @param expireMonth card expiration month
     * @param securityCode secuity code
     * @param address1 address line 1
     * @param address2 address line 2
     * @param address3 address line 3
     * @param city city name
     * @param province province name
     * @param postalCode postal code
     * @param issueNumber card issue number
     */
    public void setParams(String paymentMethodId, String holderName, String cardNumber, String startYear,
            String startMonth, String expireYear, String expireMonth, String securityCode, String address1,
            String address2, String address3, String city, String province, String postalCode,
            String issueNumber) {
        // The vendor id, holder name and card number are always written, even when null.
        params.put("creditCard.paymentMethodId", paymentMethodId);
        params.put("creditCard.holderName", holderName);
        params.put("creditCard.cardNumber", cardNumber);

        // The start date, security code and issue number are optional card fields, left out when
        // null.
        if (startYear != null) {
            params.put("creditCard.startYear", startYear);
        }

        if (startMonth != null) {
            params.put("creditCard.startMonth", startMonth);
        }

        // The expiry year and month are always written.
        params.put("creditCard.expireYear", expireYear);
        params.put("creditCard.expireMonth", expireMonth);

        if (securityCode != null) {
            params.put("creditCard.securityCode", securityCode);
        }

        // address1 is always written. The other address lines and fields are sent only when
        // non-null.
        params.put("creditCard.address.address1", address1);
        if (address2 != null) {
            params.put("creditCard.address.address2", address2);
        }
        if (address3 != null) {
            params.put("creditCard.address.address3", address3);
        }

        if (city != null) {
            params.put("creditCard.address.city", city);
        }

        if (province != null) {
            params.put("creditCard.address.province", province);
        }

        if (postalCode != null) {
            params.put("creditCard.address.postalCode", postalCode);
        }

        if (issueNumber != null) {
            params.put("creditCard.issueNumber", issueNumber);
        }
    }
}
