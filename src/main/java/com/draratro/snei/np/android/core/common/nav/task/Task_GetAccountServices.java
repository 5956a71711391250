/*
 * Fetches one page of account services for the stored credential pair and returns an integer
 * status, with the converted model placed in the output bundle on success. isValidInput requires
 * the keys Pyc and Wsk to be present and ZNK to be non-empty. execute reads its sign-in strings
 * from other keys, checks the credential store, creates and signs in a CAM session, and calls the
 * native API with the offset and limit. The response bytes or a caught exception are mapped to a
 * code, and the finally block deletes the session if one was created.
 */
package com.draratro.snei.np.android.core.common.nav.task;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.draratro.snei.np.nativeclient.NativeClient.ApiType;
import com.draratro.snei.np.nativeclient.NativeClientAPI;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.api.GetAccountServices;
import com.draratro.snei.np.nativeclient.exception.HttpResponseException;
import com.draratro.snei.np.nativeclient.exception.NativeServerException;
import com.draratro.snei.np.nativeclient.exception.UndefinedServerException;

import unnamed.ErrorConverter;
import unnamed.ModelUtils;
import unnamed.NavSession;
import unnamed.EncryptedStore;
import unnamed.NavSessionManager;

public class Task_GetAccountServices extends TaskBase {

	public Task_GetAccountServices(Context context, Bundle input) {
		super(context, input);
	}

	@Override
	protected final boolean isValidInput(Bundle input) {
		if (input == null)
			return false;
		// Offset and limit only need to be present, since getInt on a missing key would quietly
		// yield 0.
		if (!input.containsKey("Pyc") || !input.containsKey("Wsk"))
			return false;
		if (TextUtils.isEmpty(input.getString("ZNK")))
			return false;
		if (TextUtils.isEmpty(input.getString("ZNK")))
			return false;
		return true;
	}

	@Override
	protected final int execute(Bundle input, Bundle output) {
		int result;
		int offset = input.getInt("Pyc");
		int limit = input.getInt("Wsk");
		String onlineId = input.getString("weu");
		String deviceId = input.getString("1pD");
		String serviceId = input.getString("8n2");
		String uri = input.getString("2tm");
		String locale = input.getString("094");
		String secureId = null;
		String ticketKey = null;

		EncryptedStore credentials = NavSessionManager.getInstance()
				.getCredentialStore();
		// With no credential store execute returns before a session exists, so the finally block
		// below is never reached.
		if (credentials == null)
			return -2146959328;
		// check the credentials
		secureId = credentials.getPrimaryValue();
		ticketKey = credentials.getSecondaryValue();
		if ((TextUtils.isEmpty(secureId) || TextUtils.isEmpty(ticketKey)))
			return -2146959309;

		// session starts as null and is assigned inside the try, so the finally block can tell
		// whether there is a remote session to delete.
		NavSession session = null;
		try {
			session = NavSessionManager.getInstance().createSession(
					ApiType.CAM);
			result = session.signIn(onlineId, secureId, ticketKey, deviceId,
					serviceId, uri, locale);
			if (result != 0) {
				// This return is inside the try, so the finally block still deletes the session
				// when sign-in fails.
				return result;
			}
			GetAccountServices response = NativeClientAPI
					.getAccountServices(session.getNativeClient(), offset,
							limit);

			// The response's own bytes are converted, so a non-throwing call can still end with a
			// non-zero code.
			result = ErrorConverter.responseBytesToCode(response
					.getResponse());

			// The model is written only for code 0 and only when the caller supplied an output
			// bundle.
			if (result == 0 && output != null) {
				output.putParcelable("Kc0", ModelUtils.toModel(response));
			}
		} catch (NativeServerException nse) {
			result = ErrorConverter.serverExceptionToCode(nse);
		} catch (UndefinedServerException use) {
			result = -2146959325;
		} catch (NativeClientException nce) {
			result = ErrorConverter.nativeClientExceptionToCode(nce);
		} catch (HttpResponseException e) {
			result = ErrorConverter.httpResponseToCode(e);
		} finally {
			// The null check covers the case where createSession itself threw before session was
			// assigned.
			if (session != null)
				session.deleteRemoteSession();
		}

		return result;
	}
}
