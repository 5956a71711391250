/*
 * Reads the console activation status list through the session already registered for an online
 * id. It neither signs in nor deletes a session. execute looks up the session, calls the native
 * API, and if the task was cancelled during that call, reports a cancel code instead of reading
 * the response. On code 0 the LIST element of the parsed response is converted into parcelable
 * models and stored in the output bundle as an array list. Each listed exception type, including
 * input exceptions, maps to its own code.
 */
package com.draratro.snei.np.android.core.common.nav.task;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.draratro.snei.np.nativeclient.NativeClientAPI;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.api.GetConsoleActivationStatus;
import com.draratro.snei.np.nativeclient.exception.HttpResponseException;
import com.draratro.snei.np.nativeclient.exception.NativeInputException;
import com.draratro.snei.np.nativeclient.exception.NativeServerException;
import com.draratro.snei.np.nativeclient.exception.UndefinedServerException;
import com.draratro.snei.np.nativeclient.tlv.ListTLV;
import com.draratro.snei.np.nativeclient.tlv.Tag;

import java.util.ArrayList;

import unnamed.ErrorConverter;
import unnamed.ModelUtils;
import unnamed.NavSession;
import unnamed.NavSessionManager;

public class Task_GetConsoleActivationStatus extends TaskBase {

	public Task_GetConsoleActivationStatus(Context context, Bundle input) {
		super(context, input);
	}

	@Override
	protected final boolean isValidInput(Bundle input) {
		if (input == null || !input.containsKey("ZNK")
				|| TextUtils.isEmpty(input.getString("ZNK"))) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	protected final int execute(Bundle input, Bundle output) {
		int result;
		String onlineId = input.getString("ZNK");
		NavSession session = NavSessionManager.getInstance().findSession(onlineId);
		// No session for this id, as before sign-in or after sign-out: the same code as a missing
		// session in the sibling tasks.
		if (session == null) {
			return -2146959357;
		}
		try {
			GetConsoleActivationStatus response = NativeClientAPI
					.getConsoleActivationStatus(session.getNativeClient());
			// The cancel check comes after the network call returns, so the request still
			// completes and only its result is discarded.
			if (isCancelled()) {
				result = -2146959358;
			} else {
				result = ErrorConverter.responseBytesToCode(response
						.getResponse());

				if (result == 0) {
					// The element under Tag.LIST is cast to ListTLV, so the parser must return
					// that type for this response.
					ListTLV list = (ListTLV) response.getParser().getInstance(
							Tag.LIST);
					ArrayList res = new ArrayList<>();
					// Converted items are appended into res, which starts empty, so the stored
					// list holds only this response's entries.
					ModelUtils.addConvertedList(res, list);
					// output is not null-checked here, so callers must pass a bundle when the code
					// is 0.
					output.putParcelableArrayList("qku", res);
				}
			}
		} catch (NativeInputException nie) {
			// Input exceptions get their own mapping before the general server and client cases.
			result = ErrorConverter.inputExceptionToCode(nie);
		} catch (NativeServerException nse) {
			result = ErrorConverter.serverExceptionToCode(nse);
		} catch (NativeClientException nce) {
			result = ErrorConverter.nativeClientExceptionToCode(nce);
		} catch (UndefinedServerException e) {
			result = -2146959325;
		} catch (HttpResponseException e) {
			result = ErrorConverter.httpResponseToCode(e);
		}

		return result;
	}

}
