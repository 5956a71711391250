/*
 * Fetches the encrypted password for an existing session and returns it to the caller. The session
 * is found by the "ZNK" string and its native client calls the encrypted-password API. If the
 * converted response status is zero, the value of the encrypted-password TLV is put under "dbM" in
 * the result bundle. execute returns 0 on success, otherwise a negative constant or a code from
 * ErrorConverter. isValidInput accepts only a bundle whose "ZNK" entry is a non-empty string.
 */
package com.draratro.snei.np.android.core.common.nav.task;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.draratro.snei.np.nativeclient.NativeClientAPI;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.api.GetEncryptedPassword;
import com.draratro.snei.np.nativeclient.exception.HttpResponseException;
import com.draratro.snei.np.nativeclient.exception.NativeInputException;
import com.draratro.snei.np.nativeclient.exception.NativeServerException;
import com.draratro.snei.np.nativeclient.exception.UndefinedServerException;
import com.draratro.snei.np.nativeclient.tlv.StringTLV;
import com.draratro.snei.np.nativeclient.tlv.Tag;

import unnamed.ErrorConverter;
import unnamed.NavSession;
import unnamed.NavSessionManager;

/**
 * Gets encrypted password from the Web API server.
 */
public class Task_GetEncryptedPassword extends TaskBase {

    public Task_GetEncryptedPassword(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    protected final int execute(Bundle parameter, Bundle result) {
        // Starts at 0 and is returned unchanged on success. Only the input-exception and
        // undefined-server catches overwrite it and then fall through to the final return.
        int errorCode = 0;
        
        String ssoCookie = parameter.getString("ZNK");
        NavSession session = NavSessionManager.getInstance().findSession(ssoCookie);
        // No session for this key: the same code as a missing session in the sibling tasks.
        if (session == null) {
            return -2146959357;
        }
        try {
            // The request is sent before the cancellation check, so a cancelled task has still
            // made the call; its response is just not read.
            GetEncryptedPassword api = NativeClientAPI.getEncryptedPassword(session.getNativeClient());
            // Check cancel
            if (isCancelled()) {
                errorCode = -2146959358;
                return errorCode;
            }
            // Parse
            int statusCode = ErrorConverter.responseBytesToCode(api.getResponse());
            if (statusCode != 0) {
                return statusCode;
            }
            // The cast expects the parser to hand back a StringTLV for this tag.
            StringTLV ept = (StringTLV) api.getParser().getInstance(Tag.ENCRYPED_PASSWORD_TLV);
            // Prepare result
            result.putString("dbM", ept.getValue());
            return errorCode;
        } catch (NativeInputException e) {
            errorCode = ErrorConverter.inputExceptionToCode(e);
        } catch (NativeServerException e) {
            return ErrorConverter.serverExceptionToCode(e);
        } catch (NativeClientException e) {
            return ErrorConverter.nativeClientExceptionToCode(e);
        } catch (UndefinedServerException e) {
            // Should not reach to this line.
            errorCode = -2146959325;
        } catch (HttpResponseException e) {
            return ErrorConverter.httpResponseToCode(e);
        }

        return errorCode;
    }

    @Override
    protected final boolean isValidInput(Bundle parameter) {
        if (parameter == null) {
            return false;
        }
        // Both a missing key and a null or empty value reject the bundle.
        if (!parameter.containsKey("ZNK")) {
            return false;
        }
        String sso = parameter.getString("ZNK");
        if (TextUtils.isEmpty(sso)) {
            return false;
        }
        
        return true;
    }
}
