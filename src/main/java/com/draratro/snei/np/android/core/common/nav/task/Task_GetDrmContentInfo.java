/*
 * Fetches DRM content info for an authenticated, non-guest session already registered for an
 * online id, and writes the converted model under MPy on success. isValidInput requires seven keys
 * to be present but checks only ZNK for emptiness. execute reads three ints and four strings,
 * passes them to the native API on the session's existing client, and maps the response bytes or a
 * caught exception to a status code. No session is created or deleted here.
 */
package com.draratro.snei.np.android.core.common.nav.task;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.NativeClientAPI;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.api.GetDrmContentInfo;
import com.draratro.snei.np.nativeclient.exception.HttpResponseException;
import com.draratro.snei.np.nativeclient.exception.NativeServerException;
import com.draratro.snei.np.nativeclient.exception.UndefinedServerException;

import unnamed.ErrorConverter;
import unnamed.ModelUtils;
import unnamed.NavSession;
import unnamed.NavSessionManager;

public class Task_GetDrmContentInfo extends TaskBase {

	public Task_GetDrmContentInfo(Context context, Bundle input) {
		super(context, input);
	}

	@Override
	protected final boolean isValidInput(Bundle input) {
		// Apart from ZNK, the string keys are only checked for presence, so an empty content id or
		// domain id reaches the API.
		if (input == null || !input.containsKey("ZNK")
				|| !input.containsKey("J6a")
				|| !input.containsKey("0Hc")
				|| !input.containsKey("0EQ")
				|| !input.containsKey("sUo")
				|| !input.containsKey("uBb")
				|| !input.containsKey("9sb")
				|| TextUtils.isEmpty(input.getString("ZNK"))) {
			return false;
		}
		return true;
	}

	@Override
	protected final int execute(Bundle input, Bundle output) {
		int result;
		String onlineId = input.getString("ZNK");

		// getInt is reliable here because validation confirmed these keys are present.
		int format = input.getInt("J6a");
		int drmType = input.getInt("0Hc");
		int licenseType = input.getInt("0EQ");
		String contentId = input.getString("sUo");
		String cid = input.getString("uBb");
		String domainId = input.getString("9sb");
		// S2C is not among the validated keys, so streamingId is null when it is absent.
		String streamingId = input.getString("S2C");

		NavSession session = NavSessionManager.getInstance()
				.findSession(onlineId);
		// These are the same session rules as the credit card task: a missing or unauthenticated
		// session gives one code, and a guest session gives another.
		if (session == null || !session.isAuthenticated()) {
			return -2146959357;
		} else if (session.getSessionInfo().getGuest()) {
			return -2146959328;
		}

		NativeClient client = session.getNativeClient();
		try {
			// The ints go to the API as decimal strings, so format 2 becomes "2". The argument
			// order is contentId, domainId, streamingId, drmType, licenseType, format, cid, which
			// differs from the order the values are read in.
			GetDrmContentInfo response = NativeClientAPI
					.getDrmContentInfo(client, contentId, domainId, streamingId,
							String.valueOf(drmType), String.valueOf(licenseType),
							String.valueOf(format), cid);

			result = ErrorConverter.responseBytesToCode(response
					.getResponse());

			// The model is written only for code 0 and only when output is non-null.
			if (result == 0 && output != null) {
				output.putParcelable("MPy", ModelUtils.toModel(response));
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
