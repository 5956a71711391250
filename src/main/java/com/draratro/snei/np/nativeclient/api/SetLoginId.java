package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

/**
 * <p>This class represents the native client API Set Login ID.</p>
 */
public class SetLoginId extends APIBase
{
    /**
     * <p>Constructs a SetLoginId.</p>
     * 
     * @param client the native client instance
     */
    public SetLoginId(NativeClient client)
    {
        // Changes the login name, sent under the account.loginName key.
        super(client, "setLid.action");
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
     * @param loginName the login name
     */
    public void setParams(String loginName)
    {
        // A null login name is stored as given.
        params.put("account.loginName", loginName);
    }
}
