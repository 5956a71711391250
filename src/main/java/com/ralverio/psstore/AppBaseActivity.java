/*
 * Base activity for every screen of the app; it starts each screen's one-time initialisation and
 * routes activity results and dialogs. onCreate may adopt the situation type passed in the intent,
 * then registers the screen on the global stack. onPostCreate either runs onInitialize at once or
 * waits for the init screen's result, which arrives in onActivityResult. The initialized flag
 * makes sure onInitialize runs only once either way. Other results go to one-shot callbacks keyed
 * by request code. Managed dialogs are built by the provider registered for their id, with the
 * shared callbacks as a fallback. Many public methods are aliases over a few CommandableActivity
 * and result-setting methods.
 */
package com.ralverio.psstore;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;

import com.ralverio.psstore.ui.framework.cmd.CommandListener;
import com.ralverio.psstore.ui.framework.cmd.CommandRunner;
import com.ralverio.psstore.ui.framework.cmd.CommandableActivity;
import com.ralverio.psstore.ui.framework.cmd.DialogFactory;
import com.ralverio.psstore.util.DelayedTaskManager;
import com.ralverio.psstore.util.GlobalState;
import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.MessageDialogs;
import com.ralverio.psstore.util.MessagePool;
import com.ralverio.psstore.util.PagedQuery;
import com.ralverio.psstore.util.SignInHelper;
import com.ralverio.psstore.util.CommandBuilder;

import unnamed.ErrorDialogCmd;
import unnamed.NetworkCheckCmd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of every screen of the app. It registers the activity on the global activity stack under
 * its activity type (1 = store, 2 = license check, 3 = in-app), starts InitApplicationActivity
 * (request 8000) while the start-up steps are not all finished, and calls onInitialize once they
 * are. It also keeps the managed dialogs and the command runner helpers shared by all screens.
 */
public abstract class AppBaseActivity extends CommandableActivity {
    private static final String TAG = AppBaseActivity.class.getSimpleName();

    /** Request code of the start-up initialisation (SignInHelper.startInitActivity). */
    static final int REQUEST_INIT = 8000;

    /** 1 = store, 2 = license check, 3 = in-app; also the situation passed to message dialogs. */
    private int activityType = 1;
    /** 1 = normal page, 2 = page without title bar. */
    private int pageLayout = 1;
    /**
     * When false, onPostCreate skips the start-up check and onInitialize is never called.
     */
    private boolean active = true;
    /**
     * True only after the push in onCreate, so onDestroy removes only screens that were actually
     * registered.
     */
    private boolean registered = false;
    private boolean initialized = false;
    /**
     * Created on first use by getDelayedTaskManager.
     */
    private DelayedTaskManager delayedTaskManager;
    private final List<DelayedTaskManager> taskManagers = new ArrayList<DelayedTaskManager>();
    /**
     * Keyed by dialog id; showing an id again with another provider replaces the earlier provider.
     */
    private final Map<Integer, DialogHost> dialogProviders = new HashMap<Integer, DialogHost>();
    /**
     * Asked in the order they were registered, after the id's own provider.
     */
    private final List<DialogHost> dialogCallbacks = new ArrayList<DialogHost>();
    /**
     * Each entry is removed when its result arrives, so a callback fires at most once.
     */
    private final Map<Integer, ActivityResultListener> resultCallbacks = new HashMap<Integer, ActivityResultListener>();

    // ---- activity type ----------------------------------------------------------------------

    /** Must be called before onCreate, which registers the activity under this type. */
    protected final void setActivityType(int type) {
        this.activityType = type;
    }

    protected final void setActivityMode(int mode) {
        setActivityType(mode);
    }

    public final int getActivityType() {
        return this.activityType;
    }

    /**
     * This and the other getters down to getDialogHandler all return activityType, so they change
     * together.
     */
    public final int getActivityId() {
        return this.activityType;
    }

    public final int getLaunchStatus() {
        return this.activityType;
    }

    public final int getCommandMode() {
        return this.activityType;
    }

    public final int getStoreType() {
        return this.activityType;
    }

    public final int getRequestId() {
        return this.activityType;
    }

    public final int getDefaultRequestCode() {
        return this.activityType;
    }

    public final int getSituationType() {
        return this.activityType;
    }

    public final int getDialogHandler() {
        return this.activityType;
    }

