/*
 * Sends clearCart.action with no parameters; printResult() sends the reply's hex dump to the debug
 * log and printResult(PrintWriter) writes the same dump to the given writer.
 */
package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

import java.io.PrintWriter;

/**
 * ClearCartItems
 */
public class ClearCartItems extends APIBase {
    
	public ClearCartItems(NativeClient client) {
		super(client, "clearCart.action");
	}
    
	public void printResult() throws NativeClientException {
    	printDebug();
	}

	public void printResult(PrintWriter out) {
		out.println(BinaryUtil.toHexStringForDebug(response));
	}

}
