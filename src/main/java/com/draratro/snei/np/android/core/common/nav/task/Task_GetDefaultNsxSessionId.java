/*
 * Produces an encoded session string from a duration and a content password through
 * ErrorConverter.encryptSessionData and returns it under TSO. No session or network call is
 * involved.
 */
package com.draratro.snei.np.android.core.common.nav.task;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import unnamed.ErrorConverter;

public class Task_GetDefaultNsxSessionId extends TaskBase {

	public Task_GetDefaultNsxSessionId(Context context, Bundle input) {
		super(context, input);
	}

	@Override
	protected final boolean isValidInput(Bundle input) {
		if (input == null
				|| TextUtils.isEmpty(input.getString("Odd"))
				|| !input.containsKey("h3O"))
			return false;
		return true;
	}

	@Override
	protected final int execute(Bundle input, Bundle output) {
		int result = 0;
		long durationMs = input.getLong("h3O");
		String contentPassword = input.getString("Odd");

		// The second argument is fixed at 0L, and the duration and password are passed as given.
		String obfuscated = ErrorConverter.encryptSessionData(durationMs, 0L, contentPassword);

		// An empty or null result is reported as a failure code and nothing is written; output is
		// not null-checked.
		if (!TextUtils.isEmpty(obfuscated))
			output.putString("TSO", obfuscated);
		else
			result = -2146959310;

		return result;
	}

}
