package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

/**
 * <p>This class represents the native client API Send Result of Top-up from Edy.</p>
 */
public class SendResultOfTopupFromEdy extends APIBase
{
    /**
     * <p>Constructs a SendResultOfTopupFromEdy.</p>
     * 
     * @param client the native client instance
     */
    public SendResultOfTopupFromEdy(NativeClient client)
    {
        // Reports a top-up result back to the server, with a receipt ID and result value.
        super(client, "topEdyRes.action");
    }

    /**
     * <p>Prints the result.</p>
     */
    public void printResult()
    {
        printDebug(BinaryUtil.toHexStringForDebug(response));
    }
    
    /**
     * <p>Sets the parameters.</p>
     * 
     * @param edyReceiptId the Edy receipt ID
     * @param topupFromEdyResult the top-up from Edy result
     */
    public void setParams(String edyReceiptId, String topupFromEdyResult)
    {
        params.put("edyReceiptId", edyReceiptId);
        // The parameter name differs from the key: it is sent as resultOfTopupFromEdy.
        params.put("resultOfTopupFromEdy", topupFromEdyResult);
    }
}
