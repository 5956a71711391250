/*
 * Opens the store's web activity for a category action, choosing the activity class from screen
 * size and store type. For external keys with a known user, it first shows a password dialog whose
 * listeners finish the launch; otherwise it starts the activity at once and shows an opening
 * toast. Request codes and owner fragment ids travel with the launch, so results can come back to
 * a fragment as well as the activity; -1 in either means none.
 */
package com.ralverio.psstore.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.ralverio.psstore.AppBaseActivity;
import com.ralverio.psstore.R;
import com.ralverio.psstore.ui.store.GrcWebActivity;
import com.ralverio.psstore.ui.store.IgpGrcWebActivity;
import com.ralverio.psstore.ui.store.IgpRotatableGrcWebActivity;
import com.ralverio.psstore.ui.store.RotatableGrcWebActivity;
import com.ralverio.psstore.ui.store.ServiceUrls;

import unnamed.AccountUtil;
import unnamed.BaseFragment;

public class WebActivityLauncher {
    static final String TAG = WebActivityLauncher.class.getSimpleName();
    /**
     * Bundle keys that hand the launch to PasswordDialogProvider, prefixed with the class name so
     * they differ from other extras' keys.
     */
    static final String EXTRA_START_INTENT = WebActivityLauncher.class.getName()
            + ".startActivityIntent";
    static final String EXTRA_REQUEST_CODE = WebActivityLauncher.class.getName()
            + ".requestCode";
    static final String EXTRA_OWNER_FRAGMENT_ID = WebActivityLauncher.class.getName()
            + ".ownerFragmentId";

    /**
     * No result and no owner fragment; the overloads below add a request code and an explicit user
     * id.
     */
    public static void launch(AppBaseActivity host, String action) {
        launchInternal(host, action, -1, -1, null);
    }

    public static void launch(AppBaseActivity host, String action, int requestCode) {
        launchInternal(host, action, requestCode, -1, null);
    }

    public static void launch(AppBaseActivity host, String action, int requestCode, String userId) {
        launchInternal(host, action, requestCode, -1, userId);
    }

    private static void launchInternal(AppBaseActivity host, String action,
            int requestCode, int ownerFragmentId, String userId) {
        // extra-large screens get the non-rotatable web activities
        boolean isXLarge = ((4 == (host.getResources().getConfiguration()
                .screenLayout & 15)));

        Intent intent;
        // screenLayout & 15 keeps the size bits and 4 is SCREENLAYOUT_SIZE_XLARGE; store type 3
        // selects the Igp variants in both branches.
        if (isXLarge) {
            if (host.getStoreType() == 3) {
                intent = new Intent(host, IgpGrcWebActivity.class);
            } else {
                intent = new Intent(host, GrcWebActivity.class);
            }
        } else {
            if (host.getStoreType() == 3) {
                intent = new Intent(host,
                        IgpRotatableGrcWebActivity.class);
            } else {
                intent = new Intent(host, RotatableGrcWebActivity.class);
            }
        }
        intent.putExtra("Category", action);
        String applicableUserId = null;
        // Only external keys carry a user id. An explicit userId wins; otherwise the signed-in
        // username is used when a fallback account id is stored, and 0 means none.
        if (ServiceUrls.isExternalKey(action)) {
            if (TextUtils.isEmpty(userId)) {
                long fallbackId = SignInPreferences.getFallbackAccountId(host);
                if (fallbackId != 0) {
                    applicableUserId = AccountUtil.loadSignInState(host).getUsername();
                }
            } else {
                applicableUserId = userId;
            }
        }

        // With no user id, the activity starts at once without a password step.
        if (TextUtils.isEmpty(applicableUserId)) {
            startIntent(host, intent, requestCode, ownerFragmentId);
            showOpeningToast(host.getApplicationContext());
        } else {
            // a signed-in user must confirm the password before the page opens
            intent.putExtra("UserId", applicableUserId);
            Bundle dialogArgs = new Bundle();
            dialogArgs.putParcelable(EXTRA_START_INTENT, intent);
            dialogArgs.putInt(EXTRA_REQUEST_CODE, requestCode);
            dialogArgs.putInt(EXTRA_OWNER_FRAGMENT_ID, ownerFragmentId);
            // The host manages dialog 10012; the provider rebuilds the launch from dialogArgs when
            // the user confirms.
            host.showManagedDialog(10012, dialogArgs,
                    new PasswordDialogProvider(host));
        }
    }

    /**
     * The fragment's id becomes the owner fragment id, so results go back to that fragment.
     */
    public static void launchFromFragment(BaseFragment host, String action,
            int requestCode) {
        launchInternal((AppBaseActivity) host.getActivity(), action,
                requestCode, host.getId(), null);
    }

    /**
     * Duration 1 is Toast.LENGTH_LONG and gravity 80 is Gravity.BOTTOM.
     */
    static void showOpeningToast(Context applicationContext) {
        Toast toast = Toast.makeText(applicationContext,
                applicationContext.getString(R.string.msg_opening_sen_website),
                1);
        toast.setGravity(80, 0, 0);
        toast.show();
    }

    /**
     * Four cases: requestCode -1 uses startActivity, otherwise startActivityForResult, called on
     * the owner fragment when ownerFragmentId finds one, else on the host. A fragment id that no
     * longer resolves falls back to the host.
     */
    static void startIntent(FragmentActivity host, Intent intent,
            int requestCode, int ownerFragmentId) {
        Fragment ownerFragment = null;
        if (ownerFragmentId != -1) {
            ownerFragment = host.getSupportFragmentManager()
                    .findFragmentById(ownerFragmentId);
        }
        if (requestCode == -1) {
            if (ownerFragment == null) {
                host.startActivity(intent);
            } else {
                ownerFragment.startActivity(intent);
            }
        } else if (ownerFragment == null) {
            host.startActivityForResult(intent, requestCode);
        } else {
            ownerFragment.startActivityForResult(intent, requestCode);
        }
    }
}
