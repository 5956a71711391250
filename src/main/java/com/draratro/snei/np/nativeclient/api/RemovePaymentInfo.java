package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

/**
 * <p>This class represents the native client API Remove Payment Info.</p>
 */
public class RemovePaymentInfo extends APIBase
{
    /**
     * <p>Constructs a RemovePaymentInfo.</p>
     * 
     * @param client the native client instance
     */
    public RemovePaymentInfo(NativeClient client)
    {
        // This action takes no parameters, so setParams leaves the map as it is.
        super(client, "remPay.action");
    }

    /**
     * <p>Prints the result.</p>
     */
    public void printResult()
    {
        // Only the raw response is printed, since no TLV entries are read from it.
        printDebug(BinaryUtil.toHexStringForDebug(response));
    }

    /**
     * <p>Sets the parameters.</p>
     */
    public void setParams()
    {
    }
}
