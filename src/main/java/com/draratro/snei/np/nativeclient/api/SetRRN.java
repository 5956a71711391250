package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

/**
 * <p>This class represents the native client API Set RRN.</p>
 *
 */
public class SetRRN extends APIBase
{
    /**
     * <p>Constructs a SetRRN.</p>
     * 
     * @param client the native client instance
     */
    public SetRRN(NativeClient client)
    {
        // Both ID parts are sent together in one request.
        super(client, "setRrn.action");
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
     * @param koreanIdNumber1 Korean ID number 1
     * @param koreanIdNumber2 Korean ID number 2
     */
    public void setParams(String koreanIdNumber1, String koreanIdNumber2)
    {
        // Both keys are always put, even when null.
        params.put("koreanId1", koreanIdNumber1);
        params.put("koreanId2", koreanIdNumber2);
    }
}
