/*
 * Sends cancelSubscr.action with one skuId and logs the reply as a hex dump; no TLV fields are
 * read.
 */
package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

/**
 * CancelSubscription
 *
 */
public class CancelSubscription extends APIBase {

	public CancelSubscription(NativeClient client) {
		super(client, "cancelSubscr.action");
	}

	public void setParams(String skuId) {
		params.put("skuId", skuId);
	}

	public void printResult() {
		printDebug(BinaryUtil.toHexStringForDebug(response));
	}
}
