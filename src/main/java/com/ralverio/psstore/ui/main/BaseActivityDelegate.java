/*
 * Forwards dialog, action and activity-launch requests to the AppBaseActivity passed to the
 * constructor, so code holding only the delegate can reach that activity. The reference is set
 * once in the constructor and cleared by detach. Every forwarding method dereferences it directly,
 * so each must be called between construction and detach.
 */
package com.ralverio.psstore.ui.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.ralverio.psstore.AppBaseActivity;

/**
 * Base class for activity delegates including access to the delegated Activity from dialogs.
 */
public class BaseActivityDelegate {

    /** Tag for logging. */
    private static final String TAG = BaseActivityDelegate.class.getSimpleName();

    /** Construct a delegate. */
    public BaseActivityDelegate(AppBaseActivity activity) {
        // Subclasses pass a narrower activity type here and may keep their own typed reference
        // alongside this one.
        this.activity = activity;
    }

    /** Reference to the delegated Activity. */
    private AppBaseActivity activity;

    /** Detach the delegate from the Activity. */
    public void detach() {
        // After this, getActivity returns null and each forwarding method below would throw on the
        // null reference.
        activity = null;
    }

    /**
     * The trailing varargs reach the activity as one array, in the order given.
     */
    public final void showConfirmDialog(int arg1, DialogInterface.OnClickListener action,
            DialogInterface.OnCancelListener cancelAction, Object... args) {
        activity.showConfirmDialog(arg1, action, cancelAction, args);
    }

    public final void showDialogFragment(int arg1, Bundle args, DialogCallback callback) {
        activity.showDialogFragment(arg1, args, callback);
    }

    public final void runAction(int actionId, ServiceCallback failCallback) {
        activity.runAction(actionId, failCallback);
    }

    public final void runActionWithArgs(int actionId, ServiceCallback failCallback, Object... args) {
        activity.runActionWithArgs(actionId, failCallback, args);
    }

    public final void startActivityWithCallback(Intent intent, int code, FailureCallback callback) {
        activity.startActivityWithCallback(intent, code, callback);
    }

    public final void registerDialogCallback(DialogCallback callback) {
        activity.registerDialogCallback(callback);
    }

    public final AppBaseActivity getActivity() {
        return activity;
    }
}
