/*
 * Lists the users tied to a console through the "getUsersFromCID.action" action. setParams fills
 * in the version, esn and consoleId, plus the console and activation type codes when they are
 * given. Both printResult variants print the hex dump of the response and then the LIST element as
 * a TLV string. One variant writes through printDebug and the other to a caller-supplied
 * PrintWriter.
 */
package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.ListTLV;
import com.draratro.snei.np.nativeclient.tlv.Tag;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

import java.io.PrintWriter;

public class GetUsersFromConsoleID extends APIBase {

    public GetUsersFromConsoleID(NativeClient nativeClient) {
        super(nativeClient, "getUsersFromCID.action");
    }

    @Override
    public void printResult() throws NativeClientException {
        printDebug(BinaryUtil.toHexStringForDebug(response));
        ListTLV listTlv = (ListTLV) super.getParser().getInstance(Tag.LIST);

        printDebug(listTlv.toTlvString(0));
    }

    /**
     * Overloading version of printResult()
     * 
     * @param out the PrintWriter for printing debug information
     */
    public void printResult(PrintWriter out) throws NativeClientException {
        out.println(BinaryUtil.toHexStringForDebug(response));
        ListTLV listTlv = (ListTLV) super.getParser().getInstance(Tag.LIST);

        out.println(listTlv.toTlvString(0));
    }

    /**
     * version, esn and consoleId are put into params as given. consoleType and activationType are
     * optional: when one is null its key is left out, and when it is set, the enum's getType code
     * is sent instead of the enum itself.
     */
    public void setParams(String version, String esn, String consoleId, ConsoleType consoleType, ActivationType activationType) {
        params.put("version", version);
        params.put("esn", esn);
        params.put("consoleId", consoleId);
        if (consoleType != null) {
            params.put("consoleType", consoleType.getType());
        }

        if (activationType != null) {
            params.put("activationType", activationType.getType());
        }
    }
}
