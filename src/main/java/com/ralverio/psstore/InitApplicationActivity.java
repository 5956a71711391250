/*
 * Runs the app's startup work as a chain of steps, each tracked by a Message2 at a fixed index of
 * the InitState session: dialog presets (0), metadata service (1), account registration and online
 * wait (2), certified devices (3), navigation service and session (4), locale (5) and library
 * database (6). A step is skipped when its message is already finished and is marked finished when
 * its work is done, so a run with the same InitState repeats no completed step. Steps 2, 3 and 6
 * can hand the chain to callback objects that receive the step and the state. A failure in the
 * navigation step ends in reportFailure, which starts a command flow.
 */
package com.ralverio.psstore;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.UserManager;

import com.ralverio.psstore.ui.framework.cmd.DialogArgs;
import com.ralverio.psstore.ui.library.db.LibraryServiceClient;
import com.ralverio.psstore.util.CertifiedDeviceManager;
import com.ralverio.psstore.util.CommandBuilder;
import com.ralverio.psstore.util.DeviceGroupInfo;
import com.ralverio.psstore.util.DialogButtonStyler;
import com.ralverio.psstore.util.GlobalState;
import com.ralverio.psstore.util.LocaleManager;
import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.Message2;
import com.ralverio.psstore.util.PollingTimer;
import com.ralverio.psstore.util.SignInPreferences;
import com.draratro.snei.np.android.account.NpAccountManager;

import unnamed.CountryQuery;
import unnamed.AccountUtil;
import unnamed.CdnMetaService;
import unnamed.CommandRegistry;
import unnamed.DeviceIdentifiers;
import unnamed.ErrorDialogCmd;
import unnamed.NavServiceManager2;
import unnamed.NetworkCheckCmd;
import unnamed.PlatformNames;
import unnamed.ServiceEntity;
import unnamed.SessionManager;

public class InitApplicationActivity extends AppBaseActivity {
    static final String TAG = InitApplicationActivity.class.getSimpleName();

