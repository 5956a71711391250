/*
 * Requests the plan for one SKU through the "getSubscrPlan.action" action, and setParams stores
 * the "skuId" parameter. printResult delegates to APIBase's no-argument printDebug, while the
 * PrintStream overload writes the hex dump of the response to the given stream and then calls
 * getParser.
 */
package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

import java.io.PrintStream;

public class GetSubscriptionPlan extends APIBase {

    public GetSubscriptionPlan(NativeClient nativeClient) {
        super(nativeClient, "getSubscrPlan.action");
    }

    @Override
    public void printResult() throws NativeClientException {
        printDebug();
    }

    public void printResult(PrintStream out) throws NativeClientException {
        out.println(BinaryUtil.toHexStringForDebug(response));
        super.getParser();
    }

    public void setParams(String skuId) {
        params.put("skuId", skuId);
    }

}
