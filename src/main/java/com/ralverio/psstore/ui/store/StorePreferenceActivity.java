/*
 * Runs the store settings screen: the auto sign-in check box, a deactivate row, the app version,
 * the intellectual property notice, a user agreement activity and the mobile download size limit.
 * onCreate creates a ContentCenter only when external storage is mounted and keeps it only if init
 * returns 0 or -2138110964; updateViews builds the layout and enables rows by sign-in state and
 * whether contentCenter exists. The auto sign-in flag lives in the account session when
 * AccountUtil.isOnline is true and in SigninPrefs otherwise, written on each toggle and again in
 * onDestroy. Sign-in results return on request code 1.
 */
package com.ralverio.psstore.ui.store;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralverio.psstore.AppInternalActivity;
import com.ralverio.psstore.R;
import com.ralverio.psstore.util.DensityResourceResolver;
import com.ralverio.psstore.util.DownloadFileUtil;
import com.ralverio.psstore.util.EncodingUtils;
import com.ralverio.psstore.util.GlobalState;
import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.NetworkUtil;
import com.ralverio.psstore.util.SignInPreferences;
import com.ralverio.psstore.util.ViewUtils;
import com.draratro.snei.np.android.account.AccountSession;
import com.draratro.snei.np.android.account.NpAccountManager;
import com.draratro.snei.np.android.core.common.nav.model.SessionInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import unnamed.AccountUtil;
import unnamed.ContentCenter;
import unnamed.NavServiceManager2;
import unnamed.ServiceType;
import unnamed.SigninPrefs;
import unnamed.StorageUtils;

public class StorePreferenceActivity extends AppInternalActivity {

    /**
     * Fallback store for the AutoSignIn flag, used whenever AccountUtil.isOnline is false.
     */
    private SigninPrefs prefs;

    CheckBox optionCheckBox;
    private FrameLayout autoSignInView;
    private TextView versionView;
    TextView downloadSizeText;
    private LinearLayout eulaLayout;
    private LinearLayout intellectualLayout;
    private LinearLayout deactivateLayout;
    private NpAccountManager accountManager;
    private AccountSession accountSession = null;
    /**
     * Null when storage was not mounted, init failed, or after releaseContentCenter; every use is
     * guarded by a null check.
     */
    ContentCenter contentCenter;

    static final String TAG = StorePreferenceActivity.class
            .getSimpleName();

    // flips the check box and stores the new auto sign-in flag
    static void updateCheckedSetting(StorePreferenceActivity activity, boolean isChecked) {
        Logger.markStep();
        // isChecked is the state before the click and the new state is its inverse, so true
        // unchecks the box and stores false.
        if (isChecked) {
            activity.optionCheckBox.setChecked(false);
            activity.setAutoSignInFlag(false);
        } else {
            activity.optionCheckBox.setChecked(true);
            activity.setAutoSignInFlag(true);
        }
    }

    /**
     * Dialog id 1 is built by onCreateDialog as the intellectual property notice.
     */
    static void handleLegalClick(StorePreferenceActivity activity) {
        activity.showDialog(1);
    }

    /**
     * Request code 2 matches no case in onActivityResult, so the returned result is ignored apart
     * from the super call.
     */
    static void handleResetClick(StorePreferenceActivity activity) {
        activity.startActivityForResult(new Intent(activity, ShowUserAgreementActivity.class), 2);
    }

    /**
     * Dialog id 2 is built by onCreateDialog as the mobile download size dialog.
     */
    static void handleClearClick(StorePreferenceActivity activity) {
        activity.showDialog(2);
    }

    /**
     * Starts the tertiary load with a listener bound to this activity; does nothing if
     * contentCenter is null.
     */
    static void handleQueryCompleted(StorePreferenceActivity activity) {
        if (activity.contentCenter != null) {
            Logger.markStep();
            activity.contentCenter.loadTertiary(new StorePreferenceErrorResultListener(activity));
        }
    }

    static void handleQueryError(StorePreferenceActivity activity) {
        activity.showErrorDialog(-2146955141, new StorePreferenceSignoutClickListener(activity),
                new StorePreferenceCancelListener(activity), new Object[0]);
    }

