/*
 * Asks the "getCountries.action" action for the supported country list. setParams(String) sets the
 * "version" parameter, and the no-argument variant supplies the shared protocol version constant.
 * printResult prints the response as hex, followed by the LIST element as a TLV string.
 */
package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.ListTLV;
import com.draratro.snei.np.nativeclient.tlv.Tag;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

public class GetSupportedCountries extends APIBase {

    public GetSupportedCountries(NativeClient nativeClient) {
        super(nativeClient, "getCountries.action");
    }

    @Override
    public void printResult() throws NativeClientException {
        printDebug(BinaryUtil.toHexStringForDebug(response));

        ListTLV list = (ListTLV) this.getParser().getInstance(Tag.LIST);
        printDebug(list.toTlvString(0));
    }

    public void setParams() {
    }

    /**
     * Delegates to setParams(String), so "version" takes the value of
     * ProtocolConstants.LATEST_PROTOCOL_VERSION, which is "12" in that class.
     */
    public void setParamsWithDefaultProtocolVersion() {
        setParams(ProtocolConstants.LATEST_PROTOCOL_VERSION);
    }

    public void setParams(String version) {
        params.put("version", version);
    }
}
