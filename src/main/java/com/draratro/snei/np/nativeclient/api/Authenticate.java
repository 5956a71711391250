/*
 * Sends authenticate.action with credentials and a console id and prints the reply. printResult()
 * logs only the hex dump; printResult(PrintStream) adds account info, flow-control info, currency,
 * sub-account and spending-limit lists and an optional required-field list. The "version" set here
 * is what execute() applies to the client before posting, and this action is one of the three
 * still allowed at protocol version 15.
 */
package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.AccountInfoTLV;
import com.draratro.snei.np.nativeclient.tlv.FlowControlInfoTLV;
import com.draratro.snei.np.nativeclient.tlv.ListTLV;
import com.draratro.snei.np.nativeclient.tlv.TLVParser;
import com.draratro.snei.np.nativeclient.tlv.Tag;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

import java.io.PrintStream;

/**
 * Authenticate
 */
public class Authenticate extends APIBase {
    
	public Authenticate(NativeClient client) {
		super(client, "authenticate.action");
	}

	public void printResult() throws NativeClientException {
		printDebug();
	}

	/**
	 * Any exception, including getParser() failing before execute() or a missing TLV, is caught
	 * and discarded, so output stops at the failing step.
	 */
	public void printResult(PrintStream out) {
		try {
			out.println(BinaryUtil.toHexStringForDebug(response));

			TLVParser parser = super.getParser();

			AccountInfoTLV accountInfo = (AccountInfoTLV)parser.getInstance(Tag.ACCOUNT_INFO_TLV);
			out.println(accountInfo.toTlvString(0));

			FlowControlInfoTLV flowCtrl = (FlowControlInfoTLV)parser.getInstance(Tag.FLOW_CONTROL_INFO_TLV);
			out.println(flowCtrl.toTlvString(0));

			ListTLV currencies = (ListTLV)parser.getInstance(Tag.LIST, Tag.CURRENCY_INFO_TLV);
			out.println(currencies.toTlvString(0));

			ListTLV subAccts = (ListTLV)parser.getInstance(Tag.LIST, Tag.SUB_ACCOUNT_INFO_TLV);
			out.println(subAccts.toTlvString(0));

			ListTLV spendingLimitList = (ListTLV)parser.getInstance(Tag.LIST, Tag.SPENDING_LIMIT_TLV);
			out.println(spendingLimitList.toTlvString(0));

            // The required-field list may be absent; it is printed only when present.
            ListTLV requiredFieldList = (ListTLV)parser.getOptionalInstance(Tag.LIST, Tag.REQUIRED_FIELD_TLV);
            if (requiredFieldList != null) {
                out.println(requiredFieldList.toTlvString(0));
            }
        } catch (Exception e) {
        }
	}

	/**
	 * Sets the parameter.
	 *
	 * @param version
	 * @param username
	 * @param password
	 * @param consoleId
	 */
	public void setParams(String version, String username, String password, String consoleId) {
		// A non-numeric version is ignored by execute(), which then leaves the client's version
		// unchanged.
		params.put("version", version);
		params.put("username", username);
		params.put("password", password);
		params.put("consoleId", consoleId);
	}

	/**
	 * Sets the parameter.
	 *
	 * @param version
	 * @param username
	 * @param password
	 * @param consoleId
	 * @param serviceEntity
	 */
	public void setParams(String version, String username, String password, String consoleId, String serviceEntity) {
		// Same as the four-argument form plus serviceEntity; a null argument is stored as a null
		// map entry.
		params.put("version", version);
		params.put("username", username);
		params.put("password", password);
		params.put("consoleId", consoleId);
		params.put("serviceEntity", serviceEntity);
	}

    /**
     * Sets the parameter for version 12.
     *
     * @param username
     * @param password
     * @param consoleId
     */
    public void setParamsWithDefaultProtocolVersion(String username, String password, String consoleId) {
        // Fixes version to "12", so execute() switches the client to protocol 12 before posting.
        params.put("version", "12");
        params.put("username", username);
        params.put("password", password);
        params.put("consoleId", consoleId);
    }
    
    /**
     * Sets the parameter for version 12.
     *
     * @param username
     * @param password
     * @param consoleId
     * @param serviceEntity
     */
    public void setParamsWithDefaultProtocolVersion(String username, String password, String consoleId, String serviceEntity) {
        params.put("version", "12");
        params.put("username", username);
        params.put("password", password);
        params.put("consoleId", consoleId);
        params.put("serviceEntity", serviceEntity);
    }
}