    /**
     * Returns true only when the store session exists, is not a guest, is logged in and a network
     * is available. Without such a session it starts SigninActivity for requestCode, whose result
     * returns to onActivityResult; with a session but no network it runs an error action through a
     * listener that keeps requestCode. Both of those paths return false, so the caller must not
     * start its query.
     */
    final boolean startRequest(int requestCode) {
        SessionInfo kvs = NavServiceManager2.getInstance().getSession(
                ServiceType.STORE.ordinal());
        boolean isSignedIn = false;
        if (kvs == null || kvs.getGuest() || !kvs.getLoggedIn()) {
            isSignedIn = false;
            Intent intent = new Intent();
            intent.setClass(this, SigninActivity.class);
            intent.putExtra("GuestSignIn", false);
            startActivityForResult(intent, requestCode);
        } else if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
            isSignedIn = true;
        } else {
            // show error dialog
            StorePreferenceSessionListener sessionBuilder = new StorePreferenceSessionListener(this, requestCode);
            runActionWithArgs(-2146955240, sessionBuilder, new Object[0]);
        }
        return isSignedIn;
    }

    /**
     * Inflates the whole layout again, so every view field and click listener is rebound on each
     * call; onCreate and onActivityResult rely on this to refresh the screen after sign-in
     * changes.
     */
    final void updateViews() {

        setContentView(DensityResourceResolver
                .resolveResourceId(getApplicationContext(),
                        R.layout.preference));

        boolean signedIn = false;
        long fallbackId = SignInPreferences
                .getFallbackAccountId(getApplicationContext());
        // Counts as signed in when a positive fallback account id is stored or, failing that, when
        // the saved sign-in state has a non-empty username; e.g. an id of 0 and username "" leave
        // the account rows disabled.
        if (fallbackId > 0) {
            signedIn = true;
        } else {
            String onlineId = AccountUtil.loadSignInState(
                    getApplicationContext()).getUsername();
            if (!TextUtils.isEmpty(onlineId)) {
                signedIn = true;
            }
        }
        ((TextView) findViewById(R.id.preference_title_text)).setText(this
                .getResources().getString(R.string.msg_setting));
        ((TextView) findViewById(R.id.preference_category_account)).setText(
                this.getResources().getString(R.string.msg_account));

        autoSignInView = ((FrameLayout) findViewById(R.id.auto_signin_view));
        TextView autoSigninTextView = (TextView) findViewById(R.id.auto_signin_text);
        autoSigninTextView.setText(this.getResources().getString(
                R.string.msg_automatic_signin_from_next_time));
        // The auto sign-in row only gets a click listener when signed in; otherwise it is shown
        // with the disabled text color and does nothing.
        if (signedIn) {
            autoSigninTextView.setTextColor(this.getResources().getColor(
                    R.color.cmn_text));
            autoSignInView
                    .setOnClickListener(new StorePreferenceCheckClickListener(
                            this));
        } else {
            autoSigninTextView.setTextColor(this.getResources().getColor(
                    R.color.cmn_text_disable));
        }

        optionCheckBox = (CheckBox) findViewById(R.id.checkbox);
        ViewUtils.sizeToBackground((View) optionCheckBox);
        boolean flag = this.getResources().getBoolean(
                R.bool.AutoSignIn);
        Logger.markStep();
        
        // Starts from the resource default; the online path overrides it only when a session
        // loads, while the offline path always takes the stored preference.
        boolean flag2 = flag;
        if (AccountUtil.isOnline()) {
            accountManager = NpAccountManager.INSTANCE;
            if (accountManager != null) {
                accountSession = accountManager.loadSession();
                if (accountSession != null) {
                    flag2 = accountSession.isAutoSignIn();
                }
            }
        } else {
            flag2 = prefs.getBooleanPref("AutoSignIn");
        }
        Logger.markStep();
        
        optionCheckBox.setChecked(flag2);
        // The box shows the stored value even when signed out, but can only be changed while
        // signed in.
        optionCheckBox.setEnabled(signedIn);

        ((TextView) findViewById(R.id.preference_category_activation))
                .setText(this.getResources().getString(
                        R.string.msg_system_activation));
        deactivateLayout = (LinearLayout) findViewById(R.id.deactivate);
        TextView deactivateTextView = (TextView) findViewById(R.id.deactivate_text);
        deactivateTextView.setText(this.getResources().getString(
                R.string.msg_deactivate));
        // The deactivate row is clickable only while a ContentCenter exists.
        if (contentCenter != null) {
            deactivateTextView.setTextColor(this.getResources().getColor(
                    R.color.cmn_text));
            deactivateLayout
                    .setOnClickListener(new StorePreferenceSigninClickListener(
                            this));
        } else {
            deactivateTextView.setTextColor(this.getResources().getColor(
                    R.color.cmn_text_disable));
        }
        
        ((TextView) findViewById(R.id.preference_category_information))
                .setText(this.getResources()
                        .getString(R.string.msg_info));
        ((TextView) findViewById(R.id.version_title)).setText(this
                .getResources().getString(R.string.msg_version));
        versionView = (TextView) findViewById(R.id.version);
        
        // If the package lookup fails the version text keeps whatever the layout gives it.
        try {
            PackageInfo packageInfo = this.getPackageManager()
                    .getPackageInfo("com.ralverio.psstore",
                            PackageManager.GET_META_DATA);
            Logger.markStep();
            versionView.setText(String.format("%1$s", packageInfo.versionName));
        } catch (PackageManager.NameNotFoundException e) {
            Logger.markStep();
        }

        intellectualLayout = (LinearLayout) findViewById(R.id.intellectual_view);
        ((TextView) findViewById(R.id.intellectual_property)).setText(this
                .getResources().getString(
                        R.string.msg_intellectual_property_notices));
        intellectualLayout
                .setOnClickListener(new StorePreferenceLegalClickListener(this));

        eulaLayout = (LinearLayout) findViewById(R.id.eula_layout);
        ((TextView) findViewById(R.id.eula)).setText(this.getResources()
                .getString(R.string.msg_eula));
        eulaLayout.setOnClickListener(new StorePreferenceResetClickListener(
                this));
        
        // Shows the current mobile download limit as a size label and makes the row clickable.
        int downloadMaxSize = DownloadFileUtil
                .getMobileDownloadMaxSize(getApplicationContext());
        downloadSizeText = (TextView) findViewById(R.id.mobile_download_max_size_display);
        downloadSizeText
                .setText(DownloadFileUtil.getSizeLabel(downloadMaxSize));
        LinearLayout mobileDownloadMaxSizeLayout = (LinearLayout) findViewById(R.id.mobile_download_max_size_layout);
        mobileDownloadMaxSizeLayout
                .setOnClickListener(new StorePreferenceClearClickListener(this));
    }

    /**
     * Calls showProgress(false) and then starts the primary load with a result listener bound to
     * this activity; skipped entirely when contentCenter is null.
     */
    final void onRequestStarted() {
    
        if (contentCenter != null) {
            Logger.markStep();
            showProgress(false);
            contentCenter
                    .loadPrimary(new StorePreferenceResultListener(this));
        }
    }

    /**
     * Ends the query started by onRequestStarted by dismissing its wait indicator.
     */
    final void finishQuery() {
        dismissCommandDialogs();
    }

    /**
     * Shuts down the ContentCenter, ignoring the returned code, and clears the field so later null
     * checks treat it as gone; a second call does nothing.
     */
    private void releaseContentCenter() {
        if (contentCenter != null) {
            int result = contentCenter.shutdownAll();
            Logger.markStep();
            contentCenter = null;
        }
    }

    final DialogInterface.OnClickListener getDialogClickListener() {
        return new StorePreferenceOptionClickListener(this);
    }

    final DialogInterface.OnCancelListener getDialogCancelListener() {
        return new StorePreferenceDismissListener(this);
    }

    private String readCopyrightNotice() {
    
        BufferedReader br = null;
        Resources res = this.getResources();
        StringBuilder sb = new StringBuilder();
        try {
            InputStream is = res
                    .openRawResource(R.raw.copyright_notice_psm);
            br = new BufferedReader(new InputStreamReader(is,
                    EncodingUtils.getCharset()));
            String str = "";
            while ((str = br.readLine()) != null) {
                sb.append(str + "\n");
            }
        } catch (IOException ex) {
            // whatever was read so far is returned
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException ex) {
            }
        }
        return sb.toString();
    }

    /**
     * Only request code 1 is handled. RESULT_OK rebuilds the views and retries startRequest(1),
     * starting the query if now signed in; result code 1 finishes the current dialog's task for
     * this activity; any other code, such as RESULT_CANCELED, only rebuilds the views.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.markStep();
        switch (requestCode) {
        case 1:
            if (resultCode == Activity.RESULT_OK) {
                updateViews();
                boolean isSignedIn = startRequest(1);
                if (isSignedIn) {
                    onRequestStarted();
                }
            } else if (resultCode == 1) {
                GlobalState.getCurrentDialog().finishTask(getActivityId());
            } else {
                updateViews();
            }
        default:
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stops here when the activity is already finishing, so no views, prefs or ContentCenter
        // are set up.
        if (isFinishing()) {
            return;
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // prefs must exist before updateViews, whose offline path reads AutoSignIn from it.
        prefs = new SigninPrefs(this);

        setCommandHandler(createCommandHandler(new StorePreferenceCommandListener(this)));

        // check mount SD
        if (StorageUtils.isExternalStorageMounted()) {
            contentCenter = new ContentCenter();
            int initResult = contentCenter.init(getApplicationContext());
            // Results 0 and -2138110964 both keep the ContentCenter; any other code releases it
            // and shows an error dialog with that code, so updateViews below sees a null
            // contentCenter.
            switch (initResult) {
            case -2138110964:
                Logger.markStep();
                break;
            case 0:
                Logger.markStep();
                break;
            default:
                Logger.markStep();
                releaseContentCenter();
                showErrorDialog(initResult, getDialogClickListener(),
                        getDialogCancelListener(), new Object[0]);
                break;
            }
        }

        // Runs after the ContentCenter decision so the deactivate row reflects whether one was
        // kept.
        updateViews();
    }

    /**
     * Dialog 1 is the legal notice filled with readCopyrightNotice's text, dialog 2 the download
     * size dialog whose listener is set before setupViews; other ids go to the superclass.
     */
    @Override
    protected Dialog onCreateDialog(int dialogId, Bundle args) {
        Logger.markStep();
        Dialog dialog;
        if (dialogId == 1) {
            dialog = new LegalDocDialog(this);
            ((LegalDocDialog) dialog).setTitle((int) R.string.msg_intellectual_property_notices);
            ((LegalDocDialog) dialog).setBodyText(readCopyrightNotice());
            ((LegalDocDialog) dialog)
                    .setOnCancelListener(new StorePreferenceDialogCancelListener(this));
            ((LegalDocDialog) dialog)
                    .setOkClickListener(new StorePreferenceCloseClickListener(this));
        } else if (dialogId == 2) {
            dialog = new MobileDownloadSizeDialog(this);
            ((MobileDownloadSizeDialog) dialog)
                    .setSizeListener(new StorePreferenceStorageListener(this));
            ((MobileDownloadSizeDialog) dialog).setupViews();
        } else {
            return super.onCreateDialog(dialogId, args);
        }
        return dialog;
    }

    /**
     * Saves the check box state once more, clears the ContentCenter cache and then releases it;
     * the cache is cleared first because release sets the field to null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (optionCheckBox != null) {
            setAutoSignInFlag(optionCheckBox.isChecked());
        }
        if (contentCenter != null) {
            contentCenter.clearCache();
        }
        releaseContentCenter();
    }

    /**
     * Online, the flag goes into the loaded account session and the session is saved back; a null
     * session logs an error and a null manager stores nothing. Offline, the flag goes into
     * SigninPrefs under AutoSignIn.
     */
    private void setAutoSignInFlag(final boolean checked) {
        Logger.markStep();
        if (AccountUtil.isOnline()) {
            accountManager = NpAccountManager.INSTANCE;
            if (accountManager != null) {
                accountSession = accountManager.loadSession();
                if (accountSession != null) {
                    accountSession.setAutoSignIn(checked);
                    accountManager.updateSession(accountSession);
                } else {
                    Logger.logError(TAG,
                            "setAutoSignInFlag: mUserAccountInfo is null");
                }
            }
        } else {
            prefs.putBooleanPref("AutoSignIn", checked);
        }
    }
}
