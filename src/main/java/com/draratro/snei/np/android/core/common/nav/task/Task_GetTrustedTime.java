/*
 * Delegates clock synchronisation to NavSessionActions.syncClock, passing four strings taken from
 * the parameter bundle. It copies the two long values "0yp" and "ztc" from a scratch bundle into
 * the result and returns syncClock's code.
 */
package com.draratro.snei.np.android.core.common.nav.task;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import unnamed.NavSessionActions;

public class Task_GetTrustedTime extends TaskBase {

    public Task_GetTrustedTime(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    protected final int execute(Bundle parameter, Bundle result) {
        String ip = parameter.getString("RqZ");
        String ownerId = parameter.getString("vYW");
        String password = parameter.getString("AkV");
        String locale = parameter.getString("-^^");
        // A scratch bundle receives syncClock's output, so only the two copied keys reach result.
        Bundle navResult = new Bundle();
        int errorCode = NavSessionActions.syncClock(ip, ownerId, password, locale, navResult);
        // Copied whatever errorCode is. Bundle.getLong yields 0 for a missing key, so a failed
        // sync can report zeros here.
        result.putLong("0yp", navResult.getLong("0yp"));
        result.putLong("ztc", navResult.getLong("ztc"));
        return errorCode;
    }

    @Override
    protected final boolean isValidInput(Bundle parameter) {
        if (parameter == null) {
            return false;
        }
        // Validation uses getString with TextUtils.isEmpty and no containsKey, because a missing
        // key returns null and isEmpty treats null as empty.
        String ip = parameter.getString("RqZ");
        if (TextUtils.isEmpty(ip)) {
            return false;
        }
        String ownerId = parameter.getString("vYW");
        if (TextUtils.isEmpty(ownerId)) {
            return false;
        }
        String password = parameter.getString("AkV");
        if (TextUtils.isEmpty(password)) {
            return false;
        }
        String locale = parameter.getString("-^^");
        if (TextUtils.isEmpty(locale)) {
            return false;
        }
        
        return true;
    }

}
