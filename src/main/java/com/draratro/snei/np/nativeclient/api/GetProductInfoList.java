/*
 * Sends getProdList.action for a set of products and writes a dump of the reply and its LIST
 * element to a given stream. The product ids are sent as one comma-separated string. The List
 * overloads build that string and pass it to the matching string overload. The store type can be
 * an enum id or a raw string, and categoryId is added only when it is non-null.
 */
package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.ListTLV;
import com.draratro.snei.np.nativeclient.tlv.TLV;
import com.draratro.snei.np.nativeclient.tlv.Tag;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

import java.io.PrintStream;
import java.util.List;

public class GetProductInfoList extends APIBase {


	public GetProductInfoList(NativeClient client) {
        super(client, "getProdList.action");
    }

	/* (非 Javadoc)
     * @see com.draratro.snei.np.nativeclient.api.APIBase#printResult()
     */
    @Override
	public void printResult() throws NativeClientException {
        printDebug();
    }

    /**
     * Exceptions from decoding or writing are caught and dropped, so the method returns normally
     * even if its output stops partway.
     */
    public void printResult(PrintStream out) {
        try {
            out.println(BinaryUtil.toHexStringForDebug(response));
            ListTLV listTLV = (ListTLV)super.getParser().getInstance(Tag.LIST);
            out.println(listTLV.toTlvString(0));

            @SuppressWarnings("unchecked")
			List<TLV> tlvList = listTLV.getTlvList();
            for(TLV tlv : tlvList) {
                tlv.toTlvString(0);
            }

        } catch (Exception e) {

        }
    }

    /**
     * A null storeType enum leaves the key unset; otherwise the enum's id is stored.
     */
    public void setParams(String productIds, StoreType storeType) {
        params.put("productIds", productIds);
        if (storeType != null) {
            params.put("storeType", storeType.getId());
        }
    }
    public void setParams(String productIds, StoreType storeType, String categoryId) {
        params.put("productIds", productIds);
        if (storeType != null) {
            params.put("storeType", storeType.getId());
        }
        if (categoryId != null) {
            params.put("categoryId", categoryId);
        }
    }

    /**
     * A raw string storeType is stored as given, null included.
     */
    public void setParams(String productIds, String storeType) {
        params.put("productIds", productIds);
        params.put("storeType", storeType);
    }
    public void setParams(String productIds, String storeType, String categoryId) {
        params.put("productIds", productIds);
        params.put("storeType", storeType);
        if (categoryId != null) {
            params.put("categoryId", categoryId);
        }
    }

    /**
     * Joins the ids with commas, so ["A","B","C"] becomes "A,B,C" and an empty list gives an empty
     * string. Each element is cast to String, so a non-String element throws ClassCastException.
     */
    public void setParams(List productIds, StoreType storeType) {
        StringBuilder productIdsBf = new StringBuilder();
        for(String productId : (List<String>)productIds) {
            productIdsBf.append(productId);
            productIdsBf.append(",");
        }
        // Drops the trailing comma the loop leaves behind; the length check keeps an empty list
        // from calling deleteCharAt(-1).
        if (productIdsBf.length() > 0) {
            productIdsBf.deleteCharAt(productIdsBf.length() -1);
        }
        setParams(productIdsBf.toString(), storeType);
    }

    /**
     * Joins the ids the same way as above, then passes them to the string-storeType overload.
     */
    public void setParams(List productIds, String storeType) {
        StringBuilder productIdsBf = new StringBuilder();
        for(String productId : (List<String>)productIds) {
            productIdsBf.append(productId);
            productIdsBf.append(",");
        }
        if (productIdsBf.length() > 0) {
            productIdsBf.deleteCharAt(productIdsBf.length() -1);
        }
        setParams(productIdsBf.toString(), storeType);
    }
}
