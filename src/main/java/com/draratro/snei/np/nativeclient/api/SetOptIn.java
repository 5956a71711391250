package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

/**
 * <p>This class represents the native client API Set Opt-in.</p>
 */
public class SetOptIn extends APIBase
{
    /**
     * <p>Constructs a SetOptIn.</p>
     * 
     * @param client the native client instance
     */
    public SetOptIn(NativeClient client)
    {
        // Either consent flag may be left out by passing null.
        super(client, "setOptIn.action");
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
     * @param sceConsent the SCE consent
     * @param affiliatesConsent the consent of affiliates
     */
    public void setParams(String sceConsent, String affiliatesConsent)
    {
        // Omitted flags are not sent at all, rather than sent as empty, so each flag can be set on
        // its own.
        if (sceConsent != null)
            params.put("scexOptinFlag", sceConsent);
        
        if (affiliatesConsent != null)
            params.put("affiliatesOptinFlag", affiliatesConsent);
    }
}
