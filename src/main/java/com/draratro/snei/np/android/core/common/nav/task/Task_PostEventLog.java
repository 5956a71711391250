/*
 * Posts an event log entry through an existing session found by "ZNK". The session must be
 * authenticated and must not be a guest session. The integers "lqC" and "LQb" are sent as decimal
 * strings, together with the strings "FvG" and "4Wt". The return value is 0 or a code from
 * ErrorConverter or one of the constants below.
 */
package com.draratro.snei.np.android.core.common.nav.task;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.NativeClientAPI;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.exception.HttpResponseException;
import com.draratro.snei.np.nativeclient.exception.NativeServerException;
import com.draratro.snei.np.nativeclient.exception.UndefinedServerException;

import unnamed.ErrorConverter;
import unnamed.NavSession;
import unnamed.NavSessionManager;

/**
 * Posts usage log.
 */
public class Task_PostEventLog extends TaskBase {

    public Task_PostEventLog(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    protected final int execute(Bundle parameter, Bundle result) {
        String ssoCookie = parameter.getString("ZNK");
        int logId = parameter.getInt("lqC");
        int subId = parameter.getInt("LQb");
        String param1 = parameter.getString("FvG");
        String param2 = parameter.getString("4Wt");
        
        NavSession separateSession = NavSessionManager.getInstance().findSession(ssoCookie);
        // An unknown session and an unauthenticated one get the same code.
        if (separateSession == null || !separateSession.isAuthenticated()) {
            return -2146959357;
        }
        // Guest sessions are refused with their own code before any request is sent.
        if (separateSession.getSessionInfo().getGuest()) {
            return -2146959328;
        }

        NativeClient client = separateSession.getNativeClient();
        // The preset value is what is returned when UndefinedServerException is caught, since that
        // catch leaves it untouched. The sibling tasks set the same value in their matching catch.
        int result_ = -2146959325;
        try {
            int statusCode = ErrorConverter.responseBytesToCode(
                    NativeClientAPI.postEventLog(client, "" + logId, param1, param2, "" + subId).getResponse());
            if (statusCode != 0) {
                result_ = statusCode;
            } else {
                result_ = 0;
            }
        } catch (NativeServerException e) {
            result_ = ErrorConverter.serverExceptionToCode(e);
        } catch (NativeClientException e) {
            result_ = ErrorConverter.nativeClientExceptionToCode(e);
        } catch (UndefinedServerException e) {
            // Should not reach to this line.
        } catch (HttpResponseException e) {
            result_ = ErrorConverter.httpResponseToCode(e);
        }

        return result_;
    }

    @Override
    protected final boolean isValidInput(Bundle parameter) {
        if (parameter == null) {
            return false;
        }
        // All five keys must be present, but only "ZNK" is checked for content. The two strings
        // may be null or empty, and the two ints may hold any value.
        if (!(parameter.containsKey("ZNK") &&
                parameter.containsKey("lqC") &&
                parameter.containsKey("LQb") &&
                parameter.containsKey("FvG") &&
                parameter.containsKey("4Wt"))) {
            return false;
        }
        String sso = parameter.getString("ZNK");
        if (TextUtils.isEmpty(sso)) {
            return false;
        }
        
        return true;
    }
}
