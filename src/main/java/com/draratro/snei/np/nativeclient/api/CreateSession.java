/*
 * Opens a user session through crSess.action with a username, password, console id and optional
 * serviceEntity. printResult() only logs the hex dump, while printResult(PrintStream) decodes the
 * reply: a currency LIST and an optional sub-account value, then, when the client's protocol
 * version is 3 or more, account info and flow-control info. The version a caller puts in params is
 * applied to the client by execute(), so it also decides which of those fields are read.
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
import com.draratro.snei.np.nativeclient.tlv.UInt32TLV;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

import java.io.PrintStream;
import java.util.List;

/**
 * CreateSession
 *
 */
public class CreateSession extends APIBase {
	
	public CreateSession(NativeClient client) {
		super(client, "crSess.action");
	}

	public void printResult() throws NativeClientException {
		printDebug();
	}
	
	
	public void printResult(PrintStream out) {
		try {
			out.println(BinaryUtil.toHexStringForDebug(response));
			
			TLVParser parser = super.getParser();
			
			ListTLV currencyInfoList = (ListTLV)parser.getInstance(Tag.LIST);
			// Null when the reply has no sub-account TLV, and then nothing is printed for it.
			UInt32TLV subAccountImage = (UInt32TLV)parser.getOptionalInstance(Tag.SUB_ACCOUNT_TLV);

			out.println(currencyInfoList.toTlvString(0));
			for(TLV currencyInfo : (List<TLV>)currencyInfoList.getTlvList()) {
				currencyInfo.toTlvString(0);
			}

			if(subAccountImage != null)
				out.println(subAccountImage.toTlvString(0));				

			// Client versions below 3 skip both TLVs, e.g. version 2 prints only the currency list
			// and sub-account, version 12 prints all four.
			if(isSupportedVersion(3)) {
				AccountInfoTLV account = (AccountInfoTLV)parser.getInstance(Tag.ACCOUNT_INFO_TLV);
				out.println(account.toTlvString(0));
				
				FlowControlInfoTLV flowCtrl = (FlowControlInfoTLV)parser.getInstance(Tag.FLOW_CONTROL_INFO_TLV);
				out.println(flowCtrl.toTlvString(0));
			}
		}
		catch(Exception e) {}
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
		// execute() turns this string into the client's version; a value that does not parse as an
		// int is ignored.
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
		// Version "12" passes isSupportedVersion(3), so printResult(PrintStream) also prints the
		// account and flow-control TLVs.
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
