/*
 * Calls getName.action, which takes no parameters, and can print the reply to any PrintStream as a
 * dump followed by the decoded name element.
 */
package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.NameInfoTLV;
import com.draratro.snei.np.nativeclient.tlv.Tag;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

import java.io.PrintStream;

/**
 *
 * API for getting the name.
 *
 */
public class GetName extends APIBase {

    public GetName(NativeClient client) {
        super(client, "getName.action");
    }

    /* (非 Javadoc)
     * @see com.draratro.snei.np.nativeclient.api.APIBase#printResult()
     */
    @Override
    public void printResult() throws NativeClientException {
        printDebug();
    }

    /**
     * Writes to the given stream rather than the debug output. Any exception during decoding or
     * printing is caught and discarded, so the method never throws and its output may stop
     * partway.
     */
    public void printResult(PrintStream out) {
        try {
            out.println(BinaryUtil.toHexStringForDebug(response));
            NameInfoTLV nameInfoTLV = (NameInfoTLV)getParser().getInstance(Tag.NAME_INFO_TLV);
            out.println(nameInfoTLV.toTlvString(0));
        } catch (Exception e) {

        }
    }


    // 引数無し
    public void setParams() {
    }
}
