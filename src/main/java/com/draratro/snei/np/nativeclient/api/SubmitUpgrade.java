/*
 * Wraps the submitUpgrade.action endpoint, which sends no request parameters; printResult dumps
 * the raw response as hex, then the parsed account-info TLV.
 */
package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.AccountInfoTLV;
import com.draratro.snei.np.nativeclient.tlv.Tag;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

public class SubmitUpgrade extends APIBase {
	public SubmitUpgrade(NativeClient nativeClient) {
		super(nativeClient, "submitUpgrade.action");
	}

	@Override
	public void printResult()
	throws NativeClientException {
		printDebug(BinaryUtil.toHexStringForDebug(response));
		// The entry under ACCOUNT_INFO_TLV is cast directly, so a value of another type there
		// throws ClassCastException.
		AccountInfoTLV accountInfoTLV = (AccountInfoTLV)super.getParser().getInstance(Tag.ACCOUNT_INFO_TLV);
		printDebug(accountInfoTLV.toTlvString(0));
	}
	
	public void setParams(){
		// no parameters
	}
}
