/*
 * Sends acptEula.action with no parameters; both printResult variants output only the hex dump of
 * the stored reply, one to the debug log and one to a given writer.
 */
package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

import java.io.PrintWriter;

public class AcceptEula extends APIBase {

    public AcceptEula(NativeClient client) {
        super(client, "acptEula.action");
    }

    public void setParams() { }

    public void printResult() {
        printDebug(BinaryUtil.toHexStringForDebug(response));
    }
    
    public void printResult(PrintWriter writer) {
    	writer.println(BinaryUtil.toHexStringForDebug(response));
    }
}
