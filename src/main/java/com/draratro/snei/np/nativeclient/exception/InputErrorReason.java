/*
 * Catalogue of input validation failures, each constant pairing a numeric code with an English
 * reason; NativeInputException stores these per InputFieldId and joins their getMessage text into
 * its own message. Codes run without gaps from 0x01 to 0x68 and each appears once, so fromCode can
 * turn a code back into a constant. Reason texts do repeat (creditCard_invalidTopup and
 * edy_invalidTopup share wording, as do account_missingPassword and
 * verifyPassword_missingPassword), so only the code tells such entries apart. The name prefix,
 * such as account_ or creditCard_, groups entries by area.
 */
package com.draratro.snei.np.nativeclient.exception;

public enum InputErrorReason {
	/**
	 * The first argument is the code that fromCode matches and getMessage prints in hex; a new
	 * entry needs a code not already taken, because fromCode returns the first match in
	 * declaration order.
	 */
	account_confirmPasswordMatch(0x01, "Confirm password doesn't match"),
    account_firstNameASCIIInvalidChars(0x02, "First name ascii has invalid characters"),
    account_firstNameInvalidChars(0x03,"First name has invalid characters"),
    account_handleNonAlphaNumeric(0x04,"Handle has non alphanumeric characters"),
    account_invalidEmail(0x05,"The email address is invalid"),
    account_invalidGender(0x06,"The gender is invalid"),
    account_invalidPostalCode(0x07,"The postal code provided is invalid"),
    account_invalidResidentialId(0x08,"The residential Id of the account is invalid"),
    account_invalidYob(0x09,"The year of birth is not valid"),
    account_lastNameASCIIInvalidChars(0x0a,"The last name ascii contains invalid characters"),
    account_lastNameInvalidChars(0x0b,"The last name contains invalid characters"),
    account_missingAllowance(0x0c,"The allowance parameter is missing"),
    account_missingChatControl(0x0d,"The chat control parameter is missing"),
    account_missingConfirmPassword(0x0e,"The confirm password is missing"),
    account_missingContentRatingControl(0x0f,"The content rating control is missing"),
    account_missingCountry(0x10,"The country is missing"),
    account_missingDob(0x11,"The date of birth is missing"),
    account_missingFirstName(0x12,"The first name is missing"),
    account_missingFirstNameASCII(0x13,"The first name ascii is missing"),
    account_missingLanguage(0x14,"The language is missing"),
    account_missingLastName(0x15,"The last name is missing"),
    account_missingLastNameASCII(0x16,"The last name ascii is missing"),
    account_missingLoginId(0x17,"The login id is missing"),
    account_missingMob(0x18,"The month of birth is missing"),
    account_missingNickname(0x19,"The nickname is missing"),
    account_missingPassword(0x1a,"The password is missing"),
    account_missingResidentialId(0x1b,"The residential id is missing from the account"),
    account_missingSearchControl(0x1c,"The search control is missing"),
    account_missingSecurityAnswer(0x1d,"The security answer is missing"),
    account_missingSecurityQuestion(0x1e,"The security question is missing"),
    account_missingSelectedSubAccount(0x1f,"The selected sub account is missing"),
    account_missingYob(0x20,"The year of birth is missing"),
    account_nicknameLength(0x21,"The nickname length is invalid"),
    account_nonNumericAllowance(0x22,"The value for the allowance is non-numeric"),
    account_passwordEqualsHandle(0x23,"The password parameter is the same as the handle"),
    account_passwordEqualsLoginName(0x24,"The password parameter is the same as the login name"),
    account_passwordInEmail(0x25,"The password is contained in the email address"),
    account_passwordInvalidChar(0x26,"The password field contains invalid characters"),
    account_passwordLength(0x27,"The length of the password is invalid"),
    account_passwordNoLetter(0x28,"The password must contain at least one letter"),
    account_passwordNonAlphaNumeric(0x29,"The password can only contain alpha numeric characters"),
    account_passwordNonAscii(0x2a,"The password can only contain ascii characters"),
    account_passwordNoNumber(0x2b,"The password must contain a number"),
    account_passwordRepetition(0x2c,"The password is repetitive"),
    account_passwordUniqueChars(0x2d,"The password must be more unique"),
    account_postalCodeNoAlphaNumeric(0x2e,"The postal code must only contain alpha numeric characters"),
    address_address1InvalidChars(0x2f,"The address line 1 contains invalid characters"),
    address_address2InvalidChars(0x30,"The address line 2 contains invalid characters"),
    address_address3InvalidChars(0x31,"The address line 3 contains invalid characters"),
    address_cityInvalidChars(0x32,"The city contains invalid characters"),
    address_countryInvalidChars(0x33,"The country contains invalid characters"),
    address_missingAddress1(0x34,"The address line 1 is missing"),
    address_missingCity(0x35,"The city is missing from the address"),
    address_missingCountry(0x36,"The country is missing from the address"),
    address_missingPostalCode(0x37,"The postal code is missing from the address"),
    address_missingProvince(0x38,"The province is missing from the address"),
    address_provinceInvalidChars(0x39,"The province contains invalid characters"),
    creditCard_invalidCardNumber(0x3a,"The credit card number is invalid"),
    creditCard_invalidHolderName(0x3b,"The credit card holder name is invalid"),
    creditCard_invalidSecurityCode(0x3c,"The credit card security code is invalid"),
    creditCard_invalidTopup(0x3d,"The top up value is invalid"),
    creditCard_missingCardNumber(0x3e,"The credit card number is missing"),
    creditCard_missingExpMonth(0x3f,"The month of the expiration date is missing"),
    creditCard_missingExpYear(0x40,"The year of the expiration date is missing"),
    creditCard_missingHolderName(0x41,"The name of the card holder is missing"),
    creditCard_missingIssueNumber(0x42,"The issue number of the credit card is missing"),
    creditCard_missingPaymentMethodId(0x43,"The payment method is missing"),
    creditCard_missingSecurityCode(0x44,"The security code is missing"),
    creditCard_missingStartMonth(0x45,"The start month is missing"),
    creditCard_missingStartYear(0x46,"The start year is missing"),
    edy_invalidTopup(0x47,"The top up value is invalid"),
    edy_missingEdyReceiptId(0x48,"The edy receipt id is missing"),
    edy_missingResultOfTopupFromEdy(0x49,"The top up value from Edy is missing"),
    login_error_badcredentials(0x4a,"The login has bad credentials"),
    paymentMethod_missingPaymentType(0x4b,"The payment method has a missing payment type"),
    residentialId_missingResidentialId(0x4c,"The residential id is missing"),
    verifyPassword_missingPassword(0x4d,"The password is missing"),
    voucher_invalid(0x4e,"The voucher is invalid"),
    voucher_missingCode(0x4f,"The voucher has a missing code"),
    optin_missingSCEXOptinFlag(0x50,"The SCEX opt in flag is missing"),
    optin_missingAffliatesOptinFlag(0x51,"The affliates optin flag is missing"),
    optin_invalidSCEXOptinFlag(0x52,"The SCEX op in flag has an invalid value"),
    optin_invalidAffliatesOptinFlag(0x53,"The affliates optin flag has an invalid value"),
    address_address1Length(0x54,"The address1 length is invalid"),
    address_address2Length(0x55,"The address2 length is invalid"),
    address_address3Length(0x56,"The address3 length is invalid"),
    address_postalCodeLength(0x57,"The postal code length is invalid"),
    account_securityAnswerLength(0x58,"The security answer length is invalid"),
    account_invalidDob(0x59,"The day of birth is invalid"),
    account_invalidMob(0x5a,"The month of birth is invalid"),
    residentialId_residentialId1Length(0x5b,"The first part of the residential id is not the correct length"),
    residentialId_residentialId2Length(0x5c,"The second part of the residential id is not the correct length"),
    address_cityLength(0x5d,"The length of the city value is invalid"),
    address_provinceLength(0x5e,"The length of the province is invalid"),
    transactionSearchCriteria_missing(0x5f,"transactionSearchCriteria is missing"),
    transactionSearchCriteria_invalid(0x60,"transactionSearchCriteria is invalid"),
    
