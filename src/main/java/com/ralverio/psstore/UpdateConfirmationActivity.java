/*
 * Asks the user whether to update and passes the choice on. onCreate reads the update details from
 * the launching Intent and stores the expected MD5 for UpdateDownloadReceiver. It then picks
 * texts, buttons and an analytics action from the situation type and the Terminated and Mandatory
 * flags. Accepting queues an UpdateCheckTask, which calls back into isDownloadQueued,
 * setResultWithIntent and finish. Declining, the back key or the cancel dialogs finish with
 * RESULT_CANCELED, and reportAnswer sends the answer to the notifier chosen by updateAction.
 */
package com.ralverio.psstore;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ralverio.psstore.util.DensityResourceResolver;
import com.ralverio.psstore.util.EncodingUtils;
import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.MessageDialogs;

import unnamed.AnalyticsEvent;
import unnamed.UpdateActions;
import unnamed.UpdateNotifier;

public class UpdateConfirmationActivity extends AppInternalActivity {
    static final String TAG = UpdateConfirmationActivity.class.getSimpleName();
    /**
     * Views and update details are static fields: each onCreate overwrites them, and
     * UpdateCheckTask reads appUrl from here rather than from an Intent.
     */
    private static TextView mandatingText;
    private static TextView promptingText;
    private static TextView packageNameText;
    
    private static Button okayButton;
    private static Button updateButton;
    private static Button cancelButton;
    private static View buttonCenter;
    
    private static boolean terminated = false;
    private static boolean mandatory = false;
    static String appUrl = "";
    private static String applicationName = "";
    private static String packageName = "";
    private static String appMd5 = "";
    private boolean showApplicationName;
    
    private AnalyticsEvent updateAction;
    
    /**
     * Both default listeners ignore events, so dialog 1, which is built from them, never sets a
     * result or finishes the activity.
     */
    private DialogInterface.OnClickListener okClickListener = new EmptyClickListener(this);
    
