/*
 * Signs in a remote session with the stored credential pair and fetches account service detail for
 * one service type and page window, then turns the outcome into an integer status. isValidInput
 * gates execute: it requires non-empty strings under KG8, pol, bIX, Gdc, yh2 and CiP, and requires
 * the int keys PyW and WKk to be present. execute reads the credential store, signs in a session
 * created with ApiType.CAM, calls the native API, and maps either the response bytes or a caught
 * exception to a code. The converted model goes into the output bundle only on code 0, and the
 * remote session is deleted in the finally block after the call.
 */
package com.draratro.snei.np.android.core.common.nav.task;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.draratro.snei.np.nativeclient.NativeClient.ApiType;
import com.draratro.snei.np.nativeclient.NativeClientAPI;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.api.GetAccountServiceDetail;
import com.draratro.snei.np.nativeclient.exception.HttpResponseException;
import com.draratro.snei.np.nativeclient.exception.NativeServerException;
import com.draratro.snei.np.nativeclient.exception.UndefinedServerException;

import unnamed.ErrorConverter;
import unnamed.ModelUtils;
import unnamed.NavSession;
import unnamed.EncryptedStore;
import unnamed.NavSessionManager;

public class Task_GetAccountServiceDetail extends TaskBase {

	public Task_GetAccountServiceDetail(Context context, Bundle input) {
		super(context, input);
	}

	@Override
	protected final boolean isValidInput(Bundle input) {
		if (input == null)
			return false;

		// The two int keys are checked only for presence, because Bundle.getInt returns 0 for a
		// missing key, so an absent offset or limit would otherwise look like 0.
		if (TextUtils.isEmpty(input.getString("KG8"))
				|| TextUtils.isEmpty(input.getString("pol"))
				|| TextUtils.isEmpty(input.getString("bIX"))
				|| TextUtils.isEmpty(input.getString("Gdc"))
				|| TextUtils.isEmpty(input.getString("yh2"))
				|| !input.containsKey("PyW")
				|| !input.containsKey("WKk")
				|| TextUtils.isEmpty(input.getString("CiP"))) {
			return false;
		}

		return true;
	}

	@Override
	protected final int execute(Bundle input, Bundle output) {
		int offset = input.getInt("PyW");
		int limit = input.getInt("WKk");
		String serviceTypeData = input.getString("CiP");

		String onlineId = input.getString("KG8");
		String serviceId = input.getString("pol");
		String deviceId = input.getString("bIX");
		String uri = input.getString("Gdc");
		String locale = input.getString("yh2");
		String secureId = null;
		String ticketKey = null;

		EncryptedStore credentials = NavSessionManager.getInstance()
				.getCredentialStore();
		// With no credential store there is nothing to sign in with, so execute returns before any
		// session is created.
		if (credentials == null)
			return -2146959328;

		// check the credentials
		secureId = credentials.getPrimaryValue();
		ticketKey = credentials.getSecondaryValue();
		// Both stored values must be non-empty, and this case returns a different code from the
		// missing-store case above.
		if ((TextUtils.isEmpty(secureId) || TextUtils.isEmpty(ticketKey)))
			return -2146959309;

		NavSession session = NavSessionManager.getInstance().createSession(
				ApiType.CAM);

		int result = session.signIn(onlineId, secureId, ticketKey, deviceId,
				serviceId, uri, locale);
		// A non-zero sign-in code is passed straight back, and the detail request is not made.
		if (result != 0)
			return result;

		try {
			GetAccountServiceDetail response = NativeClientAPI
					.getAccountServiceDetail(session.getNativeClient(),
							serviceTypeData, offset, limit);

			// A call that does not throw can still carry a server error, so the code from the
			// response bytes decides whether the model is written.
			result = ErrorConverter.responseBytesToCode(response
					.getResponse());

			// output may be null; the request still runs and only the status is reported.
			if (result == 0 && output != null) {
				output.putParcelable("KD0", ModelUtils.toModel(response));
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
			// This runs after success and after each caught exception, so once the try is entered
			// the remote session is removed.
			session.deleteRemoteSession();
		}

		return result;
	}
}
