package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

/**
 * <p>This class represents the native client API Set Account Language.</p>
 *
 */
public class SetAccountLanguage extends APIBase
{
    /**
     * <p>Constructs a SetAccountLanguage.</p>
     * 
     * @param client the native client instance
     */
    public SetAccountLanguage(NativeClient client)
    {
        // Only the language key is sent; StartRegistration sends the same key along with the other
        // fields.
        super(client, "setAccountLang.action");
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
     * @param language the language
     */
    public void setParams(String language)
    {
        params.put("account.language", language);
    }
}
