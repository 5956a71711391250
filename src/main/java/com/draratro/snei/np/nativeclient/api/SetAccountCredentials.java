package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

/**
 * <p>This class represents the native client API Set Account Credentials.</p>
 */
public class SetAccountCredentials extends APIBase
{
    /**
     * <p>Constructs a SetAccountCredentials.</p>
     * 
     * @param client the native client instance
     */
    public SetAccountCredentials(NativeClient client)
    {
        // Sets login, password and both security fields in a single request.
        super(client, "setCred.action");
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
     * @param password the password
     * @param securityQuestion the security question
     * @param securityAnswer the security answer
     */
    public void setParams(String loginName, String password, String securityQuestion, String securityAnswer)
    {
        // All four keys are always put, with no null checks.
        params.put("account.loginName", loginName);
        params.put("account.password", password);
        params.put("account.securityQuestion", securityQuestion);
        params.put("account.securityAnswer", securityAnswer);
    }
}