    private DialogInterface.OnCancelListener cancelListener = new EmptyCancelListener(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Everything below is skipped when the activity is already finishing, including the
        // assignment of updateAction that reportAnswer needs.
        if (!isFinishing()) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(DensityResourceResolver.resolveResourceId(getApplicationContext(), R.layout.update_confirmation));

            mandatingText = (TextView)findViewById(R.id.MandatingText);
            promptingText = (TextView)findViewById(R.id.PromptingText);
            packageNameText = (TextView)findViewById(R.id.PackageNameText);
            
            okayButton = (Button)findViewById(R.id.OkayButton);
            updateButton = (Button)findViewById(R.id.UpdateButton);
            cancelButton = (Button)findViewById(R.id.CancelButton);
            buttonCenter = findViewById(R.id.button_center);
            
            final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            final SharedPreferences.Editor e = preferences.edit();
            // update_md5 is cleared and committed before the extras are read, then overwritten
            // with AppMd5 below. UpdateDownloadReceiver reads this key to verify the finished
            // download.
            e.putString("update_md5","");
            e.commit();
            
            Intent intent = getIntent();
            terminated = intent.getBooleanExtra("Terminated", false);
            mandatory = intent.getBooleanExtra("Mandatory", false);
            appUrl = intent.getStringExtra("AppUrl");
            applicationName = intent.getStringExtra("ApplicationName");
            packageName = intent.getStringExtra("PackageName");
            appMd5 = intent.getStringExtra("AppMd5");
            showApplicationName = intent.getBooleanExtra("ShowApplicationName", false);
            
            // The AppUrl extra is required, since replace is called on it directly.
            // UpdateCheckTask parses this cleaned value.
            appUrl = appUrl.replace("\n", "");
            appUrl = appUrl.trim();
            
            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            final SharedPreferences.Editor editor = prefs.edit();
            editor.putString("update_md5", appMd5);
            editor.commit();
            
            View dialogFrame = findViewById(R.id.dialog_background_image);
            
            View uc = findViewById(R.id.layout_update_confirmation);
            uc.setOnTouchListener(new UpdateConfirmationTouchListener(this, dialogFrame));

            // Situation type 2 or the ShowApplicationName flag selects the application wording,
            // which always shows the application name. In either wording, Terminated or Mandatory
            // leaves only the update button visible.
            if (getSituationType() == 2 || showApplicationName) {
                updateAction = AnalyticsEvent.CTL_APPLICATION_UPDATE_ACTION;
                
                mandatingText.setText(R.string.msg_must_update_app_below_use_content);
                packageNameText.setText(applicationName);
                packageNameText.setVisibility(View.VISIBLE);
                mandatingText.setVisibility(View.VISIBLE);
                
                if (terminated || mandatory) {
                    updateButton.setVisibility(View.VISIBLE);
                    okayButton.setVisibility(View.GONE);
                    cancelButton.setVisibility(View.GONE);
                } else {
                    buttonCenter.setVisibility(View.VISIBLE);
                    updateButton.setVisibility(View.GONE);
                    okayButton.setVisibility(View.VISIBLE);
                    cancelButton.setVisibility(View.VISIBLE);
                }
            } else {
                // packageName must be non-null here because equals is called on it. For required
                // updates, the account package gets its own analytics action, wording and visible
                // application name; any other package gets the generic wording.
                if (terminated || mandatory) {
                    if (packageName.equals("com.draratro.snei.np.android.account")) {
                        updateAction = AnalyticsEvent.AUC_ACCOUNT_MANAGER_UPDATE_ACTION;
                        
                        mandatingText.setText(R.string.msg_must_update_app_below_use_psstore);
                        packageNameText.setText(applicationName);
                        packageNameText.setVisibility(View.VISIBLE);
                    } else {
                        updateAction = AnalyticsEvent.AUC_REQUIRED_UPDATE_ACTION;
                        
                        mandatingText.setText(R.string.msg_must_update_this_app);
                    }
                    mandatingText.setVisibility(View.VISIBLE);
                    updateButton.setVisibility(View.VISIBLE);
                    okayButton.setVisibility(View.GONE);
                    cancelButton.setVisibility(View.GONE);
                } else {
                    // Optional update: the prompting text is made visible, which also lets the
                    // back key cancel with an UpdateCancel result.
                    updateAction = AnalyticsEvent.AUC_OPTIONAL_UPDATE_ACTION;
                    
                    buttonCenter.setVisibility(View.VISIBLE);
                    promptingText.setVisibility(View.VISIBLE);
                    updateButton.setVisibility(View.GONE);
                    okayButton.setVisibility(View.VISIBLE);
                    cancelButton.setVisibility(View.VISIBLE);
                }
            }
            
            updateButton.setOnClickListener(new UpdateButtonClickListener(this));
            okayButton.setOnClickListener(new OkayButtonClickListener(this));
            cancelButton.setOnClickListener(new CancelButtonClickListener(this));
        }
    }
    
    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        Dialog dialog = null;
        switch (id) {
        case 1:
            // UpdateCheckTask shows dialog 1 when external storage is not mounted. It uses the
            // empty listeners and the current situation type; other ids go to the superclass.
            dialog = MessageDialogs.showDialog(this, okClickListener, cancelListener, getSituationType(), -2146955232);
            break;
        default:
            dialog = super.onCreateDialog(id, args);
            break;
        }
        return dialog;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = true;
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            // Back cancels only while the update button or the prompting text is visible. In that
            // case it reports n and finishes like the cancel dialogs, with UpdateCancel set;
            // otherwise the superclass decides whether the key is consumed.
            if ((updateButton != null && updateButton.getVisibility() == View.VISIBLE)
                || (promptingText != null && promptingText.getVisibility() == View.VISIBLE)) {
                reportAnswer("n");
                
                Intent intent = new Intent();
                intent.putExtra("UpdateCancel", true);
                setResultWithIntent(RESULT_CANCELED, intent);
                
                this.finish();
            } else {
                consumed = super.onKeyDown(keyCode, event);
            }
            break;
        default:
            consumed = super.onKeyDown(keyCode, event);
            break;
        }
        return consumed;
    }
    
    /**
     * Sends the answer (y or n from the callers) to the channel that matches updateAction.
     * onCreate must have set updateAction first, since switching on a null enum throws
     * NullPointerException. The application action tags the account package as npam and any other
     * package as psm.
     */
    void reportAnswer(String answer) {
        switch (updateAction) {
        case AUC_ACCOUNT_MANAGER_UPDATE_ACTION:
            UpdateNotifier.notifyAccountManagerUpdate(answer);
            break;
        case AUC_REQUIRED_UPDATE_ACTION:
            UpdateNotifier.notifyRequiredUpdate(answer);
            break;
        case AUC_OPTIONAL_UPDATE_ACTION:
            UpdateNotifier.notifyOptionalUpdate(answer);
            break;
        case CTL_APPLICATION_UPDATE_ACTION:
            UpdateActions.sendApplicationUpdate(packageName.equals("com.draratro.snei.np.android.account") ? "npam" : "psm",
                                                answer);
            break;
        default:
            break;
        }
    }
    
    /**
     * Returns true if DownloadManager holds a pending, running or paused download whose URL and
     * title both equal the arguments, compared through equalsNullable. Successful and failed
     * downloads are not queried, so a finished earlier copy does not block a new one.
     */
    boolean isDownloadQueued(String uri, String title) {
        boolean isQueued = false;
        
        DownloadManager dm = (DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();
        // The status constants are separate bits, so OR-ing them matches a download in any of the
        // three states.
        query.setFilterByStatus(DownloadManager.STATUS_PENDING |
                                DownloadManager.STATUS_RUNNING |
                                DownloadManager.STATUS_PAUSED);
        Cursor cur = dm.query(query);
        
        int cnt = cur.getCount();
        Logger.markStep();
        
        // The cursor is read with moveToFirst and a do-while only after a positive count, so an
        // empty cursor never reads a row.
        if (cnt > 0) {
            int uriIdx = cur.getColumnIndex(DownloadManager.COLUMN_URI);
            int titleIdx = cur.getColumnIndex(DownloadManager.COLUMN_TITLE);
            int statusIdx = cur.getColumnIndex(DownloadManager.COLUMN_STATUS);
            
            cur.moveToFirst();
            do {
                try {
                    int status = cur.getInt(statusIdx);
                    Logger.markStep();
                    if (EncodingUtils.equalsNullable(uri, cur.getString(uriIdx)) &&
                        EncodingUtils.equalsNullable(title, cur.getString(titleIdx))) {
                        isQueued = true;
                        break;
                    }
                } catch (RuntimeException e) {
                    Logger.markExit();
                }
            } while (cur.moveToNext());
        }
        cur.close();
        
        return isQueued;
    }
}