    /**
     * These entries carry no area prefix and take the codes directly after
     * transactionSearchCriteria_invalid, e.g. missingConsoleId prints as "missing consoleId
     * (0x62)".
     */
    missingVersion(0x61,"missiong version number"),
    missingConsoleId(0x62,"missing consoleId"),
    missingUsername(0x63,"missing username"),
    missingPassword(0x64,"missing password"),
    
    /**
     * The entries after the unprefixed group continue the sequence at 0x65, so the highest code is
     * 0x68.
     */
    autoDepositFlag_invalidAutoDepositFlag(0x65,"The value of the autoDepositFlag is invalid"),
    autoDepositFlag_missingAutoDepositFlag(0x66,"The value of the autoDepositFlag is missing"),
    
    commercePasswordFlag_invalidCommercePasswordFlag(0x67,"The value of the commerce password flag is invalid"),
    commercePasswordFlag_missingCommercePasswordFlag(0x68,"The value of the commerce password flag is missing");

    /**
     * Linear search over values(), which builds a fresh array on each call, comparing getCode with
     * the argument; with 104 entries a lookup makes at most 104 comparisons.
     */
    public static InputErrorReason fromCode(int code){
        for(InputErrorReason value: InputErrorReason.values())
        {
            if(value.getCode() == code)
                return value;
        }
        // Any code outside 0x01 to 0x68, including 0 and negatives, falls through to null, so
        // callers must check the result before calling getReason or getMessage.
        return null;
    }
    
	/**
	 * Runs once per constant during class initialisation, storing the pair that the getters return
	 * unchanged.
	 */
	InputErrorReason(int code, String reason){
		this.code = code;
		this.reason = reason;
	}
	
	/**
	 * Set only by the constructor; the fields are not final, but nothing in this enum reassigns
	 * them.
	 */
	private int code;
	private String reason;
	
	public final int getCode(){
		return code;
	}
	
	/**
	 * Returns the bare reason text without the code; use getMessage when the code must appear with
	 * it.
	 */
	public final String getReason(){
		return reason;
	}
	
	/**
	 * Appends the code as lowercase hex with no zero padding: account_lastNameASCIIInvalidChars
	 * (0x0a) yields "The last name ascii contains invalid characters (0xa)", and
	 * account_invalidEmail (0x05) ends in "(0x5)".
	 */
	public final String getMessage(){
		return ((reason) + " (0x" + Integer.toHexString(code) + ")");
	}
}
