/*
 * Starts SigninActivity for a result from an Activity or support Fragment and turns the returned
 * result into exactly one SigninCallback call. The host must check isRequestCode and pass the
 * result to onActivityResult, since the launcher sees no result any other way. On success it
 * refreshes the store session first.
 */
package com.ralverio.psstore.util;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralverio.psstore.ui.main.MainPresenter;
import com.ralverio.psstore.ui.store.SigninActivity;
import com.draratro.snei.np.android.core.common.nav.model.SessionInfo;

import unnamed.NavSessionManager2;
import unnamed.SessionRegistry;

public class SigninLauncher {
    private static final String TAG = SigninLauncher.class.getSimpleName();

    /**
     * Held as Object; launch picks Activity or Fragment by runtime type, and the shown constructor
     * supplies an Activity.
     */
    private Object host;
    private int requestCode;
    private SigninCallback callback;
    private boolean returnToMain;

    public SigninLauncher(Activity host, SigninCallback callback) {
        assert host != null;
        assert callback != null;
        this.host = host;
        // Fixed request code 1001; isRequestCode compares incoming codes against it.
        this.requestCode = 1001;
        this.callback = callback;
        this.returnToMain = false;
    }

    public final void launch() {
        if (host instanceof Activity) {
            Activity casted = (Activity)host;
            Intent intent = new Intent(casted.getApplicationContext(), SigninActivity.class);
            // The intent is built with the application context but started from the activity, so
            // the result comes back to that activity.
            casted.startActivityForResult(intent, requestCode);
        } else if (host instanceof Fragment) {
            Fragment casted = (Fragment)host;
            Intent intent = new Intent(casted.getActivity().getApplicationContext(), SigninActivity.class);
            // Fragment.startActivityForResult sends the result to the fragment's own
            // onActivityResult.
            casted.startActivityForResult(intent, requestCode);

        }
    }

    public final void onActivityResult(int responseCode, Intent data) {
        Logger.markStep();
        // set on every path that did not complete the sign-in
        boolean cancelled = false;
        switch (responseCode) {
            case Activity.RESULT_OK:
                // RESULT_OK is not enough on its own: the store session must also hold session
                // info, or the result is reported through onError.
                NavSessionManager2 session = SessionRegistry.getStoreSession();
                SessionInfo sessionInfo = session.getSessionInfo();
                if (sessionInfo != null) {
                    Logger.markStep();
                    session.refreshSession();
                    callback.onSuccess();
                } else {
                    cancelled = true;
                    callback.onError();
                }
                break;
            case Activity.RESULT_CANCELED:
                // A cancel with no result intent is a plain user cancel.
                if (data == null) {
                    cancelled = true;
                    callback.onCancel();
                } else {
                    // The status extra defaults to 0 when absent, which also counts as a cancel;
                    // any status other than 0 and the listed code is an error.
                    int status = data.getIntExtra("yXw", 0);
                    switch (status) {
                        case -2147311054:
                        case 0:
                            cancelled = true;
                            callback.onCancel();
                            break;
                        default:
                            cancelled = true;
                            callback.onError();
                            break;
                    }
                }
                break;
            // Any other result code is reported as an error.
            default:
                cancelled = true;
                callback.onError();
                break;
        }
        // Resumes the main screen after a failed or cancelled sign-in, only if returnToMain is set
        // and a main screen is registered.
        if (returnToMain && cancelled) {
            MainPresenter mainPresenter = GlobalState.getMainScreen();
            if (mainPresenter != null) {
                mainPresenter.onResumeHandler();
            }
        }
    }

    public final boolean isRequestCode(int target) {
        return target == requestCode;
    }
}