    /**
     * Runs steps 0 to 2 in order on the calling thread, then either goes straight to
     * runAccountStep or leaves the chain to a polling check. Nothing here reports failure: an
     * account registration problem only stores false in GlobalState.
     */
    void runStartupSteps(InitState initState) {
        boolean addNpAccountBehaviorResult;
        Message2 dialogStep = initState.session.get(0);
        if (dialogStep.isFinished()) {
            Logger.markStep();
        } else {
            Logger.markStep();
            // The styler is attached before any preset is registered. Ids come in three runs by
            // style: 4097 to 4099 plain, 8193 to 8195 error and 12289 to 12291 flow. Within each
            // run the last digit picks OK, OK/Cancel or Yes/No.
            CommandRegistry commandRegistry = CommandRegistry.getInstance();
            commandRegistry.setDialogListener(new DialogButtonStyler());
            // Default dialog styles: plain, error and flow, each with OK, OK/Cancel and Yes/No buttons.
            DialogArgs plainOk = new DialogArgs();
            plainOk.iconResId = 0;
            plainOk.icon = null;
            plainOk.titleResId = 0;
            plainOk.title = null;
            plainOk.message = null;
            plainOk.messageResId = 0;
            // buttonMode 1 goes with a single positive button and a zero negativeResId; the
            // two-button presets use 3 and set both resource ids.
            plainOk.buttonMode = 1;
            plainOk.positiveResId = R.string.msg_ok;
            plainOk.negativeResId = 0;
            plainOk.positiveListener = null;
            plainOk.cancelListener = null;
            commandRegistry.registerCommand(4097, plainOk);
            DialogArgs plainOkCancel = new DialogArgs();
            plainOkCancel.iconResId = 0;
            plainOkCancel.icon = null;
            plainOkCancel.titleResId = 0;
            plainOkCancel.title = null;
            plainOkCancel.message = null;
            plainOkCancel.messageResId = 0;
            plainOkCancel.buttonMode = 3;
            plainOkCancel.positiveResId = R.string.msg_ok;
            plainOkCancel.negativeResId = R.string.msg_cancel;
            plainOkCancel.positiveListener = null;
            plainOkCancel.cancelListener = null;
            commandRegistry.registerCommand(4098, plainOkCancel);
            DialogArgs plainYesNo = new DialogArgs();
            plainYesNo.iconResId = 0;
            plainYesNo.icon = null;
            plainYesNo.titleResId = 0;
            plainYesNo.title = null;
            plainYesNo.message = null;
            plainYesNo.messageResId = 0;
            plainYesNo.buttonMode = 3;
            plainYesNo.positiveResId = R.string.msg_yes;
            plainYesNo.negativeResId = R.string.msg_no;
            plainYesNo.positiveListener = null;
            plainYesNo.cancelListener = null;
            commandRegistry.registerCommand(4099, plainYesNo);
            DialogArgs errorOk = new DialogArgs();
            errorOk.iconResId = R.drawable.icon_error;
            errorOk.icon = null;
            errorOk.titleResId = R.string.msg_error_label;
            errorOk.title = null;
            errorOk.message = null;
            errorOk.messageResId = 0;
            errorOk.buttonMode = 1;
            errorOk.positiveResId = R.string.msg_ok;
            errorOk.negativeResId = 0;
            errorOk.positiveListener = null;
            errorOk.cancelListener = null;
            commandRegistry.registerCommand(8193, errorOk);
            DialogArgs errorOkCancel = new DialogArgs();
            errorOkCancel.iconResId = R.drawable.icon_error;
            errorOkCancel.icon = null;
            errorOkCancel.titleResId = R.string.msg_error_label;
            errorOkCancel.title = null;
            errorOkCancel.message = null;
            errorOkCancel.messageResId = 0;
            errorOkCancel.buttonMode = 3;
            errorOkCancel.positiveResId = R.string.msg_ok;
            errorOkCancel.negativeResId = R.string.msg_cancel;
            errorOkCancel.positiveListener = null;
            errorOkCancel.cancelListener = null;
            commandRegistry.registerCommand(8194, errorOkCancel);
            DialogArgs errorYesNo = new DialogArgs();
            errorYesNo.iconResId = R.drawable.icon_error;
            errorYesNo.icon = null;
            errorYesNo.titleResId = R.string.msg_error_label;
            errorYesNo.title = null;
            errorYesNo.message = null;
            errorYesNo.messageResId = 0;
            errorYesNo.buttonMode = 3;
            errorYesNo.positiveResId = R.string.msg_yes;
            errorYesNo.negativeResId = R.string.msg_no;
            errorYesNo.positiveListener = null;
            errorYesNo.cancelListener = null;
            commandRegistry.registerCommand(8195, errorYesNo);
            DialogArgs flowOk = new DialogArgs();
            flowOk.iconResId = R.drawable.icon_flow;
            flowOk.icon = null;
            // The flow presets differ from the error presets only in the icon; they reuse the
            // error title string.
            flowOk.titleResId = R.string.msg_error_label;
            flowOk.title = null;
            flowOk.message = null;
            flowOk.messageResId = 0;
            flowOk.buttonMode = 1;
            flowOk.positiveResId = R.string.msg_ok;
            flowOk.negativeResId = 0;
            flowOk.positiveListener = null;
            flowOk.cancelListener = null;
            commandRegistry.registerCommand(12289, flowOk);
            DialogArgs flowOkCancel = new DialogArgs();
            flowOkCancel.iconResId = R.drawable.icon_flow;
            flowOkCancel.icon = null;
            flowOkCancel.titleResId = R.string.msg_error_label;
            flowOkCancel.title = null;
            flowOkCancel.message = null;
            flowOkCancel.messageResId = 0;
            flowOkCancel.buttonMode = 3;
            flowOkCancel.positiveResId = R.string.msg_ok;
            flowOkCancel.negativeResId = R.string.msg_cancel;
            flowOkCancel.positiveListener = null;
            flowOkCancel.cancelListener = null;
            commandRegistry.registerCommand(12290, flowOkCancel);
            DialogArgs flowYesNo = new DialogArgs();
            flowYesNo.iconResId = R.drawable.icon_flow;
            flowYesNo.icon = null;
            flowYesNo.titleResId = R.string.msg_error_label;
            flowYesNo.title = null;
            flowYesNo.message = null;
            flowYesNo.messageResId = 0;
            flowYesNo.buttonMode = 3;
            flowYesNo.positiveResId = R.string.msg_yes;
            flowYesNo.negativeResId = R.string.msg_no;
            flowYesNo.positiveListener = null;
            flowYesNo.cancelListener = null;
            commandRegistry.registerCommand(12291, flowYesNo);
            // The step is marked finished only after all nine registrations have run.
            dialogStep.finish();
            Logger.markStep();
        }
        Message2 cdnStep = initState.session.get(1);
        if (cdnStep.isFinished()) {
            Logger.markStep();
        } else {
            Logger.markStep();
            // Step 1 needs only this call, and runSetupStep later passes this same CdnMetaService
            // instance to initialize2, so this step must come first.
            CdnMetaService.getInstance().init(getApplicationContext(), "com.ralverio.psstore.contentprovider.common", "com.ralverio.psstore.contentprovider.game", "com.ralverio.psstore.contentprovider.ingame");
            cdnStep.finish();
            Logger.markStep();
        }
        Message2 accountStep = initState.session.get(2);
        if (accountStep.isFinished()) {
            Logger.markStep();
        } else {
            Logger.markStep();
            // Only a zero result together with isConnected leads to the restriction check; any
            // other result stores false.
            int register = NpAccountManager.INSTANCE.register(getApplicationContext());
            Logger.markStep();
            if (register == 0 && NpAccountManager.INSTANCE.isConnected()) {
                // Accounts may be modified unless the user is restricted from doing so.
                if (Build.VERSION.SDK_INT >= 18) {
                    // Example: a user with no_modify_accounts set gives false; a bundle without
                    // the key returns the default false, which gives true.
                    Bundle userRestrictions = ((UserManager) getSystemService("user")).getUserRestrictions();
                    addNpAccountBehaviorResult = !userRestrictions.getBoolean("no_modify_accounts", false);
                } else {
                    addNpAccountBehaviorResult = true;
                }
                GlobalState.setInitialized(addNpAccountBehaviorResult);
            } else {
                GlobalState.setInitialized(false);
            }
            Logger.markStep();
        }
        // Index 2 is fetched again, and its finished flag decides whether the online wait can be
        // skipped.
        Message2 onlineStep = initState.session.get(2);
        if (onlineStep.isFinished()) {
            runAccountStep(initState);
        } else if (!AccountUtil.isOnline()) {
            onlineStep.finish();
            runAccountStep(initState);
        } else {
            // When online, the step and state go to InitAccountCheck, run by a PollingTimer on a
            // Handler bound to this thread's Looper. Continuing the chain is then up to that
            // check, and this method returns without reaching step 3.
            PollingTimer pollingTimer = new PollingTimer(new Handler(), 30000, 500, new InitAccountCheck(this, onlineStep, initState));
            pollingTimer.start();
        }
    }

