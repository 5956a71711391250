package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.AccountInfoTLV;
import com.draratro.snei.np.nativeclient.tlv.TLVParser;
import com.draratro.snei.np.nativeclient.tlv.Tag;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

/**
 * <p>This class represents the native client API Submit Registration.</p>
 */
public class SubmitRegistration extends APIBase
{
    /**
     * <p>Constructs a SubmitRegistration.</p>
     * 
     * @param client the native client instance
     */
    public SubmitRegistration(NativeClient client)
    {
        // The response holds the new account's info entry.
        super(client, "submitReg.action");
    }

    /**
     * <p>Prints the result.</p>
     * 
     * @exception NativeClientException if there is a native client problem
     */
    public void printResult() throws NativeClientException
    {
        printDebug(BinaryUtil.toHexStringForDebug(response));

        TLVParser parser = getParser();

        // A required entry; a response without it makes the parser throw.
        AccountInfoTLV ai = (AccountInfoTLV) parser.getInstance(Tag.ACCOUNT_INFO_TLV);
        printDebug(ai.toTlvString(0));
    }

    /**
     * <p>Sets the parameters.</p>
     */
    public void setParams()
    {
    }
}
