package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

/**
 * <p>This class represents the native client API Reset Account Password.</p>
 */
public class ResetAccountPassword extends APIBase
{
    /**
     * <p>Constructs a ResetAccountPassword.</p>
     * 
     * @param client the native client instance
     */
    public ResetAccountPassword(NativeClient client)
    {
        // The request sends only the new password, under the same account.password key used by
        // other account actions.
        super(client, "resetPass.action");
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
     * @param password the password
     */
    public void setParams(String password)
    {
        // A null password is stored as given, with no check here.
        params.put("account.password", password);
    }
}
