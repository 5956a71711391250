/*
 * Calls getMasterResAddr.action and prints a dump of the reply, followed by the three
 * street-address lines, the city, the province code and the postal code decoded from it.
 */
package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.TLVParser;
import com.draratro.snei.np.nativeclient.tlv.Tag;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

/**
 *
 * API for getting the master address
 *
 */
public class GetMasterResidentialAddress extends APIBase {

    public GetMasterResidentialAddress(NativeClient client) {
        super(client, "getMasterResAddr.action");
    }

    /* (非 Javadoc)
     * @see com.draratro.snei.np.nativeclient.api.APIBase#printResult()
     */
    @Override
    public void printResult() throws NativeClientException {
        // The parser is obtained before the dump, so an exception from getParser stops the method
        // before it prints anything.
        TLVParser parser = getParser();

        printDebug(BinaryUtil.toHexStringForDebug(response));

        // Each element is fetched and printed in turn, so output stops at the first tag whose
        // lookup throws, and the lines before it stay printed.
        printDebug(parser.getInstance(Tag.STREET_ADDRESS1).toTlvString(0));
        printDebug(parser.getInstance(Tag.STREET_ADDRESS2).toTlvString(0));
        printDebug(parser.getInstance(Tag.STREET_ADDRESS3).toTlvString(0));
        printDebug(parser.getInstance(Tag.CITY).toTlvString(0));
        printDebug(parser.getInstance(Tag.PROVINCE_CODE_TLV).toTlvString(0));
        printDebug(parser.getInstance(Tag.POSTAL_CODE).toTlvString(0));
    }
}
