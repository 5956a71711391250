package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

/**
 * <p>This class represents the native client API Send Password Reset Email.</p>
 *
 */
public class SendPasswordResetEmail extends APIBase
{
    /**
     * <p>Constructs a SendPasswordResetEmail.</p>
     * 
     * @param client the native client instance
     */
    public SendPasswordResetEmail(NativeClient client)
    {
        // No parameters are sent; setParams is empty.
        super(client, "sendPassResetMail.action");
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
     */
    public void setParams()
    {
    }
}
