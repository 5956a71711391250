/*
 * Sends authMaster.action with a username, password and optional serviceEntity; no "version" key
 * is set, so execute() keeps the client's current version.
 */
package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

import java.io.PrintWriter;

/**
 * AuthenticateMasterAccount
 *
 */
public class AuthenticateMasterAccount extends APIBase {

	public AuthenticateMasterAccount(NativeClient client) {
		super(client, "authMaster.action");
	}

	public void printResult() throws NativeClientException {
		printDebug();
	}

	public void printResult(PrintWriter out) throws NativeClientException {
		out.println(BinaryUtil.toHexStringForDebug(response));
		// Called only for its check: it throws when execute() has not stored a response, after the
		// hex line was already written.
		super.getParser();
	}

	/**
	 * Sets the parameter.
	 * 
	 * @param username
	 * @param password
	 */
	public void setParams(String username, String password) {
		params.put("username", username);
		params.put("password", password);
	}

	
	/**
	 * Sets the parameter with service entity.
	 *
	 * @param username
	 * @param password
	 * @param serviceEntity
	 */
	public void setParams(String username, String password, String serviceEntity) {
		params.put("username", username);
		params.put("password", password);
		params.put("serviceEntity", serviceEntity);
	}
	
}
