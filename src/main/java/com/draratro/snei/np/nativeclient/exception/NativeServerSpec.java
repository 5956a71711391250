/*
 * Table of result codes from the native server, each constant holding a numeric code, a short
 * message and a flag saying whether the server sends a response body with that result.
 * NativeServerException stores one of these constants, and its spec-only constructor uses
 * getMessage as the exception text. Its hasResponseBody looks the code up again through fromCode
 * and reads the flag, throwing NullPointerException if the lookup returns null. Codes are distinct
 * but not contiguous.
 */
package com.draratro.snei.np.nativeclient.exception;

/**
 * This enum define all NativeServerException code
 *
 */
public enum NativeServerSpec{
	/**
	 * Only OK and OVER_SPENDING_LIMIT set the response-body flag; every other entry passes false.
	 */
	OK (0x00, "Success", true),
	BAD_REQUEST (0x01, "Bad Request", false),
	UNKNOWN_ERROR (0x02, "Unexpected Error", false),
	TIMEOUT_ERROR (0x03, "Timeout Error", false),
	NO_DATA_FOUND (0x04, "No Data Found", false),
	SESSION_EXPIRED (0x05, "Session Expired", false),
	VERSION_NOT_SUPPORTED (0x06, "Version not supported", false),
	ACCESS_PERMISSION_DENIED (0x07, "Access Permission Denied", false),
	
	/**
	 * Codes 0x08 to 0x0f are unassigned, so this block starts at 0x10. The other unassigned codes
	 * up to 0x71 are 0x3a to 0x3f, 0x55, 0x56, 0x59, 0x5e and 0x65 to 0x70.
	 */
	NO_SUCH_CATEGORY (0x10, "No Such Category", false),
	NO_SUCH_PRODUCT (0x11, "No Such Product", false),
	REQUIRES_PASSWORD (0x12, "Requires password", false),
	AGAINST_ELIGIBILITY_RULE (0x13, "Against Eligibility Rule", false),
	INVALID_LOGIN (0x14, "Invalid Login Credentials" , false),
	NO_SUCH_CURRENCY (0x15, "No Such Currency" , false),
	NO_PAYMENT_INFO (0x16, "No Payment Info" , false),
	CART_FULL (0x17, "Cart is Full" , false),
	INVALID_QUANTITY (0x18, "Invalid Quantity" , false),
	ITEM_ALREADY_IN_CART (0x19, "Item already in cart" , false),
	INVALID_SKU (0x1A, "Invalid SKU" , false),
	INACTIVE_ACCOUNT (0x1B, "Account is not active" , false),
	SUSPENDED_ACCOUNT (0x1C, "Account is suspended" , false),
	SUSPENDED_CONSOLE (0x1D, "Suspended Console" , false),
	NO_SUCH_TITLE (0x1E, "Specified Title not found" , false),
	EXCEEDS_MAX_WALLET_PURCHASE (0x1F, "Exceeds Max Wallet Purchase" , false),
	OVER_SPENDING_LIMIT (0x20, "Over Spending Limit" , true),
	AUTO_TOPUP_FAILED (0x21, "Auto Topup Failed" , false),
	INSUFFICIENT_FUNDS (0x22, "Insufficient Funds" , false),
	CART_LOAD_FAILURE_ (0x23, "Cart Load Failure" , false),
	PURCHASE_FAILED (0x24, "Purchase Failed" , false),
	INVALID_PURCHASE (0x25, "SKU eligibility violation at purchase time" , false),
	CART_EMPTY (0x26, "Cart is Empty" , false),
	PAYMENT_ALREADY_EXIST (0x27, "PaymentInfo already exists" , false),
	INVALID_CREDITCARD_NUMBER (0x28, "Invalid CreditCard Number" , false),
	INVALID_CREDITCARD_SECURITY (0x29, "Invalid CreditCard Security Code" , false),
	INVALID_CREDITCARD_ADDRESS (0x2A, "Invalid CreditCard Address" , false),
	INVALID_PAYMENT_ERROR (0x2B, "Invalid PaymentInfo" , false),
	EXPIRED_CREDITCARD (0x2C, "Expired CreditCard" , false),
	ACTION_NOT_ALLOWED (0x2D, "Rate Limit Exceeded" , false),
	NO_WALLET_INFO (0x2E, "No Wallet Info" , false),
	INVALID_VOUCHER (0x2F, "Invalid Voucher" , false),
	VOUCHER_ALREADY_CONSUMED (0x30, "Voucher already consumed" , false),
	VOUCHER_TRANSACTION_OVER_LIMIT (0x31, "Voucher Transaction over limit" , false),
	FAILED_AGE_REQUIREMENT (0x32, "Failed age requirement" , false),
	VOUCHER_EXPIRED (0x33, "Voucher expired" , false),
	VOUCHER_SKU_REGION_MISMATCH (0x34, "Voucher SKU Region Mismatch" , false),
	VOUCHER_SKU_PRICE_NOT_FOUND (0x35, "Voucher SKU Price Not Found" , false),
	DEPOSIT_IN_PROGRESS (0x36, "Deposit in progress" , false),
	EDY_TRANSACTION_FAILED (0x37, "Edy Transaction Failed" , false),
	DEPOSIT_FAILED (0x38, "Deposit Failed" , false),
	EXCEEDS_AGE_LIMIT_IN_BROWSING (0x39, "Exceeds Age Limit in Browsing" , false),
	
