/*
 * Fetches stored credit card info through the session already registered for an online id, and
 * writes the converted model to the output bundle on success. Only an authenticated, non-guest
 * session is used, and its existing native client is reused, so no session is created or deleted.
 */
package com.draratro.snei.np.android.core.common.nav.task;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.NativeClientAPI;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.api.GetCreditCardInfo;
import com.draratro.snei.np.nativeclient.exception.HttpResponseException;
import com.draratro.snei.np.nativeclient.exception.NativeServerException;
import com.draratro.snei.np.nativeclient.exception.UndefinedServerException;

import unnamed.ErrorConverter;
import unnamed.ModelUtils;
import unnamed.NavSession;
import unnamed.NavSessionManager;

public class Task_GetCreditCardInfo extends TaskBase {

	public Task_GetCreditCardInfo(Context context, Bundle input) {
		super(context, input);
	}

	@Override
	protected final boolean isValidInput(Bundle input) {
		if (input == null || !input.containsKey("ZNK")
				|| TextUtils.isEmpty(input.getString("ZNK"))) {
			return false;
		}
		return true;
	}

	@Override
	protected final int execute(Bundle input, Bundle output) {
		int result;
		String onlineId = input.getString("ZNK");
		NavSession session = NavSessionManager.getInstance()
				.findSession(onlineId);
		// A missing or unauthenticated session returns one code, and a guest session returns
		// another, so card info is requested only for a full signed-in account.
		if (session == null || !session.isAuthenticated()) {
			return -2146959357;
		} else if (session.getSessionInfo().getGuest()) {
			return -2146959328;
		}

		NativeClient client = session.getNativeClient();
		try {
			GetCreditCardInfo response = NativeClientAPI
					.getCreditCardInfo(client);

			// The response's own bytes decide the status even when no exception was thrown.
			result = ErrorConverter.responseBytesToCode(response
					.getResponse());

			// The model is written only for code 0 and only if an output bundle was supplied.
			if (result == 0 && output != null) {
				output.putParcelable("Ste", ModelUtils.toModel(response));
			}
		} catch (NativeServerException nse) {
			result = ErrorConverter.serverExceptionToCode(nse);
		} catch (UndefinedServerException use) {
			result = -2146959325;
		} catch (NativeClientException nce) {
			result = ErrorConverter.nativeClientExceptionToCode(nce);
		} catch (HttpResponseException e) {
			result = ErrorConverter.httpResponseToCode(e);
		}

		return result;
	}
}
