package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

import java.io.PrintStream;

/**
 * <p>This class represents the native client API Set Name.</p>
 */
public class SetName extends APIBase
{
    public SetName(NativeClient client)
    {
        // This endpoint's response is only checked by parsing, not printed field by field.
        super(client, "setName.action");
    }

    /**
     * <p>Prints the result.</p>
     * 
     * @exception NativeClientException if there is a native client problem
     */
    public void printResult() throws NativeClientException
    {
    	// Uses the argument-free printDebug, unlike the other APIs that pass a hex dump.
    	printDebug();
    }
    
    /**
     * <p>Prints the result.</p>
     * 
     * @param out the PrintStream instance
     * @exception NativeClientException if there is a native client problem
     */
    public void printResult(PrintStream out) throws NativeClientException
    {
        out.println(BinaryUtil.toHexStringForDebug(response));

        // The result is discarded; the call only checks that the response parses, and throws
        // otherwise.
        getParser();
    }

    /**
     * <p>Sets the parameters.</p>
     * 
     * @param firstName the first name
     * @param lastName the last name
     * @param firstNameASCII the first name in ASCII
     * @param lastNameASCII the last name in ASCII
     * @param gender the gender
     */
    public void setParams(String firstName,
                          String lastName,
                          String firstNameASCII,
                          String lastNameASCII,
                          String gender)
    {
        // First and last name are required and always put; the ASCII forms and gender are sent
        // only when not null.
        params.put("account.firstName", firstName);
        params.put("account.lastName", lastName);
        
        if (firstNameASCII != null)
            params.put("account.firstNameASCII", firstNameASCII);
        
        if (lastNameASCII != null)
            params.put("account.lastNameASCII", lastNameASCII);

        if (gender != null)
            params.put("account.gender", gender);
    }
}
