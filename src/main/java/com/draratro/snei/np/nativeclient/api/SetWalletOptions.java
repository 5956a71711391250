package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

/**
 * <p>This class represents the native client API Set Wallet Options.</p>
 */
public class SetWalletOptions extends APIBase
{
    /**
     * <p>Constructs a SetWalletOptions.</p>
     * 
     * @param client the native client instance
     */
    public SetWalletOptions(NativeClient client)
    {
        // Each option is optional; passing null leaves it out.
        super(client, "setWalOpt.action");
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
     * @param autoDepositFlag the auto deposit flag
     * @param commercePasswordFlag the commerce password flag
     */
    public void setParams(String autoDepositFlag, String commercePasswordFlag)
    {
        // Only non-null flags are sent, so one option can change without touching the other.
        if (autoDepositFlag != null)
            params.put("autoDepositFlag", autoDepositFlag);
        
        if (commercePasswordFlag != null)
            params.put("commercePasswordFlag", commercePasswordFlag);
    }
}
