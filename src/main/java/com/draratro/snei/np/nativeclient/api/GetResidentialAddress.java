/*
 * Calls getResAddr.action and prints a dump of the reply, then the three street-address lines, the
 * city, the province code and the postal code decoded from it.
 */
package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.TLVParser;
import com.draratro.snei.np.nativeclient.tlv.Tag;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

/**
 *
 * API for getting the residential address
 *
 */
public class GetResidentialAddress extends APIBase {

    public GetResidentialAddress(NativeClient client) {
        super(client, "getResAddr.action");
    }

    /* (非 Javadoc)
     * @see com.draratro.snei.np.nativeclient.api.APIBase#printResult()
     */
    @Override
    public void printResult() throws NativeClientException {

        // The parser is fetched first, so a parser failure stops the method before even the dump
        // is printed.
        TLVParser parser = getParser();

        printDebug(BinaryUtil.toHexStringForDebug(response));

        // The lookups run in the fixed order below. The first one that throws ends the method, and
        // the lines before it stay printed.
        printDebug(parser.getInstance(Tag.STREET_ADDRESS1).toTlvString(0));
        printDebug(parser.getInstance(Tag.STREET_ADDRESS2).toTlvString(0));
        printDebug(parser.getInstance(Tag.STREET_ADDRESS3).toTlvString(0));
        printDebug(parser.getInstance(Tag.CITY).toTlvString(0));
        printDebug(parser.getInstance(Tag.PROVINCE_CODE_TLV).toTlvString(0));
        printDebug(parser.getInstance(Tag.POSTAL_CODE).toTlvString(0));
    }
}
