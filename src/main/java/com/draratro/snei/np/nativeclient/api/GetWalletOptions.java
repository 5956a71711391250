/*
 * Reads the available wallet options through the "getWalOpt.action" action, and its setParams adds
 * nothing. printResult prints the response bytes as hex, then casts the wallet option element to
 * WalletOptionTLV and prints it as a TLV string.
 */
package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.Tag;
import com.draratro.snei.np.nativeclient.tlv.WalletOptionTLV;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

public class GetWalletOptions extends APIBase {

    public GetWalletOptions(NativeClient nativeClient) {
        super(nativeClient, "getWalOpt.action");
    }

    @Override
    public void printResult() throws NativeClientException {
        printDebug(BinaryUtil.toHexStringForDebug(response));
        WalletOptionTLV walletOptionTlv = (WalletOptionTLV) getParser().getInstance(Tag.WALLET_OPTION_TLV);
        printDebug(walletOptionTlv.toTlvString(0));
    }

    public void setParams() {
    }
}
