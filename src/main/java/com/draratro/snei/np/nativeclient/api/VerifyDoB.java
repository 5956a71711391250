/*
 * Sends a login name, birth date, protocol version and console ID to verifyDob.action, then
 * decodes the reply. Either setParams or setParamsWithDefaultProtocolVersion fills the request
 * parameters; the second differs only in fixing the version at "12". After the call, printResult
 * dumps the response as hex and reads the security-question TLV and then the flow-control TLV from
 * the same parser.
 */
package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.FlowControlInfoTLV;
import com.draratro.snei.np.nativeclient.tlv.SecurityQuestionTLV;
import com.draratro.snei.np.nativeclient.tlv.TLVParser;
import com.draratro.snei.np.nativeclient.tlv.Tag;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

/**
 * API to execute verifyDob.action.
 */
public class VerifyDoB extends APIBase {
	public VerifyDoB(NativeClient nativeClient) {
		super(nativeClient, "verifyDob.action");
	}

	@Override
	public void printResult() throws NativeClientException {
		printDebug(BinaryUtil.toHexStringForDebug(response));
		TLVParser parser = super.getParser();
		SecurityQuestionTLV securityQuestionTLV =
			(SecurityQuestionTLV)parser.getInstance(Tag.SECURITY_QUESTION_TLV);
		printDebug(securityQuestionTLV.toTlvString(0));
		FlowControlInfoTLV flowControlInfoTlv = (FlowControlInfoTLV) parser.getInstance(Tag.FLOW_CONTROL_INFO_TLV);
		printDebug(flowControlInfoTlv.toTlvString(0));
	}

	/**
	 * Set string values to sub parameters.
	 * @param loginName login name
	 * @param yob year of birth
	 * @param mob month of birth
	 * @param dob date of birth
	 * @param version protocol version
	 * @param consoleId console ID
	 */
	public void setParams(
			String loginName, int yob, int mob, int dob,
			String version, String consoleId){
		params.put("account.loginName", loginName);
		// Numbers are sent as plain decimal text without zero padding, so yob 1990, mob 3 and dob
		// 7 become "1990", "3" and "7".
		params.put("account.yob", String.valueOf(yob));
		params.put("account.mob", String.valueOf(mob));
		params.put("account.dob", String.valueOf(dob));
		params.put("version", version);
		params.put("consoleId", consoleId);
	}

	public void setParamsWithDefaultProtocolVersion(
			String loginName, int yob, int mob, int dob,
			String consoleId){
		params.put("account.loginName", loginName);
		params.put("account.yob", String.valueOf(yob));
		params.put("account.mob", String.valueOf(mob));
		params.put("account.dob", String.valueOf(dob));
		// Callers with no version of their own get "12"; any other value has to go through
		// setParams instead.
		params.put("version", "12");
		params.put("consoleId", consoleId);
	}
}
