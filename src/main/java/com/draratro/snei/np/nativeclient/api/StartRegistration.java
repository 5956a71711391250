package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.FlowControlInfoTLV;
import com.draratro.snei.np.nativeclient.tlv.ListTLV;
import com.draratro.snei.np.nativeclient.tlv.TLVParser;
import com.draratro.snei.np.nativeclient.tlv.Tag;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

/**
 * <p>This class represents the native client API Start Registration.</p>
 */
public class StartRegistration extends APIBase
{
    /**
     * <p>Constructs a StartRegistration.</p>
     * 
     * @param client the native client instance
     */
    public StartRegistration(NativeClient client)
    {
        // The response holds a flow control entry followed by a list, both required.
        super(client, "startReg.action");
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

        // Read in response order, so the flow control entry comes before the list.
        FlowControlInfoTLV fc = (FlowControlInfoTLV) parser.getInstance(Tag.FLOW_CONTROL_INFO_TLV);
        printDebug(fc.toTlvString(0));

        ListTLV list = (ListTLV) parser.getInstance(Tag.LIST);
        printDebug(list.toTlvString(0));
    }

    /**
     * <p>Sets the parameters.</p>
     * 
     * @param country the country
     * @param language the language
     * @param yearOfBirth the year of birth
     * @param monthOfBirth the month of birth
     * @param dateOfBirth the date of birth
     */
    public void setParams(String country, String language, String yearOfBirth, String monthOfBirth, String dateOfBirth)
    {
        params.put("account.country", country);
        params.put("account.language", language);
        params.put("account.yob", yearOfBirth);
        params.put("account.mob", monthOfBirth);
        params.put("account.dob", dateOfBirth);
        // This overload pins version "2" and sends no console ID.
        params.put("version", "2");
    }
    
    /**
     * <p>Sets the parameters with protocol version.</p>
     * 
     * @param version the protocol version
     * @param consoleId the console ID
     * @param country the country
     * @param language the language
     * @param yearOfBirth the year of birth
     * @param monthOfBirth the month of birth
     * @param dateOfBirth the date of birth
     */
    public void setParams(String version,
    						String consoleId,
    						String country, String language,
    						String yearOfBirth, String monthOfBirth, String dateOfBirth)
    {
        params.put("account.country", country);
        params.put("account.language", language);
        params.put("account.yob", yearOfBirth);
        params.put("account.mob", monthOfBirth);
        params.put("account.dob", dateOfBirth);
        // The caller's version and console ID are sent as given.
        params.put("version", version);
        params.put("consoleId", consoleId);
    }
    
    /**
     * <p>Sets the parameters with the default protocol version.</p>
     * 
     * @param consoleId the consoleId
     * @param country the country
     * @param language the language
     * @param yearOfBirth the year of birth
     * @param monthOfBirth the month of birth
     * @param dateOfBirth the date of birth
     */
    public void setParamsWithDefaultProtocolVersion(String consoleId,
    												String country,
    												String language,
    												String yearOfBirth,
    												String monthOfBirth,
    												String dateOfBirth)
    {
        params.put("account.country", country);
        params.put("account.language", language);
        params.put("account.yob", yearOfBirth);
        params.put("account.mob", monthOfBirth);
        params.put("account.dob", dateOfBirth);
        // Default version is "12" here, not the "2" used by the shortest overload.
        params.put("version", "12");
        params.put("consoleId", consoleId);
    }
}