    /** Must be called before onCreate. */
    protected final void setPageLayout(int layout) {
        this.pageLayout = layout;
    }

    protected final void setActive(boolean active) {
        this.active = active;
    }

    // ---- life cycle -------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // An app screen started by another app screen takes over its situation type.
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(SituationTypeKeys.SITUATION_TYPE)) {
            // The value from the intent replaces the type set before onCreate; the current type is
            // only the fallback.
            this.activityType = intent.getIntExtra(SituationTypeKeys.SITUATION_TYPE, this.activityType);
        }
        super.onCreate(savedInstanceState);
        if (this.pageLayout == 2) {
            // The title feature has to be requested before content is set, which subclasses do
            // after this returns.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        // activityType is final by this point, so the screen is registered under the type it
        // actually runs as.
        GlobalState.getCurrentDialog().push(this, this.activityType);
        this.registered = true;
    }

    /**
     * Creates the activity without registering it or running the start-up check; used by screens
     * that finish at once.
     */
    protected final void createWithoutContent(Bundle savedInstanceState) {
        // Clearing active stops onPostCreate from starting initialisation, and registered stays
        // false, so onDestroy does not touch the stack.
        this.active = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (isFinishing() || !this.active) {
            return;
        }
        if (this instanceof InitApplicationActivity) {
            // The init screen itself never starts another init screen.
            return;
        }
        MessagePool pool = GlobalState.getServiceLocator();
        if (pool.isAllFinished()) {
            // When every start-up step is already finished, onInitialize runs without the init
            // screen.
            dispatchInitialize();
        } else {
            Logger.markStep();
            // The outcome comes back to onActivityResult with REQUEST_INIT.
            SignInHelper.startInitActivity(this);
        }
    }

    private void dispatchInitialize() {
        if (!this.initialized) {
            // The flag is set before the call, so re-entry from onInitialize cannot run it twice.
            this.initialized = true;
            onInitialize();
        }
    }

    /** Called once, after the start-up initialisation has finished. */
    protected void onInitialize() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_INIT) {
            super.onActivityResult(requestCode, resultCode, data);
            // SignInHelper decides from the type and result whether start-up succeeded; on failure
            // the screen finishes instead of initialising.
            if (SignInHelper.onActivityResult(this.activityType, resultCode, data)) {
                if (!isFinishing()) {
                    dispatchInitialize();
                }
            } else if (!isFinishing()) {
                finish();
            }
            // The init result never reaches resultCallbacks.
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Removing the entry makes the callback one-shot; request codes with no callback are
        // ignored here.
        ActivityResultListener callback = this.resultCallbacks.remove(Integer.valueOf(requestCode));
        if (callback != null) {
            callback.onResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        if (this.registered) {
            // The screen leaves the global stack before the framework tears it down.
            GlobalState.getCurrentDialog().removeActivity(this);
        }
        super.onDestroy();
    }

    /** Screens of this app started from here run in the same situation as this one. */
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        ComponentName target = intent.getComponent();
        // Only explicit intents to this package get the extra; implicit intents and other apps'
        // screens are left alone, and an extra already present is kept.
        if (target != null && getPackageName().equals(target.getPackageName())
                && !intent.hasExtra(SituationTypeKeys.SITUATION_TYPE)) {
            intent.putExtra(SituationTypeKeys.SITUATION_TYPE, this.activityType);
        }
        super.startActivityForResult(intent, requestCode, options);
    }

    // ---- results ----------------------------------------------------------------------------

    public final void setResultCode(int resultCode) {
        // Several of the public setters here are aliases of setResultCodeOnly or
        // setResultWithIntent.
        setResultCodeOnly(resultCode);
    }

    public final void setActivityResult(int resultCode) {
        setResultCodeOnly(resultCode);
    }

    public final void setCommandResultCode(int resultCode) {
        setResultCodeOnly(resultCode);
    }

    public final void setActivityResult(int resultCode, Intent data) {
        setResultWithIntent(resultCode, data);
    }

    public final void setCommandResult(int resultCode, Intent data) {
        setResultWithIntent(resultCode, data);
    }

    public final void setResultData(int resultCode, Intent data) {
        setResultWithIntent(resultCode, data);
    }

    public final void returnResult(int resultCode, Intent data) {
        setResultWithIntent(resultCode, data);
    }

    /**
     * Sets the result the screen returns when it finishes; the screen goes on (commands set a
     * default result before their work, e.g. AccountCheckCommand) until a close step finishes it.
     */
    public final void finishWithResult(int resultCode, Intent data) {
        setResultWithIntent(resultCode, data);
    }

    public final void dismissAndFinish() {
        // The check avoids calling finish a second time on a screen already finishing.
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * Posts an onActivityResult with result code 0 and no data for the given request, so the
     * caller learns that the activity it asked for was not started.
     */
    public final void postRequestResult(final int requestCode) {
        // Posting to the main looper delivers the result after the current call returns, not
        // inside it.
        new Handler(Looper.getMainLooper()).post(new ActivityResultRunnable(this, requestCode));
    }

    public final void startActivityWithCallback(Intent intent, int requestCode, ActivityResultListener callback) {
        if (callback != null) {
            // A null callback registers nothing; a second callback for the same request code
            // replaces the first.
            this.resultCallbacks.put(Integer.valueOf(requestCode), callback);
        }
        startActivityForResult(intent, requestCode);
    }

    // ---- command runner ---------------------------------------------------------------------

    protected final CommandRunner createCommandHandler(CommandListener listener) {
        return createCommand(listener);
    }

    protected final CommandRunner createDefaultCommandRunner() {
        return createDefaultCommand();
    }

    protected final void setCommandHandler(CommandRunner runner) {
        setCommand(runner);
    }

    protected final void setCommandRunner(CommandRunner runner) {
        setCommand(runner);
    }

    protected final CommandRunner getCommandRunner() {
        return getCommand();
    }

    /** Makes the runner current without starting it; resumeCommandRunner starts it. */
    protected final void startCommandRunner(CommandRunner runner) {
        setCommand(runner);
    }

    protected final void startCommandRunner() {
        startCurrentCommand();
    }

    protected final void resumeCommandRunner() {
        startCurrentCommand();
    }

    protected final void runCommands() {
        startCurrentCommand();
    }

    protected final void startCommands() {
        startCurrentCommand();
    }

    protected final void stopCommands() {
        stopCurrentCommand();
    }

    protected final void closeDialogs() {
        dismissCommandDialogs();
    }

    /** Runs the current runner again from its start command. */
    protected final void restartCommands() {
        CommandRunner runner = getCommand();
        // With no current runner this does nothing.
        if (runner != null) {
            runner.restart();
        }
    }

    protected final void releaseCommandRunner() {
        // The runner is stopped before it is cleared, so no command goes on running without an
        // owner.
        stopCurrentCommand();
        setCommand(null);
    }

    /** Makes the runner current and starts it, unless a command is still running. */
    protected final boolean executeCommand(CommandRunner runner) {
        return tryStartCommand(runner);
    }

    /**
     * Shows the message through a network check and the error dialog, then reports to the
     * callback: onStep when the sequence ended in state 1, onStepWithCode otherwise.
     */
    public final void runActionWithArgs(int messageId, ActivityCallback callback, Object... args) {
        // The network check runs before the error dialog.
        CommandBuilder builder = new CommandBuilder(this);
        builder.addCommand(NetworkCheckCmd.class);
        builder.addCommand(ErrorDialogCmd.class);
        builder.setArgs(messageId, args);
        // The message id is handed to the listener so the callback can tell which action ended.
        builder.setListener(new ActivityCommandCallback(this, callback, messageId));
        executeCommand(builder.build());
    }

    public final void runAction(int messageId, ActivityCallback callback) {
        // No args are passed, so the message is formatted with an empty argument array.
        runActionWithArgs(messageId, callback);
    }

    public final void showProgress(boolean cancelable) {
        showWaitIndicator(cancelable);
    }

    // ---- task managers ----------------------------------------------------------------------

    public final DelayedTaskManager getDelayedTaskManager() {
        if (this.delayedTaskManager == null) {
            // Created lazily and kept for the lifetime of the screen.
            this.delayedTaskManager = new DelayedTaskManager();
        }
        return this.delayedTaskManager;
    }

    /** Registers a task manager of this screen; the first one is the screen's task manager. */
    protected final void addTaskManager(DelayedTaskManager manager) {
        this.taskManagers.add(manager);
    }

    public final DelayedTaskManager getTaskManager() {
        // With no registered manager, the lazily created delayed task manager is used.
        return this.taskManagers.isEmpty() ? getDelayedTaskManager() : this.taskManagers.get(0);
    }

    protected final DelayedTaskManager getDialogTaskManager() {
        return getDelayedTaskManager();
    }

    /** Shows or hides the screen's loading indicator. */
    public void setLoadingVisible(boolean visible) {
        setProgressBarIndeterminateVisibility(visible);
    }

    /** Called when the data the screen shows has changed; screens that show such data reload it. */
    public void reloadContent() {
    }

    /** Hook for screens with pages, told when another page is shown. */
    protected void onPageChanged(int newPage) {
    }

    // ---- dialogs ----------------------------------------------------------------------------

    public final void showMessageDialog(PagedQuery messageInfo, DialogInterface.OnClickListener clickListener,
            DialogInterface.OnCancelListener cancelListener) {
        // Nothing is shown for null info or on a screen that is finishing.
        if (messageInfo == null || isFinishing()) {
            return;
        }
        // The listeners are written into the caller's filter object, replacing any listeners it
        // already held.
        messageInfo.filter.positiveListener = clickListener;
        messageInfo.filter.cancelListener = cancelListener;
        AlertDialog dialog = DialogFactory.createAlertDialog(this, messageInfo.filter);
        // Owning the dialog ties it to this screen.
        dialog.setOwnerActivity(this);
        dialog.show();
    }

    public final void showErrorDialog(int messageId, DialogInterface.OnClickListener clickListener,
            DialogInterface.OnCancelListener cancelListener, Object... args) {
        if (isFinishing()) {
            return;
        }
        // The activity type is passed as the dialog's situation.
        MessageDialogs.showDialog(this, clickListener, cancelListener, this.activityType, messageId, args).show();
    }

    public void showErrorDialog(int messageId) {
        showErrorDialog(messageId, null, null);
    }

    public final void showConfirmDialog(int messageId, DialogInterface.OnClickListener clickListener,
            DialogInterface.OnCancelListener cancelListener, Object... args) {
        // A confirmation dialog goes through the same builder as an error dialog.
        showErrorDialog(messageId, clickListener, cancelListener, args);
    }

    /** Shows dialog id with args; the provider builds and prepares it. */
    public final void showManagedDialog(int id, Bundle args, DialogHost provider) {
        // The provider is stored before showDialog, because showDialog may call onCreateDialog
        // straight away and that looks the provider up.
        this.dialogProviders.put(Integer.valueOf(id), provider);
        showDialog(id, args);
    }

    public final void showDialogFragment(int id, Bundle args, DialogHost callback) {
        showManagedDialog(id, args, callback);
    }

    public final void registerDialogCallback(DialogHost callback) {
        if (callback != null && !this.dialogCallbacks.contains(callback)) {
            this.dialogCallbacks.add(callback);
        }
    }

    /** Removes the managed dialogs and the command dialogs of this screen. */
    public final void dismissAllDialogs() {
        for (Integer id : this.dialogProviders.keySet()) {
            // Every id ever shown here is removed, including ids whose dialog is no longer
            // visible.
            removeDialog(id.intValue());
        }
        closeDialogs();
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        DialogHost provider = this.dialogProviders.get(Integer.valueOf(id));
        Dialog dialog = null;
        if (provider != null) {
            dialog = provider.createDialog(id, args);
        }
        // The registered callbacks are asked in order until one returns a dialog.
        for (int i = 0; dialog == null && i < this.dialogCallbacks.size(); i++) {
            dialog = this.dialogCallbacks.get(i).createDialog(id, args);
        }
        // When nobody builds the dialog, the framework default is used.
        return dialog != null ? dialog : super.onCreateDialog(id, args);
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog, Bundle args) {
        super.onPrepareDialog(id, dialog, args);
        DialogHost provider = this.dialogProviders.get(Integer.valueOf(id));
        if (provider != null) {
            // When the id has its own provider, only that provider prepares the dialog.
            provider.prepareDialog(id, dialog, args);
        } else {
            for (DialogHost callback : this.dialogCallbacks) {
                // Otherwise every callback is asked to prepare it, not only the one that created
                // it.
                callback.prepareDialog(id, dialog, args);
            }
        }
    }
}
