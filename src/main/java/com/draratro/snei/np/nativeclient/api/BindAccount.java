package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.AccountInfoTLV;
import com.draratro.snei.np.nativeclient.tlv.ListTLV;
import com.draratro.snei.np.nativeclient.tlv.TLVParser;
import com.draratro.snei.np.nativeclient.tlv.Tag;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

/**
 * BindAccount
 *
 */
public class BindAccount extends APIBase {
	
	public BindAccount(NativeClient client) {
		super(client, "bindAccount.action");
	}

	/**
	 * The account info is required; the required-field list is optional.
	 */
	public void printResult() throws NativeClientException {
		printDebug(BinaryUtil.toHexStringForDebug(response));

		TLVParser parser = super.getParser();

		AccountInfoTLV accountInfo = (AccountInfoTLV)parser.getInstance(Tag.ACCOUNT_INFO_TLV);
		printDebug(accountInfo.toTlvString(0));

		ListTLV requiredList = (ListTLV)parser.getOptionalInstance(Tag.LIST, Tag.REQUIRED_FIELD_TLV);
		if (requiredList != null) {
			printDebug(requiredList.toTlvString(0));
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
		// The version string is parsed by execute(); a non-numeric value leaves the client's
		// version unchanged.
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
		params.put("version", "12");
		params.put("username", username);
		params.put("password", password);
		params.put("consoleId", consoleId);
	}
	
	/**
	 * Sets the parameter for version 12.
	 * 
	 * @param version
	 *            not used; version 12 is always set
	 * @param username
	 * @param password
	 * @param consoleId
	 * @param serviceEntity
	 */
	public void setParamsWithDefaultProtocolVersion(String version, String username, String password, String consoleId, String serviceEntity) {
		// The version argument is ignored; "12" is always sent.
		params.put("version", "12");
		params.put("username", username);
		params.put("password", password);
		params.put("consoleId", consoleId);
		params.put("serviceEntity", serviceEntity);
	}

}