    /**
     * Adds NetworkCheckCmd and ErrorDialogCmd in that order, passes cmd with its args, uses
     * initState.status as the mode and reports back through InitCommandListener.
     */
    private void dispatchCommand(InitState initState, int cmd, Object... args) {
        InitCommandListener initCommandListener = new InitCommandListener(this, initState);
        CommandBuilder commandBuilder = new CommandBuilder(this);
        commandBuilder.addCommand(NetworkCheckCmd.class);
        commandBuilder.addCommand(ErrorDialogCmd.class);
        commandBuilder.setArgs(cmd, args);
        commandBuilder.setMode(initState.status);
        commandBuilder.setListener(initCommandListener);
        this.executeCommand(commandBuilder.build());
    }

    /**
     * Step 3: when it is already finished the chain goes straight to runSetupStep. Otherwise the
     * certified device fetch starts, and InitLicenseCallback, which holds the step and the state,
     * is left to carry the chain on.
     */
    void runAccountStep(InitState initState) {
        Message2 licenseStep = initState.session.get(3);
        if (licenseStep.isFinished()) {
            Logger.markStep();
            runSetupStep(initState);
            return;
        }
        Logger.markStep();
        CertifiedDeviceManager.fetchCertifiedDevices(getApplicationContext(), new InitLicenseCallback(this, licenseStep, initState));
    }

