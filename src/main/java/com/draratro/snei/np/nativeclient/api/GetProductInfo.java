/*
 * Sends getProd.action for one product and prints a dump of the reply followed by the decoded
 * product-info element, either to the debug output or to a given stream. Six setParams overloads
 * take the store type as an enum or as a string, and optionally a reward id and a category id. The
 * optional values are put only when they are non-null.
 */
package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.tlv.ProductInfoTLV;
import com.draratro.snei.np.nativeclient.tlv.Tag;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

import java.io.PrintStream;

public class GetProductInfo extends APIBase {


	public GetProductInfo(NativeClient client) {
        super(client, "getProd.action");
    }

	/* (非 Javadoc)
     * @see com.draratro.snei.np.nativeclient.api.APIBase#printResult()
     */
    @Override
	public void printResult() {

    	// Unlike the other overrides, this one declares no NativeClientException. Every exception
    	// is caught and dropped, so a decode failure just ends the output.
    	try {
	    	printDebug(BinaryUtil.toHexStringForDebug(response));
	        ProductInfoTLV productInfoTLV = (ProductInfoTLV)super.getParser().getInstance(Tag.PRODUCT_INFO_TLV);
	        printDebug(productInfoTLV.toTlvString(0));
    	} catch(Exception e) {

    	}
    }

    /**
     * Gives the same output as printResult, written to the given stream, with failures swallowed
     * the same way.
     */
    public void printResult(PrintStream out) {
        try {
            out.println(BinaryUtil.toHexStringForDebug(response));
            ProductInfoTLV productInfoTLV = (ProductInfoTLV)super.getParser().getInstance(Tag.PRODUCT_INFO_TLV);
            out.println(productInfoTLV.toTlvString(0));
        } catch (Exception e) {

        }
    }

    /**
     * A null storeType leaves the storeType key out; otherwise the enum's id is sent.
     */
    public void setParams(String productId, StoreType storeType) {
        params.put("productId", productId);
        if (storeType != null) {
            params.put("storeType", storeType.getId());
        }
    }
    /**
     * rewardId is added only when it is non-null. For example, ("p1", null, "r1") puts productId
     * and rewardId and no storeType.
     */
    public void setParams(String productId, StoreType storeType, String rewardId) {
        params.put("productId", productId);
        if (storeType != null) {
            params.put("storeType", storeType.getId());
        }
        if (rewardId != null) {
            params.put("rewardId", rewardId);
        }
    }
    /**
     * Widest enum form: storeType, rewardId and categoryId are each skipped when null, so only
     * productId is always put.
     */
    public void setParams(String productId, StoreType storeType, String rewardId, String categoryId) {
        params.put("productId", productId);
        if (storeType != null) {
            params.put("storeType", storeType.getId());
        }
        if (rewardId != null) {
            params.put("rewardId", rewardId);
        }
        if (categoryId != null) {
            params.put("categoryId", categoryId);
        }
    }

    /**
     * In the string form storeType is put as given, even when null, unlike the enum overloads,
     * which skip a null.
     */
    public void setParams(String productId, String storeType) {
        params.put("productId", productId);
        params.put("storeType", storeType);
    }
    public void setParams(String productId, String storeType, String rewardId) {
        params.put("productId", productId);
        params.put("storeType", storeType);
        if (rewardId != null) {
            params.put("rewardId", rewardId);
        }
    }
    public void setParams(String productId, String storeType, String rewardId, String categoryId) {
        params.put("productId", productId);
        params.put("storeType", storeType);
        if (rewardId != null) {
            params.put("rewardId", rewardId);
        }
        if (categoryId != null) {
            params.put("categoryId", categoryId);
        }
    }
}
