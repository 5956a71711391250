package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

/**
 * <p>This class represents the native client API Send Consent Email.</p>
 */
public class SendConsentEmail extends APIBase
{
    /**
     * <p>Constructs a SendConsentEmail.</p>
     * 
     * @param client the native client instance
     */
    public SendConsentEmail(NativeClient client)
    {
        // This action takes no parameters; the server acts on the current account.
        super(client, "sendConsentMail.action");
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
