/*
 * Sends getPay.action with a payment type and prints a dump of the reply, followed by the single
 * LIST element it contains.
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
 * API for getting the payment methods.
 *
 */
public class GetPaymentMethods extends APIBase {

    public GetPaymentMethods(NativeClient client) {
        super(client, "getPay.action");
    }

    /* (非 Javadoc)
     * @see com.draratro.snei.np.nativeclient.api.APIBase#printResult()
     */
    @Override
    public void printResult() throws NativeClientException {

        // The parser is taken before the dump, so if getParser fails nothing is printed at all.
        TLVParser parser = getParser();

        printDebug(BinaryUtil.toHexStringForDebug(response));

        // list
        ListTLV listTlv = (ListTLV)parser.getInstance(Tag.LIST);
        // Only the first LIST instance the parser hands back is printed.
        printDebug(listTlv.toTlvString(0));
    }

    /**
     * paymentType is the only parameter this call sets, and it is stored unchanged.
     */
    public void setParams(String paymentType) {
        params.put("paymentType", paymentType);
    }
}
