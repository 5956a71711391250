package com.ralverio.psstore;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.Handler;

/**
 * Base of the screens that other apps, the launcher or shortcuts start. Once the start-up
 * initialisation has finished, it posts its pending action: the state check, then the screen's
 * own sequence.
 */
public abstract class AppExternalActivity extends AppBaseActivity {
    /** Error reported to a caller that could not be identified. */
    private int errorCode = -2146955241;
    /** Set when the screen was re-created by the system in the middle of its work. */
    private Integer recoverErrorCode = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved state means the system re-created the screen rather than a caller starting it
        // anew.
        if (savedInstanceState != null) {
            // A request interrupted by the system cannot be resumed; it is reported as cancelled.
            this.recoverErrorCode = Integer.valueOf(-2146955107);
        }
    }

    /** The activity that started this one for a result, or null when none did. */
    protected final ComponentName getCallerInfo() {
        return getCallingActivity();
    }

    /** The error code the starter passed, or the generic error. */
    protected final int getErrorCode() {
        // The caller's extra wins; the field default applies only when the extra is absent.
        return getIntent().getIntExtra(ErrorCodeKeys.ERROR_CODE, this.errorCode);
    }

    protected final Integer getRecoverErrorCode() {
        return this.recoverErrorCode;
    }

    @Override
    protected void onInitialize() {
        super.onInitialize();
        // Posted so the pending action runs after onInitialize and the current start-up call have
        // returned.
        new Handler().post(new ExternalActivityTask(this));
    }

    /** Runs on the main loop after onInitialize. */
    final void performPendingAction() {
        if (isFinishing()) {
            return;
        }
        // verifyStateOrFinish may finish the screen; the sequence starts only when it did not.
        verifyStateOrFinish();
        if (!isFinishing()) {
            startSequence();
        }
    }

    /** Checks that the screen may run; finishes the activity when it may not. */
    protected void verifyStateOrFinish() {
    }

    /** The screen's own work, started once the state check passed. */
    protected void startSequence() {
    }

    /** The home command sequence ended: the home screen has nothing left to show. */
    final void onHomeSequenceEnd() {
        if (!isFinishing()) {
            finish();
        }
    }
}
