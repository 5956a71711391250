/*
 * Sends a new password to updPass.action under the account.password key, and afterwards prints
 * only the raw response bytes as hex, without parsing any TLV.
 */
package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

public class UpdatePassword extends APIBase {
	public UpdatePassword(NativeClient nativeClient) {
		super(nativeClient, "updPass.action");
	}

	@Override
	public void printResult() {
		printDebug(BinaryUtil.toHexStringForDebug(response));
	}

	public void setParams(String password){
		params.put("account.password", password);
	}
}
