/*
 * Handles cancelling the password dialog. When the launch asked for a result, it posts the request
 * code back to the owning BaseFragment if one is found, otherwise to the activity.
 */
package com.ralverio.psstore.util;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;

import com.ralverio.psstore.AppBaseActivity;

import unnamed.BaseFragment;

final class PasswordCancelListener implements DialogInterface.OnCancelListener {
    final AppBaseActivity activity;
    final int requestCode;
    final int ownerFragmentId;

    PasswordCancelListener(AppBaseActivity inActivity,
            int inRequestCode, int inOwnerFragmentId) {
        activity = inActivity;
        requestCode = inRequestCode;
        ownerFragmentId = inOwnerFragmentId;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        Logger.markStep();
        // -1 means the caller wanted no result, so nothing is posted.
        if (requestCode != -1) {
            Fragment ownedFragment = null;
            BaseFragment ownedHostedFragment;
            if (ownerFragmentId != -1) {
                Fragment targetFragment = activity
                        .getSupportFragmentManager().findFragmentById(
                                ownerFragmentId);
                // A fragment that is missing or not a BaseFragment leaves the activity as the
                // receiver.
                if (targetFragment instanceof BaseFragment) {
                    ownedFragment = targetFragment;
                }
            }
            ownedHostedFragment = (BaseFragment) ownedFragment;
            if (ownedHostedFragment == null) {
                activity.postRequestResult(requestCode);
            } else {
                ownedHostedFragment.postResult(requestCode);
            }
        }
    }
}
