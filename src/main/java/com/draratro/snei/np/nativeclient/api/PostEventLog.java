package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

import java.io.PrintStream;

/**
 * Wraps "eventLog.action". The response body is only dumped and parsed, never read into fields.
 */
public class PostEventLog extends APIBase {

    public PostEventLog(NativeClient nativeClient) {
        super(nativeClient, "eventLog.action");
    }

    @Override
    public void printResult() throws NativeClientException {
        printDebug();
    }

    /**
     * Overloading version of printResult()
     * 
     * @param out the PrintStream for printing debug information
     */
    public void printResult(PrintStream out) throws NativeClientException {
        out.println(BinaryUtil.toHexStringForDebug(response));
        super.getParser();
    }

    /**
     * eventType and id are always written. storeType and url are sent only when non-null.
     */
    public void setParams(String eventType, String id, String url, StoreType storeType) {
        params.put("eventType", eventType);
        params.put("id", id);
        if (storeType != null) {
            // The enum's getId() string is sent, not its name.
            params.put("storeType", storeType.getId());
        }

        if (url != null) {
            params.put("url", url);
        }
    }

    /**
     * set optional parameters
     * @param eventType a type of a event
     * @param id DEGS/HV ID
     * @param url DEGS/HV URL
     * @param storeType the value must corresponds with
     * {@link StoreType#getId()}
     */
    public void setParams(String eventType, String id, String url, String storeType) {
        params.put("eventType", eventType);
        params.put("id", id);
        // In this overload storeType is written even when null, unlike the enum overload. It must
        // already be a StoreType id string.
        params.put("storeType", storeType);

        if (url != null) {
            params.put("url", url);
        }
    }
}
