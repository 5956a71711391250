/*
 * Builds the request for verifyMasterBill.action from card, holder and address details, then
 * prints only the raw response as hex. Some fields are put without any null check, while the
 * optional ones are left out of the request entirely when their argument is null.
 */
package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

public class VerifyMasterBillingInfo extends APIBase {
	public VerifyMasterBillingInfo(NativeClient nativeClient) {
		super(nativeClient, "verifyMasterBill.action");
	}

	@Override
	public void printResult() {
		printDebug(BinaryUtil.toHexStringForDebug(response));
	}

	public void setParams(
			String paymentMethodId, 
			String holderName, 
			String cardNumber, 
			String startYear,
			String startMonth,
			String expireYear,
			String expireMonth,
			String securityCode,
			String address1,
			String address2,
			String address3,
			String city,
			String province,
			String postalCode,
			String issueNumber,
			boolean save) {
		params.put("creditCard.paymentMethodId", paymentMethodId);
		params.put("creditCard.holderName", holderName);
		
		params.put("creditCard.cardNumber", cardNumber);
		// The start date, security code, extra address lines, city, province, postal code and
		// issue number are optional: a null argument leaves its key unset.
		if (startYear != null) {
			params.put("creditCard.startYear", startYear);
		}
		if (startMonth != null) {
			params.put("creditCard.startMonth", startMonth);
		}
		// Expiry year and month go in without a null check, unlike the start date above.
		params.put("creditCard.expireYear", expireYear);
		params.put("creditCard.expireMonth", expireMonth);
		if (securityCode != null) {
			params.put("creditCard.securityCode", securityCode);
		}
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
			params.put("creditCard.address.issueNumber", issueNumber);
		}
		// The flag is sent as text, so save=true gives "true" and save=false gives "false".
		params.put("save", save ? "true" : "false");
	}
}
