/*
 * Sends a security question and its answer to verifySecAns.action, and the class is marked
 * deprecated. After the call, printResult prints the response as hex, then the account-info and
 * flow-control TLVs, both taken from one parser.
 */
package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.AccountInfoTLV;
import com.draratro.snei.np.nativeclient.tlv.FlowControlInfoTLV;
import com.draratro.snei.np.nativeclient.tlv.TLVParser;
import com.draratro.snei.np.nativeclient.tlv.Tag;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

/**
 * @deprecated
 */
@Deprecated
public class VerifySecurityAnswer extends APIBase {
	public VerifySecurityAnswer(NativeClient nativeClient) {
		super(nativeClient, "verifySecAns.action");
	}

	@Override
	public void printResult() throws NativeClientException {
		printDebug(BinaryUtil.toHexStringForDebug(response));
		TLVParser parser = super.getParser();
		AccountInfoTLV accountInfoTlv = (AccountInfoTLV)parser.getInstance(Tag.ACCOUNT_INFO_TLV);
		printDebug(accountInfoTlv.toTlvString(0));
		// The flow-control entry is read after the account info; either cast throws
		// ClassCastException if its tag holds another type.
		FlowControlInfoTLV flowControlInfoTlv = (FlowControlInfoTLV)parser.getInstance(Tag.FLOW_CONTROL_INFO_TLV);
		printDebug(flowControlInfoTlv.toTlvString(0));
	}

	/**
	 * Both strings are stored as given, with no null check.
	 */
	public void setParams(String securityQuestion, String securityAnswer){
		params.put("account.securityQuestion", securityQuestion);
		params.put("account.securityAnswer", securityAnswer);
	}
}
