/*
 * Calls getOptIn.action, which needs no parameters, and prints a dump of the reply followed by the
 * decoded opt-in element.
 */
package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.OptInTLV;
import com.draratro.snei.np.nativeclient.tlv.Tag;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

/**
 *
 * API for getting the opt-in information.
 *
 */
public class GetOptIn extends APIBase {

    public GetOptIn(NativeClient client) {
        super(client, "getOptIn.action");
    }

    /* (非 Javadoc)
     * @see com.draratro.snei.np.nativeclient.api.APIBase#printResult()
     */
    @Override
    public void printResult() throws NativeClientException {
        // The dump comes first, so it still appears when the opt-in lookup below fails.
        printDebug(BinaryUtil.toHexStringForDebug(response));

        // The parser must return an OptInTLV for this tag, or the cast throws.
        OptInTLV optInTLV = (OptInTLV)getParser().getInstance(Tag.OPT_IN_TLV);

        printDebug(optInTLV.toTlvString(0));
    }

    // 引数無し
    public void setParams() {
    }
}
