/*
 * Sends changeSubscr.action with one skuId and logs the reply as a hex dump; no TLV fields are
 * read.
 */
package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

/**
 * ChangeSubscription
 *
 */
public class ChangeSubscription extends APIBase {
    
	public ChangeSubscription(NativeClient client) {
		super(client, "changeSubscr.action");
	}

	public void printResult() {
		printDebug(BinaryUtil.toHexStringForDebug(response));
	}

	public void setParams(String skuId) {
		params.put("skuId", skuId);
	}
}
