/*
 * Catalogue of input fields that validation can reject, each constant pairing a numeric id with a
 * field label. NativeInputException uses these constants as keys of its error map and prints their
 * getMessage text ahead of the InputErrorReason entries for each field. Ids are distinct and run
 * from 0x01 to 0x45 with only 0x3e unused. Most labels are dotted or camel-case names such as
 * account.address.postalCode, though a few are free text.
 */
package com.draratro.snei.np.nativeclient.exception;

public enum InputFieldId{
	ACCOUNT_ADDRESS_POSTALCODE(0x01, "account.address.postalCode"),
	ACCOUNT_CHAT_CONTROL(0x02, "account.chatControl"),
	ACCOUNT_CONTENT_RATING(0x03, "account.contentRating"),
	ACCOUNT_COUNTRY(0x04, "account.country"),
	ACCOUNT_DOB(0x05, "account.dob"),
	ACCOUNT_FIRSTNAME(0x06, "account.firstName"),
	ACCOUNT_FIRSTNAMEASCII(0x07, "account.firstNameASCII"),
	ACCOUNT_GENDER(0x08, "account.gender"),
	ACCOUNT_KOREANID(0x09, "account.koreanId"),
	ACCOUNT_LANGUAGE(0x0a, "account.language"),
	ACCOUNT_LASTNAME(0x0b, "account.lastName"),
	ACCOUNT_LASTNAMEASCII(0x0c, "account.lastNameASCII"),
	ACCOUNT_LOGINNAME(0x0d, "account.loginName"),
	ACCOUNT_MOB(0x0e, "account.mob"),
	ACCOUNT_PASSWORD(0x0f, "account.password"),
	ACCOUNT_PSHANDLE(0x10, "account.psHandle"),
	ACCOUNT_SEARCHCONTROL(0x11, "account.searchControl"),
	ACCOUNT_SECURITYANSWER(0x12, "account.securityAnswer"),
	ACCOUNT_SECURITYQUESTION(0x13, "account.securityQuestion"),
	ACCOUNT_YOB(0x14, "account.yob"),
	ADDRESS_ADDRESS1(0x15, "address.address1"),
	ADDRESS_ADDRESS2(0x16, "address.address2"),
	ADDRESS_ADDRESS3(0x17, "address.address3"),
	ADDRESS_CITY(0x18, "address.city"),
	ADDRESS_COUNTRY(0x19, "address.country"),
	ADDRESS_POSTALCODE(0x1a, "address.postalCode"),
	ADDRESS_PROVINCE(0x1b, "address.province"),
	ALLOWANCE(0x1c, "allowance"),
	CONFIRMPASSWORD(0x1d, "confirmPassword"),
	CREDITCARD_ADDRESS_POSTALCODE(0x1e, "creditCard.address.postalCode"),
	CREDITCARD_CARDNUMBER(0x1f, "creditCard.cardNumber"),
	CREDITCARD_EXPIREMONTH(0x20, "creditCard.expireMonth"),
	CREDITCARD_EXPIREYEAR(0x21, "creditCard.expireYear"),
	CREDITCARD_HOLDERNAME(0x22, "creditCard.holderName"),
	CREDITCARD_ISSUENUMBER(0x23, "creditCard.issueNumber"),
	CREDITCARD_STARTMONTH(0x24, "creditCard.startMonth"),
	CREDITCARD_STARTYEAR(0x25, "creditCard.startYear"),
	EDYRECEIPTID(0x26, "edyReceiptId"),
	USERNAME(0x27, "username"),
	PASSWORD(0x28, "password"),
    PAYMENTMETHODID(0x29, "paymentMethodId"),
    PAYMENTTYPE(0x2a, "paymentType"),
	RESIDENTIALID1(0x2b, "residentialId1"),
	RESIDENTIALID2(0x2c, "residentialId2"),
	RESULTOFTOPUPFROMEDY(0x2d, "resultOfTopupFromEdy"),
	SECURITYCODE(0x2e, "securityCode"),
	TOPUPAMOUNT(0x2f, "topupAmount"),
    VOUCHERCODE1(0x30, "voucherCode1"),
    VOUCHERCODE2(0x31, "voucherCode2"),
    VOUCHERCODE3(0x32, "voucherCode3"),
    SCEXOPTINFLAG(0x33, "scexOptinFlag"),
    AFFILIATESOPTINFLAG(0x34, "affiliatesOptinFlag"),
    /**
     * These labels are free text with spaces, unlike the dotted or camel-case names elsewhere, and
     * getMessage prints them as they stand.
     */
    KOREANID1(0x35, "Korean id 1"),
    KOREANID2(0x36, "Korean id 2"),
    
    TRANSACTIONSEARCHCRITERIA_LOGINNAME(0x37, "transactionSearchCriteria.loginName"),
    TRANSACTIONSEARCHCRITERIA_FROMYEAR(0x38, "transactionSearchCriteria.fromYear"),
    TRANSACTIONSEARCHCRITERIA_FROMMONTH(0x39, "transactionSearchCriteria.fromMonth"),
    TRANSACTIONSEARCHCRITERIA_FROMDAY(0x3a, "transactionSearchCriteria.fromDay"),
    TRANSACTIONSEARCHCRITERIA_TOYEAR(0x3b, "transactionSearchCriteria.toYear"),
    TRANSACTIONSEARCHCRITERIA_TOMONTH(0x3c, "transactionSearchCriteria.toMonth"),
    TRANSACTIONSEARCHCRITERIA_TODAY(0x3d, "transactionSearchCriteria.toDay"),
    
    /**
     * Id 0x3e is not assigned, so fromId(0x3e) returns null.
     */
    VERSION(0x3f, "version"),
    CONSOLEID(0x40, "consoleId"),
    
    AUTODEPOSITFLAG(0x41,"autoDepositFlag"),
    COMMERCEPASSWORDFLAG(0x42,"commercePasswordFlag"),
    
    SUBLOGINNAME(0x43,"subLoginName"),
    /**
     * The leading zero in 0x044 does not change the value: it is hex 0x44 (decimal 68), and
     * getMessage prints "(0x44)".
     */
    CREDITCARDSECURITYCODE(0x044,"CreditCard Security Code"),
    CREDITCARDADDRESSCITY(0x045,"CreditCard Cddress City"),
    /**
     * The comma after the last constant is legal Java; the semicolon ends the constant list before
     * the members.
     */
    ;	
    
    /**
     * Linear scan matching getId; returns null for unassigned ids such as 0 or 0x3e and for
     * anything above 0x45.
     */
    public static InputFieldId fromId(int id){
        for(InputFieldId value: InputFieldId.values())
        {
            if(value.getId() == id)
                return value;
        }
        return null;
    }
    
	InputFieldId(int id, String field){
		this.id = id;
		this.field = field;
	}
	
	private int id;
	private String field;
	
	public final int getId(){
		return id;
	}
	
	public final String getField(){
		return field;
	}
	
	/**
	 * Example: ACCOUNT_DOB yields "account.dob (0x5)", because Integer.toHexString drops leading
	 * zeros and prints lowercase.
	 */
	public final String getMessage(){
		return ((field) + " (0x" + Integer.toHexString(id) + ")");
	}
}
