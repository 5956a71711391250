/*
 * Queries the security question list through the "getSecQ.action" action with no request
 * parameters. printResult prints the raw response as hex, then reads the LIST element from the
 * parser and prints it as a TLV string.
 */
package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.ListTLV;
import com.draratro.snei.np.nativeclient.tlv.Tag;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

public class GetSecurityQuestions extends APIBase {

    public GetSecurityQuestions(NativeClient client) {
        super(client, "getSecQ.action");
    }

    @Override
    public void printResult() throws NativeClientException {
        printDebug(BinaryUtil.toHexStringForDebug(response));
        // The cast requires the LIST element to be a ListTLV; any other element type makes this
        // throw ClassCastException.
        ListTLV listTlv = (ListTLV) getParser().getInstance(Tag.LIST);
        printDebug(listTlv.toTlvString(0));
    }

    public void setParams() {

    }
}
