/*
 * Fetches the wallet state through the "getWal.action" action and sets no request parameters of
 * its own. printResult prints the raw response as hex, then takes the wallet info element, casts
 * it to WalletInfoTLV and prints it as a TLV string.
 */
package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.Tag;
import com.draratro.snei.np.nativeclient.tlv.WalletInfoTLV;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

public class GetWalletInfo extends APIBase {

    public GetWalletInfo(NativeClient nativeClient) {
        super(nativeClient, "getWal.action");
    }

    @Override
    public void printResult() throws NativeClientException {
        printDebug(BinaryUtil.toHexStringForDebug(response));
        WalletInfoTLV walletInfoTlv = (WalletInfoTLV) getParser().getInstance(Tag.WALLET_INFO_TLV);

        printDebug(walletInfoTlv.toTlvString(0));
    }

}
