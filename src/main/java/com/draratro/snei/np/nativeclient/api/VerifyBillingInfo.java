package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.tlv.ProductInfoTLV;
import com.draratro.snei.np.nativeclient.tlv.Tag;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

import java.io.PrintStream;

public class VerifyBillingInfo extends APIBase {
	public VerifyBillingInfo(NativeClient nativeClient) {
		super(nativeClient, "verifyBill.action");
	}

	@Override
	public void printResult() {
		try {
			printDebug(BinaryUtil.toHexStringForDebug(response));
			// The reply is looked up under the account info tag but cast to ProductInfoTLV; any
			// failure here, including a cast failure, is swallowed by the catch below.
			ProductInfoTLV productInfoTLV = (ProductInfoTLV)super.getParser().getInstance(Tag.ACCOUNT_INFO_TLV);
			printDebug(productInfoTLV.toTlvString(0));
		}
		catch(Exception e){
			//ignored
		}
	}

	/**
	 * Same output as printResult() but written to the given stream, so the caller chooses where it
	 * goes; errors are swallowed the same way.
	 */
	public void printResult(PrintStream out) {
		try {
			out.println(BinaryUtil.toHexStringForDebug(response));
			ProductInfoTLV productInfoTLV = (ProductInfoTLV)super.getParser().getInstance(Tag.ACCOUNT_INFO_TLV);
			out.println(productInfoTLV.toTlvString(0));
		}
		catch(Exception e){
			//ignored
		}
	}

	/**
	 * @param expireYear New expire year
	 * @param expireMonth New expire month
	 */
	public void setParams(String expireYear, String expireMonth){
		// This overload sets only the expiry fields; start date, security code and issue number
		// are left as they were in params.
		params.put("creditCard.expireYear", expireYear);
		params.put("creditCard.expireMonth", expireMonth);
	}

	/**
	 * @param startYear Start year
	 * @param startMonth Start month
	 * @param expireYear Expire year
	 * @param expireMonth Expire month
	 * @param securityCode A security code
	 * @param issueNumber An issue number
	 */
	public void setParams(String startYear, String startMonth,
			String expireYear, String expireMonth,
			String securityCode, String issueNumber){
		// Every field is put, null included, unlike VerifyMasterBillingInfo, which skips null
		// optional fields.
		params.put("creditCard.startYear", startYear);
		params.put("creditCard.startMonth", startMonth);
		params.put("creditCard.expireYear", expireYear);
		params.put("creditCard.expireMonth", expireMonth);
		params.put("creditCard.securityCode", securityCode);
		params.put("creditCard.issueNumber", issueNumber);
	}
}
