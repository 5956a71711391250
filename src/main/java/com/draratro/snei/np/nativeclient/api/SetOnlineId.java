package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

/**
 * <p>This class represents the native client API Set Online ID.</p>
 *
 */
public class SetOnlineId extends APIBase
{
    /**
     * <p>Constructs a SetOnlineId.</p>
     * 
     * @param client the native client instance
     */
    public SetOnlineId(NativeClient client)
    {
        // The online ID is sent as account.psHandle.
        super(client, "setOid.action");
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
     * @param psHandle the handle
     */
    public void setParams(String psHandle)
    {
        // A null handle is stored as given.
        params.put("account.psHandle", psHandle);
    }
}
