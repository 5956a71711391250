/*
 * Requests getPivotsForProduct.action for one product and prints the reply, whose LIST element may
 * be missing. The setParams overloads decide whether storeType is sent, and both send isFullRank
 * as the text true or false.
 */
package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.ListTLV;
import com.draratro.snei.np.nativeclient.tlv.Tag;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

import java.io.PrintStream;

public class GetPivotsForProduct extends APIBase {


	public GetPivotsForProduct(NativeClient client) {
        super(client, "getPivotsForProduct.action");
    }

	/* (非 Javadoc)
     * @see com.draratro.snei.np.nativeclient.api.APIBase#printResult()
     */
    @Override
	public void printResult() throws NativeClientException {


    	printDebug(BinaryUtil.toHexStringForDebug(response));

        // The LIST is optional and is printed only when present.
        ListTLV listTLV = (ListTLV)super.getParser().getOptionalInstance(Tag.LIST);
        if (listTLV != null) {
            printDebug(listTLV.toTlvString(0));
        }
    }

    /**
     * Stream variant: the same dump and LIST output go to the given stream. Any exception raised
     * while decoding or printing is caught and dropped, so the method returns normally.
     */
    public void printResult(PrintStream out) {
        try {
            out.println(BinaryUtil.toHexStringForDebug(response));

            ListTLV listTLV = (ListTLV)super.getParser().getOptionalInstance(Tag.LIST);
            out.println(listTLV.toTlvString(0));

        } catch (Exception e) {

        }
    }

    public void setParams(String storeType, String productId, boolean isFullRank) {
        params.put("storeType", storeType);
        params.put("productId", productId);
        // Boolean.toString turns true into "true" and false into "false" for the request.
        params.put("isFullRank", Boolean.toString(isFullRank));
    }

    // storeType is not sent
    public void setParams(String productId, boolean isFullRank) {
        params.put("productId", productId);
        params.put("isFullRank", Boolean.toString(isFullRank));
    }
}
