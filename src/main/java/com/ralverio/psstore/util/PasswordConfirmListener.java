/*
 * Handles a button click on the password dialog. On the positive button it reads the typed
 * password, adds it to the pending start intent, launches the web activity through
 * WebActivityLauncher and shows the opening toast. Any other button, or a dialog without the
 * password field, instead posts the request code back to the owning BaseFragment or the activity,
 * the same way a cancel does.
 */
package com.ralverio.psstore.util;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.ralverio.psstore.AppBaseActivity;
import com.ralverio.psstore.R;

import unnamed.BaseFragment;

final class PasswordConfirmListener implements DialogInterface.OnClickListener {
    final AppBaseActivity activity;
    final int requestCode;
    final int ownerFragmentId;
    /**
     * Built by launchInternal with Category and UserId extras; this listener adds Password before
     * it is started.
     */
    final Intent startIntent;

    PasswordConfirmListener(AppBaseActivity inActivity,
            int inRequestCode, int inOwnerFragmentId, Intent inStartIntent) {
        activity = inActivity;
        requestCode = inRequestCode;
        ownerFragmentId = inOwnerFragmentId;
        startIntent = inStartIntent;
    }

    @Override
    public final void onClick(final DialogInterface dialog,
            final int which) {
        // -1 is DialogInterface.BUTTON_POSITIVE; every other button takes the last branch.
        if (which == -1) {
            // Only a Dialog can be searched for the password view.
            if (dialog instanceof Dialog) {
                View editTextView = ((Dialog) dialog)
                        .findViewById(R.id.edit_password);
                // The view must be an EditText; otherwise control falls through to posting the
                // result without launching.
                if (editTextView instanceof EditText) {
                    String password = ((EditText) editTextView)
                            .getText().toString();
                    if (password == null) {
                        password = "";
                    }
                    // An empty field sends an empty string as the password.
                    startIntent.putExtra("Password", password);
                    // The stored requestCode and ownerFragmentId decide between startActivity and
                    // startActivityForResult, and whether the fragment or the activity starts it.
                    WebActivityLauncher.startIntent(activity,
                            startIntent, requestCode, ownerFragmentId);
                    WebActivityLauncher
                            .showOpeningToast(activity.getApplicationContext());
                    // Returning here skips the result posting below, so a launched page reports
                    // back only through its own activity result.
                    return;
                }
                Logger.markStep();
                Logger.markStep();
                // -1 means no result was requested; otherwise the code goes to the BaseFragment
                // with ownerFragmentId if one is found, else to the activity.
                if (requestCode != -1) {
                    Fragment ownedFragment = null;
                    BaseFragment ownedHostedFragment;
                    if (ownerFragmentId != -1) {
                        Fragment targetFragment = activity
                                .getSupportFragmentManager().findFragmentById(
                                        ownerFragmentId);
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
            } else {
                // Reached when the DialogInterface is not a Dialog, so no password can be read.
                Logger.markStep();
                if (requestCode != -1) {
                    Fragment ownedFragment = null;
                    BaseFragment ownedHostedFragment;
                    if (ownerFragmentId != -1) {
                        Fragment targetFragment = activity
                                .getSupportFragmentManager().findFragmentById(
                                        ownerFragmentId);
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
        } else {
            // Any button other than the positive one ends here, reporting the request code as a
            // cancel would.
            Logger.markStep();
            if (requestCode != -1) {
                Fragment ownedFragment = null;
                BaseFragment ownedHostedFragment;
                if (ownerFragmentId != -1) {
                    Fragment targetFragment = activity
                            .getSupportFragmentManager().findFragmentById(
                                    ownerFragmentId);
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
}
