/*
 * Calls getEpw.action, which takes no parameters, and prints a dump of the reply followed by the
 * decoded encrypted-password element.
 */
package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.StringTLV;
import com.draratro.snei.np.nativeclient.tlv.Tag;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

/**
 *
 * API for getting the encrypted password.
 *
 */
public class GetEncryptedPassword extends APIBase {

    public GetEncryptedPassword(NativeClient client) {
        super(client, "getEpw.action");
    }

    /* (非 Javadoc)
     * @see com.draratro.snei.np.nativeclient.api.APIBase#printResult()
     */
    @Override
    public void printResult() throws NativeClientException {
        // The dump is printed before the element lookup, so it appears even when that lookup
        // fails.
        printDebug(BinaryUtil.toHexStringForDebug(response));

        // The parser must return a StringTLV for this tag, or the cast throws ClassCastException.
        StringTLV encryptedPasswordTlv = (StringTLV)getParser().getInstance(Tag.ENCRYPED_PASSWORD_TLV);
        encryptedPasswordTlv.getValue();

        printDebug(encryptedPasswordTlv.toTlvString(0));
    }


    // 引数無し
    public void setParams() {
    }
}
