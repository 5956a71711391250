/*
 * Requests getProdForPivot.action for one page of products under a pivot and prints the reply, in
 * which the LIST element may be absent. The request carries a store type, a page marker, a paging
 * direction sent as "true" or "false", a result limit, the pivot id and, in one overload, a sort
 * method.
 */
package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.ListTLV;
import com.draratro.snei.np.nativeclient.tlv.Tag;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

import java.io.PrintStream;

public class GetProductsForPivots extends APIBase {


	public GetProductsForPivots(NativeClient client) {
        super(client, "getProdForPivot.action");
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
     * Stream variant of printResult. Every exception raised while decoding or writing is caught
     * and dropped, so the method returns normally.
     */
    public void printResult(PrintStream out) {
        try {
            out.println(BinaryUtil.toHexStringForDebug(response));

            ListTLV listTLV = (ListTLV)super.getParser().getOptionalInstance(Tag.LIST);
            out.println(listTLV.toTlvString(0));

        } catch (Exception e) {

        }
    }

    /**
     * All values are stored as given; only isPageForwarding is converted, through
     * Boolean.toString.
     */
    public void setParams(String storeType, String pageMarker, boolean isPageForwarding, String maxCountOfResults,
                                                String pivotId) {
        params.put("storeType", storeType);
        params.put("pageMarker", pageMarker);
        params.put("isPageForwarding", Boolean.toString(isPageForwarding));
        params.put("maxCountOfResults", maxCountOfResults);
        params.put("pivotId", pivotId);
    }

    /**
     * Same as the five-argument form, with contentSortMethod added; that key is put even when it
     * is null.
     */
    public void setParams(String storeType, String pageMarker, boolean isPageForwarding, String maxCountOfResults,
            String pivotId, String contentSortMethod) {
        params.put("storeType", storeType);
        params.put("pageMarker", pageMarker);
        params.put("isPageForwarding", Boolean.toString(isPageForwarding));
        params.put("maxCountOfResults", maxCountOfResults);
        params.put("pivotId", pivotId);
        params.put("contentSortMethod", contentSortMethod);
    }
}
