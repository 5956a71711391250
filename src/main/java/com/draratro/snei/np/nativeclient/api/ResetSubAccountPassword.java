package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

/**
 * <p>This class represents the native client API Reset Sub-Account Password.</p>
 */
public class ResetSubAccountPassword extends APIBase
{
    /**
     * <p>Constructs a ResetSubAccountPassword.</p>
     * 
     * @param client the native client instance
     */
    public ResetSubAccountPassword(NativeClient client)
    {
        // Unlike ResetAccountPassword, this action names the target sub-account as well.
        super(client, "resetSubPass.action");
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
     * @param subLoginName the sub-login name
     * @param password the password
     */
    public void setParams(String subLoginName, String password)
    {
        // Both keys are always put, even when a value is null.
        params.put("subLoginName", subLoginName);
        params.put("account.password", password);
    }
}
