package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

/**
 * <p>This class represents the native client API Set Sub-Account Controls.</p>
 */
public class SetSubAccountControls extends APIBase
{
    /**
     * <p>Constructs a SetSubAccountControls.</p>
     * 
     * @param client the native client instance
     */
    public SetSubAccountControls(NativeClient client)
    {
        // The four control flags are sent as the strings "true" or "false".
        super(client, "setSubCtrl.action");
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
     * @param contentRatingEnabled the flag to indicate if the content rating is effective
     * @param chatFilterEnabled the flag to indicate if the filtered chat is effective
     * @param searchFilterEnabled the flag to indicate if the filtered search is effective
     * @param walletLimitEnabled the flag to indicate if the wallet limit is effective
     * @param walletLimit the wallet limit
     */
    public void setParams(String subLoginName,
                          boolean contentRatingEnabled,
                          boolean chatFilterEnabled,
                          boolean searchFilterEnabled,
                          boolean walletLimitEnabled,
                          String walletLimit)
    {
        // The flags are always sent, so each call sets every control, not only the changed ones.
        params.put("subLoginName", subLoginName);
        params.put("contentRating", Boolean.toString(contentRatingEnabled));
        params.put("chatControl", Boolean.toString(chatFilterEnabled));
        params.put("searchControl", Boolean.toString(searchFilterEnabled));
        params.put("spendingLimitFlag", Boolean.toString(walletLimitEnabled));
        
        // The limit is only sent when the limit flag is on, and is otherwise ignored even if
        // given.
        if (walletLimitEnabled)
            params.put("spendingLimit", walletLimit);
    }
}
