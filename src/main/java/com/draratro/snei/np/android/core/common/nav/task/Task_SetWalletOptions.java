/*
 * Updates wallet options through a temporary CAM session signed in with the stored account's
 * credential. The sign-in also uses the owner id, locale, country, birth date, token and platform
 * from the bundle. The new session must belong to the same account as the existing session "ZNK".
 * The current wallet options are read, and they are written back with the auto-deposit flag
 * carried over and the second option set to "false". On success, the locale is saved into the
 * stored account session and a model of the set response goes under "5jg". Once the try block is
 * entered, the temporary session's remote side is deleted on every exit.
 */
package com.draratro.snei.np.android.core.common.nav.task;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.draratro.snei.np.android.account.NpAccountManager;
import com.draratro.snei.np.android.account.AccountSession;
import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.NativeClientAPI;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.api.GetWalletOptions;
import com.draratro.snei.np.nativeclient.api.SetWalletOptions;
import com.draratro.snei.np.nativeclient.exception.HttpResponseException;
import com.draratro.snei.np.nativeclient.exception.NativeInputException;
import com.draratro.snei.np.nativeclient.exception.NativeServerException;
import com.draratro.snei.np.nativeclient.exception.UndefinedServerException;
import com.draratro.snei.np.nativeclient.tlv.Tag;
import com.draratro.snei.np.nativeclient.tlv.WalletOptionTLV;

import unnamed.ErrorConverter;
import unnamed.ModelUtils;
import unnamed.NavSession;
import unnamed.NavSessionManager;

/**
 * Sets wallet options, keeping the current auto deposit flag.
 */
public class Task_SetWalletOptions extends TaskBase {

    public Task_SetWalletOptions(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    protected final int execute(Bundle parameter, Bundle result) {
        String sessionId = parameter.getString("ZNK");
        String ownerId = parameter.getString("n4e");
        String locale = parameter.getString("PWL");
        String homeCountry = parameter.getString("JQj");
        String dob = parameter.getString("Tk3");
        String npToken = parameter.getString("NqG");
        String platform = parameter.getString("(RU");
        
        // Without a stored account there is no credential to sign in with. This returns the same
        // code as a failed session creation.
        AccountSession account = NpAccountManager.INSTANCE.loadSession();
        if (account == null) {
            return -2146959359;
        }
        NavSession session = NavSessionManager.getInstance().createSession(NativeClient.ApiType.CAM);
        if (session == null) {
            return -2146959359;
        }
        // The credential comes from the stored account, not from the bundle. A nonzero sign-in
        // code is returned before the try, so the finally block does not run for it.
        int errorCode = session.signIn(ownerId, account.getCredential(), locale, homeCountry, dob, npToken, platform);
        if (errorCode != 0) {
            return errorCode;
        }

        // Check that both sessions belong to the same account.
        try {
            // The new session's account id is compared with the one behind "ZNK". A missing "ZNK"
            // session and a mismatch both return -2146959309.
            long current = session.getSessionInfo().getAccount().getAccountId();
            NavSession realCurrent = NavSessionManager.getInstance().findSession(sessionId);
            if (realCurrent == null) {
                return -2146959309;
            }
            if (current != realCurrent.getSessionInfo().getAccount().getAccountId()) {
                return -2146959309;
            }

            // The read goes through the new session, not the one found by "ZNK".
            GetWalletOptions api = NativeClientAPI.getWalletOptions(session.getNativeClient());
            errorCode = ErrorConverter.responseBytesToCode(api.getResponse());
            if (errorCode != 0) {
                return errorCode;
            }

            WalletOptionTLV wo = (WalletOptionTLV) api.getParser().getInstance(Tag.WALLET_OPTION_TLV);
            
            // Only a flag value of 1 counts as on. For example, 1 is sent as "true", while 0 or
            // any other value is sent as "false".
            boolean isOn = wo.getAutoDepositFlag() == 1;
            // The first argument keeps the current auto-deposit state. The second is always the
            // literal "false".
            SetWalletOptions opt = NativeClientAPI.setWalletOptions(session.getNativeClient(),
                    Boolean.toString(isOn),
                    "false");
            // This status is read from the set request.
            errorCode = ErrorConverter.responseBytesToCode(opt.getResponse());
            if (0 == errorCode) {
                if (0 == errorCode) {
                    // The locale is persisted only after the set request reported success, so a
                    // failed update leaves the stored account unchanged.
                    account.setLocale(locale);
                    NpAccountManager.INSTANCE.updateSession(account);
                }
                // The result model is built from the set response, not from the options read
                // before.
                result.putParcelable("5jg", ModelUtils.toModel(opt));
            }
            return errorCode;
        } catch (NativeInputException e) {
            // The code is stored, and after the finally block runs it reaches the final return.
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
        } finally {
            // Runs after every return inside the try and after each catch, so the temporary
            // session is deleted whether the update succeeded or failed.
            session.deleteRemoteSession();
        }

        return errorCode;
    }

    @Override
    protected final boolean isValidInput(Bundle parameter) {
        if (parameter == null) {
            return false;
        }
        String sessionId = parameter.getString("ZNK");
        // All seven strings must be non-empty. getString returns null for a missing key, and
        // isEmpty rejects it, so no containsKey check is needed.
        if (TextUtils.isEmpty(sessionId) ||
                TextUtils.isEmpty(parameter.getString("n4e")) ||
                TextUtils.isEmpty(parameter.getString("PWL")) ||
                TextUtils.isEmpty(parameter.getString("JQj")) ||
                TextUtils.isEmpty(parameter.getString("Tk3")) ||
                TextUtils.isEmpty(parameter.getString("NqG")) ||
                TextUtils.isEmpty(parameter.getString("(RU"))) {
            return false;
        }
        
        return true;
    }

}
