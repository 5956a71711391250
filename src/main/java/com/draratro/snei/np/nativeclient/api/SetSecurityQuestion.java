package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

/**
 * <p>This class represents the native client API Set Security Question.</p>
 */
public class SetSecurityQuestion extends APIBase
{
    /**
     * <p>Constructs a SetSecurityQuestion.</p>
     * 
     * @param client the native client instance
     */
    public SetSecurityQuestion(NativeClient client)
    {
        // The question and answer are always set together.
        super(client, "setSecQ.action");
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
     * @param securityQuestion the security question
     * @param securityAnswer the security answer
     */
    public void setParams(String securityQuestion, String securityAnswer)
    {
        // Both keys are always put, with no null checks.
        params.put("account.securityQuestion", securityQuestion);
        params.put("account.securityAnswer", securityAnswer);
    }
}
