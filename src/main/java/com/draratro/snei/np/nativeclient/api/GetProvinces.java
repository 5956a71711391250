/*
 * Calls getProv.action and prints a dump of the reply, followed by its LIST element.
 */
package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.ListTLV;
import com.draratro.snei.np.nativeclient.tlv.TLVParser;
import com.draratro.snei.np.nativeclient.tlv.Tag;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

/**
 *
 * API for getting a list of provinces.
 *
 */
public class GetProvinces extends APIBase {

    public GetProvinces(NativeClient client) {
        super(client, "getProv.action");
    }

    /* (非 Javadoc)
     * @see com.draratro.snei.np.nativeclient.api.APIBase#printResult()
     */
    @Override
    public void printResult() throws NativeClientException {

        // The parser is obtained before any output, so if getParser fails nothing is printed.
        TLVParser parser = getParser();

        printDebug(BinaryUtil.toHexStringForDebug(response));

        // list
        ListTLV listTlv = (ListTLV)parser.getInstance(Tag.LIST);
        // The cast above expects the parser to return a ListTLV for Tag.LIST, or it throws before
        // this line.
        printDebug(listTlv.toTlvString(0));
    }
}
