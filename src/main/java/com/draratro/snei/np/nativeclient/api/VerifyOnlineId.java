/*
 * Checks an online ID by sending it as account.psHandle to verifyOid.action; printResult then
 * shows the raw response as hex and the verification-result TLV parsed from it.
 */
package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.Tag;
import com.draratro.snei.np.nativeclient.tlv.VerificationResultTLV;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

public class VerifyOnlineId extends APIBase {
	public VerifyOnlineId(NativeClient nativeClient) {
		super(nativeClient, "verifyOid.action");
	}

	@Override
	public void printResult() throws NativeClientException {
		printDebug(BinaryUtil.toHexStringForDebug(response));
		// The entry under VERIFICATION_RESULT_TLV is cast directly, so a value of another type
		// there throws ClassCastException.
		VerificationResultTLV verificationResultTLV = (VerificationResultTLV)super.getParser().getInstance(Tag.VERIFICATION_RESULT_TLV);
		printDebug(verificationResultTLV.toTlvString(0));
	}
	
	public void setParams(String psHandle){
		params.put("account.psHandle", psHandle);
	}
}
