/*
 * Opens a guest session through crGuestSess.action from country, language, yob, mob, dob and a
 * console id, sent under "account."-prefixed keys except consoleId. printResult() logs the hex
 * dump, then reads a currency LIST, the account info and the flow-control info from the reply in
 * that order and logs each.
 */
package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.AccountInfoTLV;
import com.draratro.snei.np.nativeclient.tlv.FlowControlInfoTLV;
import com.draratro.snei.np.nativeclient.tlv.ListTLV;
import com.draratro.snei.np.nativeclient.tlv.TLV;
import com.draratro.snei.np.nativeclient.tlv.TLVParser;
import com.draratro.snei.np.nativeclient.tlv.Tag;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

import java.util.List;

/**
 * CreateGuestSession
 *
 */
public class CreateGuestSession extends APIBase {
	
	public CreateGuestSession(NativeClient client) {
		super(client, "crGuestSess.action");
	}

	public void printResult() throws NativeClientException {
		printDebug(BinaryUtil.toHexStringForDebug(response));
		
		// getParser() throws when execute() has not run, so printResult() must follow execute().
		TLVParser parser = super.getParser();
		
		ListTLV currencyInfoList = (ListTLV)parser.getInstance(Tag.LIST);
		printDebug(currencyInfoList.toTlvString(0));
		for(TLV currencyInfo : (List<TLV>)currencyInfoList.getTlvList()) {
			currencyInfo.toTlvString(0);
		}

		AccountInfoTLV account = (AccountInfoTLV)parser.getInstance(Tag.ACCOUNT_INFO_TLV);
		printDebug(account.toTlvString(0));
		
		FlowControlInfoTLV flowCtrl = (FlowControlInfoTLV)parser.getInstance(Tag.FLOW_CONTROL_INFO_TLV);
		printDebug(flowCtrl.toTlvString(0));
	}

	/**
	 * Sets the parameter.
	 * 
	 * @param version
	 * @param country
	 * @param language
	 * @param yob
	 * @param mob
	 * @param dob
	 * @param consoleId
	 */
	public void setParams(String version, String country, String language,
							String yob, String mob, String dob,
							String consoleId) {
		// execute() reads "version" to set the client's protocol before posting; a value that does
		// not parse as an int is dropped there.
		params.put("version", version);
		params.put("account.country", country);
		params.put("account.language", language);
		params.put("account.yob", yob);
		params.put("account.mob", mob);
		params.put("account.dob", dob);
		params.put("consoleId", consoleId);
	}
	
	/**
	 * Sets the parameter for version 12.
	 * 
	 * @param country
	 * @param language
	 * @param yob
	 * @param mob
	 * @param dob
	 * @param consoleId
	 */
	public void setParamsWithDefaultProtocolVersion(String country, String language,
								String yob, String mob, String dob,
								String consoleId) {
		// Same keys as setParams but version is fixed to "12", which stays set on the client for
		// this call and later ones made with it.
		params.put("version", "12");
		params.put("account.country", country);
		params.put("account.language", language);
		params.put("account.yob", yob);
		params.put("account.mob", mob);
		params.put("account.dob", dob);
		params.put("consoleId", consoleId);
	}

}