    /**
     * Step 4 resolves a device id and sets up the navigation service and the session. On success
     * it runs step 5 and the country override, then finishes the activity if step 6 is done or
     * else starts the library load. On failure it calls reportFailure.
     */
    void runSetupStep(InitState initState) {
        boolean succeeded;
        String sedgDeviceId;
        int setupGroupId;
        Message2 navStep = initState.session.get(4);
        if (navStep.isFinished()) {
            Logger.markStep();
            succeeded = true;
        } else {
            Logger.markStep();
            // The DUID type picks the id source: 1 gives the Marlin id, 2 the Sedg id and any
            // other value the Nsadg id.
            switch (DeviceGroupInfo.getDuidType()) {
                case 1:
                    sedgDeviceId = DeviceIdentifiers.getMarlinDeviceId(getApplicationContext());
                    Logger.markStep();
                    break;
                case 2:
                    sedgDeviceId = DeviceIdentifiers.getSedgDeviceId(getApplicationContext());
                    Logger.markStep();
                    break;
                default:
                    sedgDeviceId = DeviceIdentifiers.getNsadgDeviceId(getApplicationContext());
                    Logger.markStep();
                    break;
            }
            // An empty id is caught before any service call: the step is initialized with the
            // fixed code -2146955201 and fails without calling initialize2.
            if (sedgDeviceId.isEmpty()) {
                navStep.init(-2146955201);
                succeeded = false;
            } else {
                // Only a zero result leads on. A nonzero result is passed to navStep.init and the
                // step fails, while zero lets the session start with the fallback account id
                // before the step is finished.
                setupGroupId = NavServiceManager2.getInstance().initialize2(CdnMetaService.getInstance(), "YOUR_NP_SERVICE_ID", PlatformNames.CURRENT, ServiceEntity.NP.getUrn(), sedgDeviceId, "PN.ANDROID", "ja, en, fr, es, de, it, nl, pt, ru, ko, zh, ch, fi, sv, da, no, pl", "4.0", getApplicationContext());
                if (setupGroupId != 0) {
                    navStep.init(setupGroupId);
                    succeeded = false;
                } else {
                    SessionManager.getInstance().init(getApplicationContext(), SignInPreferences.getFallbackAccountId(getApplicationContext()));
                    navStep.finish();
                    succeeded = true;
                    Logger.markStep();
                }
            }
        }
        if (succeeded) {
            // These asserts run only when assertions are enabled, so they document the expected
            // state and do not enforce it.
            assert initState.session.get(2).isFinished();
            assert initState.session.get(4).isFinished();
            Message2 localeStep = initState.session.get(5);
            if (localeStep.isFinished()) {
                Logger.markStep();
            } else {
                Logger.markStep();
                LocaleManager.getInstance().init(getApplicationContext());
                localeStep.finish();
                Logger.markStep();
            }
            assert initState.session.get(5).isFinished();
            // The override is read after step 5 so that LocaleManager has been initialized. It
            // runs on every pass, even when step 5 was finished earlier.
            CountryQuery.setCountryOverride(LocaleManager.getInstance().getCurrentRegion().getCountry());
            assert initState.session.get(5).isFinished();
            Message2 libraryStep = initState.session.get(6);
            if (libraryStep.isFinished()) {
                Logger.markStep();
                // With step 6 already finished there is nothing left to load, so the activity ends
                // here with result -1.
                finishWithResult(-1);
                return;
            }
            Logger.markStep();
            // The client's Handler binds to this thread. Request 1 is queued with a callback that
            // wraps InitLoadFinishedListener, which is given step 6 and the state, and this method
            // returns without finishing the activity.
            LibraryServiceClient libraryServiceClient = new LibraryServiceClient(this, new Handler());
            libraryServiceClient.enqueue(1, new LibraryDBServiceCallback(this, new InitLoadFinishedListener(this, libraryStep, initState)));
            return;
        }
        reportFailure(initState);
    }

    /**
     * The session's active message, if there is one, supplies the command code and its args. With
     * no active message, the state's own error code is sent with an empty argument list.
     */
    void reportFailure(InitState initState) {
        Message2 activeMessage = initState.session.findActive();
        if (activeMessage == null) {
            dispatchCommand(initState, initState.getErrorCode(), new Object[0]);
        } else {
            dispatchCommand(initState, activeMessage.getWhat(), activeMessage.getArgs());
        }
    }

    /**
     * The result code is set before finish so it is in place when the activity closes.
     */
    final void finishWithResult(int result) {
        setResultCode(result);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launch status becomes InitState.status, which dispatchCommand later uses as the
        // command mode.
        int status = getLaunchStatus();
        Logger.markStep();
        runStartupSteps(new InitState(status));
    }
}
