/*
 * Starts a downloaded title by launching an activity with an argument vector, after a chain of
 * checks. execute either resolves an intent the spec already holds, or checks that external
 * storage is mounted and the title's app info file exists. Unless the title was played within the
 * past year, it also checks that the feature list loads and asks for neither location nor camera.
 * Passing every check leads to the optional navi dialog and then launchPsmApp. A check that needs
 * the user shows a dialog and returns 4, and the listener classes later call
 * showNaviDialogIfNeeded, launchPsmApp or setState.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.ralverio.psstore.ui.library.LocalLibraryUtils;
import com.ralverio.psstore.ui.library.db.LibraryDBService;
import com.ralverio.psstore.util.LocaleInfo;
import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.MessageDialogs;
import com.ralverio.psstore.util.ServerUrls;
import com.ralverio.psstore.util.SignInPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class ContentStartNaviCommand extends ResultCommand {

    private static final String logTag6 = ContentStartNaviCommand.class.getSimpleName();
    /**
     * Id of the navi dialog, set to 1500 like the value given to super; the navi dialog listeners
     * use it to remove the dialog.
     */
    final int dialogId;
    /**
     * True from a launch, or from a spec intent with nothing to launch, until
     * resolveActivityResult clears it; while it is true, resumeIfPending does nothing and
     * onStopped resolves the result.
     */
    private boolean appLaunched;

    public ContentStartNaviCommand() {
        super(1500);
        dialogId = 1500;
    }

    /**
     * Builds the navi dialog for dialogId. inflateContent must run before setOkClickListener,
     * because the OK button is only looked up during inflation and a listener given earlier is
     * dropped. Any other id goes to the superclass.
     */
    @Override
    protected final Dialog createDialog(int id, Bundle bundle) {
        Dialog dialog = null;
        if (id == dialogId) {
            ContentStartNaviDialog cDialog = new ContentStartNaviDialog(getAppActivity());
            dialog = cDialog;
            cDialog.inflateContent();
            cDialog.setOnCancelListener(new NaviDialogCancelListener(this, cDialog));
            cDialog.setOkClickListener(new NaviDialogOkListener(this, cDialog));
        } else {
            dialog = super.createDialog(id, bundle);
        }
        return dialog;
    }

    /**
     * Clears appLaunched and resets the spec, then maps the result. A code other than RESULT_OK
     * passes through unchanged; onStopped passes 3 and gets 3. RESULT_OK with no intent, or with
     * no DETAILED_ERROR extra (default -1), gives 1. Any other error code shows its message dialog
     * with listeners built from 1 and returns 4; for example, DETAILED_ERROR = 5 shows the dialog
     * for code 5.
     */
    private int resolveActivityResult(Intent data, int resultCode) {
        Logger.markStep();
        appLaunched = false;
        ((ContentStartNaviData)getSpec()).resetState();
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                resultCode = 1;
            } else {
                int errCode = data.getIntExtra("DETAILED_ERROR", -1);
                Logger.markStep();
                if (errCode == -1) {
                    resultCode = 1;
                } else {
                    showDialogFor(MessageDialogs.createMessageInfo(getContext(), resolveRequestCode(), errCode),
                                  createButtonListener(1, 1),
                                  createCancelListener(1));
                    resultCode = 4;
                }
            }
        }
        return resultCode;
    }

    /**
     * Returns 3 without launching when the spec reports blocked. Otherwise it starts the activity
     * with request code 1016, passing the title file under the external files dir, the last
     * sign-in region and locale, the account id, the entitlement key and two storage paths. It
     * then records the same timestamp in the spec, event tracking and the library database, sets
     * appLaunched and returns 4. The outcome arrives through onActivityResult or onStopped.
     */
    int launchPsmApp(String contentId, ContentStartNaviData data) {
        int resultCode = 3;
        if (data.isBlocked()) {
            Logger.markStep();
        } else {
            Intent intent = new Intent();
            intent.setClassName(getContext(), "com.ralverio.psstore.PsmApp");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            File file = new File(getContext().getExternalFilesDir(null), "psm" + "/" + contentId);
            LocaleInfo locale = SignInPreferences.getLastLocale(getContext());
            intent.putExtra("argv", new String[]{"-x", file.getAbsolutePath(),
                                                 "-psnRegion",     String.valueOf(SignInPreferences.getLastRegion(getContext())),
                                                 "-psnLanguage",   locale.getLanguage(),
                                                 "-psnCountry",    locale.getCountry(),
                                                 "-psnAccountId",  String.valueOf(data.getAccountId()),
                                                 "-psnContentId",  data.getEntitlementKey(),
                                                 "-kdcRifPath",    ContentCenter.getExternalDir(getContext()),
                                                 "-kdcStoragePath",ContentCenter.getKdcDirectory(getContext())});
            getAppActivity().startActivityForResult(intent, 1016);
            data.markLaunched();
            long now = System.currentTimeMillis();
            ContentEvents.trackStart(contentId, now);
            appLaunched = true;
            dismissDialogs();
            LibraryDBService.updateLastPlay(getAppActivity(), contentId, now);
            resultCode = 4;
        }
        return resultCode;
    }

    /**
     * True when any entry equals "Location" or "Camera" ignoring case, so ["Wifi", "camera"] gives
     * true; a null or empty list gives false. Entries are cast to String.
     */
    private static boolean requiresLocationOrCamera(List list) {
        boolean requires = false;
        if (list != null) {
            for (Iterator iterator = list.iterator(); iterator.hasNext();) {
                String item = (String)iterator.next();
                if (("Location".equalsIgnoreCase(item))
                    || ("Camera".equalsIgnoreCase(item))) {
                    requires = true;
                    break;
                }
            }
        }
        return requires;
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only 1016, the code launchPsmApp uses, is handled; the activity's own resultCode is
        // replaced by RESULT_OK, so the outcome rests on the DETAILED_ERROR extra alone.
        if (requestCode == 1016) { // result of the PSM app launch
            Logger.markStep();
            setState(resolveActivityResult(data, Activity.RESULT_OK));
        }
    }

    /**
     * Shows the navi dialog and returns 4 unless the stored "do not display again" flag is true
     * (default false), in which case it returns 1 so the caller launches at once. The navi dialog
     * listeners write that flag from the dialog's check box.
     */
    final int showNaviDialogIfNeeded() {
        SharedPreferences pref = getContext().getSharedPreferences(
                "com.ralverio.psstore_preferences",
                Context.MODE_PRIVATE);
        boolean notDisplayAgain = pref.getBoolean(
                "key_notDisplayAgainContentStartNavi", false);
        if (!notDisplayAgain) {
            showDialog2(dialogId);
            return 4;
        }
        return 1;
    }

    @Override
    protected final int execute() {
        Logger.markStep();
        ContentStartNaviData spec = (ContentStartNaviData)getSpec();
        int resultCode = 3;
        // A pending intent skips every storage and feature check. If the spec then holds an intent
        // to launch, it is resolved as a finished launch; otherwise appLaunched is set so
        // onStopped resolves it later.
        if (spec.hasPendingIntent()) {
            spec.prepareLaunch();
            if (spec.hasIntentToLaunch()) {
                Logger.markStep();
                resultCode = resolveActivityResult(spec.getIntentToLaunch(), Activity.RESULT_OK);
            } else {
                appLaunched = true;
                Logger.markStep();
                resultCode = 4;
            }
        } else {
            String contentId = spec.getTitleId();
            // The title id is read before prepareLaunch, which runs in both branches ahead of any
            // check.
            spec.prepareLaunch();
            if (!StorageUtils.isExternalStorageMounted()) {
                showMessage(-2146955232, new Object[0]);
                showDialogWithListeners(createButtonListener(3, 3),
                                                 createCancelListener(3));
                resultCode = 4;
            } else if (!new File(LocalLibraryUtils.getAppInfoPath(getContext(),contentId)).exists()) {
                showDialogFor(MessageDialogs.createMessageInfo(getContext(), resolveRequestCode(), -2146955130),
                              new RetryDialogListener(this),
                              createCancelListener(3));
                resultCode = 4;
            } else {
                // A lastPlayed of 0 or less never skips the feature check. Example: played two
                // months ago, one year later is still after now, so resultCode becomes 1 and
                // features are skipped; played thirteen months ago, resultCode stays 3 and the
                // feature list is loaded.
                long lastPlayed = spec.getLastPlayTime();
                // within one year after lastPlayed the feature check is skipped
                if (lastPlayed > 0) {
                    Calendar oneYearLater = Calendar.getInstance();
                    oneYearLater.setTimeInMillis(lastPlayed);
                    ServerUrls.getBuildFlags();
                    oneYearLater.add(Calendar.YEAR, 1);
                    Calendar now = Calendar.getInstance();
                    Logger.markStep();
                    if (oneYearLater.after(now)) {
                        resultCode = 1;
                    } else {
                        Logger.markStep();
                    }
                }
                // A non-zero code from loadFeatures is shown as the message; a location or camera
                // feature asks for confirmation, and LocationConfirmListener continues the launch
                // from there.
                if (resultCode != 1) {
                    ArrayList<String> featureList = new ArrayList<String>();
                    int errCode = LocalLibraryUtils.loadFeatures(getContext(),
                                                                 contentId,
                                                                 featureList);
                    if (errCode != 0) {
                        showMessage(errCode, new Object[0]);
                        showDialogWithListeners(createButtonListener(3, 3),
                                                createCancelListener(3));
                        resultCode = 4;
                    } else if (requiresLocationOrCamera(featureList)) {
                        showDialogFor(MessageDialogs.createMessageInfo(getContext(),
                                                                       resolveRequestCode(),
                                                                       -2146955108),
                                      new LocationConfirmListener(this, contentId),
                                      createCancelListener(3));
                        resultCode = 4;
                    } else {
                        resultCode = 1;
                    }
                }
            }
            // Only a 1 from the checks reaches the navi dialog and the launch;
            // LocationConfirmListener repeats this same chain after confirmation.
            if (resultCode == 1) {
                resultCode = showNaviDialogIfNeeded();
                if (resultCode == 1) {
                    resultCode = launchPsmApp(contentId, spec);
                }
            }
        }
        return resultCode;
    }

    /**
     * While a launch is outstanding, the superclass resume is skipped and the navi dialog is kept;
     * otherwise the dialog is removed after the superclass resume.
     */
    @Override
    protected final void resumeIfPending() {
        Logger.markStep();
        if (!appLaunched) { 
            super.resumeIfPending();
            removeDialog2(dialogId);
        }
    }

    /**
     * Acts only while appLaunched is true. Because 3 is not RESULT_OK, resolveActivityResult skips
     * the extra and returns 3, so a stop during a launch clears the flag, resets the spec and sets
     * state 3.
     */
    @Override
    protected final void onStopped() {
        Logger.markStep();
        if (appLaunched) {
            Logger.markStep();
            ContentStartNaviData spec = (ContentStartNaviData)getSpec();
            Intent pendingIntent = spec.getIntentToLaunch();
            setState(resolveActivityResult(pendingIntent, 3));
        }
    }
}