	INVALID_EULA_VERSION (0x40, "invalid eula version" , false),
	INVALID_ADDRESS (0x41, "invalid address" , false),
	INVALID_PASSWORD (0x42, "invalid password" , false),
	INVALID_LOGINID (0x43, "same loginid" , false),
	LOGINID_EXISTS (0x44, "loginid exists" , false),
	INVALID_SUB_ACCOUNT (0x45, "invalid sub account" , false),
	INVALID_BIRTHDATE (0x46, "invalid birth date" , false),
	INVALID_COUNTRY (0x47, "invalid country" , false),
	ONLINEID_EXISTS (0x48, "onlineid exists" , false),
	INVALID_ONLINEID (0x49, "invalid onlineid" , false),
	CORRUPTED_DATA (0x4a, "corrupted data" , false),
	TOO_MANY_SUBACCOUNTS (0x4b, "too many sub accounts" , false),
	
	CONSOLE_REG_EXCEEDED (0x4c, "console reg exceeded" , false),
	
	ACCOUNT_BINDING_DISABLED (0x4d, "account binding disabled" , false),
	INVALID_KOREAN_RRN (0x4e, "Invalid Korean RRN" , false),
	INVALID_LOGIN_OR_DOB (0x4f, "invalid login or Dob" , false),
	INVALID_SECURITY_ANSWER (0x50, "invalid security answer" , false),
	INVALID_PARENT (0x51, "invalid parent" , false),
	INCORRECT_REGION (0x52, "incorrect region" , false),
	CHILD_NOT_ALLOWED (0x53, "Child not allowed" , false),
	INVALID_CONSOLE_ID (0x54, "Console id is invalid" , false),
	
	INVALID_REWARD (0x57, "reward id is invalid" , false),
	
	UPGRADE_REQUIRED (0x58, "account upgrade is required to use PSN" , false),
	
	EXCEEDED_LIMIT_CC_LIMIT (0x5A, "exceeded limit the number of credit card" , false),
	PAYMENT_RE_VERIFICATION (0x5B, "payment re-verification rquired" , false),
	
	INVALID_DOMAIN (0x5C, "Invalid Domain provided." , false),
	CONTENT_ID_FILE_ID_NOT_FOUND (0x5D, "no content/file ID found" , false),
	
	AUTO_DEPOSIT_FLAG_REQUIRED (0x5F, "audoDepositFlag required", false),
	
	INVALID_TICKET (0x60, "invalid ticket", false),
	EXPIRED_TICKET (0x61, "expired ticket", false),
	CREDIT_CARD_REQUIRED (0x62, "credit card required for purchase transaction", false),
	
	ADDITIONAL_ATTR_REQUIRED_FOR_TAX_CALC (0x63, "If additional attributes are required for tax calculations, this error would be returned.", false),
	
	PASSWORD_EXPIRED (0x64, "password expired and need to be changed.", false),
	
	/**
	 * The highest code, 0x71 (decimal 113), stands apart from the rest of the table, which
	 * otherwise ends at 0x64.
	 */
	FRAUD_ERROR_INVALID_CREDIT_CARD(0x71, "Fraud Error Invalid Credit Card", false);

	
	 /**
	  * Linear scan over values() matching getCode; returns null for any unassigned code, a case
	  * that callers such as NativeServerException.hasResponseBody must handle.
	  */
	 public static NativeServerSpec fromCode(int code){
	        for(NativeServerSpec value: NativeServerSpec.values())
	        {
	            if(value.getCode() == code)
		           return value;
	        }
	        return null;
	    }
	    
		/**
		 * The third argument becomes the value hasResponseBody returns for this constant.
		 */
		NativeServerSpec(int code, String message, boolean responsBody){
			this.code = code;
			this.message = message;
			this.responseBody = responsBody;
		}
		
		private int code;
		private String message;
		private boolean responseBody; // Does this message contain body?
		
		public final int getCode(){
			return code;
		}
		
		/**
		 * Combines the message with the code in lowercase unpadded hex, e.g. CART_FULL yields
		 * "Cart is Full (0x17)" and OK yields "Success (0x0)".
		 */
		public final String getMessage(){
			return ((message) + " (0x" + Integer.toHexString(code) + ")");
		}

		/**
		 * Check if this error contain response body.
		 * Some of server response contains error code in response body.
		 * @return TRUE if this exception contain response body.
		 */
		public final boolean hasResponseBody()
		{
			// Reads the per-constant flag directly with no lookup, so unlike
			// NativeServerException.hasResponseBody it cannot throw.
			return this.responseBody;
		}
}
