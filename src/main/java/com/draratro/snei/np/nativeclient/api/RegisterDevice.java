/*
 * Registers a console through the "regConsole.action" action. setParams supplies the version,
 * credentials, console id and domain. printResult prints the raw response as hex, then looks up a
 * list by the LIST and CONSOLE_ACTIVATION_STATUS tags and prints it when found.
 */
package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.ListTLV;
import com.draratro.snei.np.nativeclient.tlv.Tag;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

public class RegisterDevice extends APIBase {

    public RegisterDevice(NativeClient nativeClient) {
        super(nativeClient, "regConsole.action");
    }

    @Override
    public void printResult() throws NativeClientException {
        printDebug(BinaryUtil.toHexStringForDebug(response));

        // When this lookup returns null, only the hex dump above is printed.
        ListTLV listTlv = (ListTLV) super.getParser().getInstance(Tag.LIST, Tag.CONSOLE_ACTIVATION_STATUS);
        if (listTlv != null)
            printDebug(listTlv.toTlvString(0));

    }

    /**
     * All five values go into params unconditionally with no null checks, unlike the optional
     * fields in other request classes.
     */
    public void setParams(String version, String username, String password, String consoleId, String domain) {
        params.put("version", version);
        params.put("username", username);
        params.put("password", password);
        params.put("consoleId", consoleId);
        params.put("domain", domain);

    }
}
