/*
 * Calls the "getSubAccout.action" action without request parameters. printResult hands all output
 * to APIBase's no-argument printDebug. The PrintWriter overload instead writes the raw response as
 * hex to the given writer and then calls getParser, but reads no TLV elements from it.
 */
package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

import java.io.PrintWriter;

public class GetSubAccounts extends APIBase {

    public GetSubAccounts(NativeClient nativeClient) {
        super(nativeClient, "getSubAccout.action");
    }

    @Override
    public void printResult() throws NativeClientException {
        printDebug();
    }

    /**
     * Overloading version of printResult()
     * 
     * @param out the PrintWriter for printing debug information
     */
    public void printResult(PrintWriter out) throws NativeClientException {
        out.println(BinaryUtil.toHexStringForDebug(response));
        super.getParser();

    }

    public void setParams() {
        /* No parameters */
    }

}
