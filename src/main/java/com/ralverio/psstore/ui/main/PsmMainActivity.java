/*
 * Hosts the main screen's MainPresenter. onCreate consumes a pending deep link from GlobalState,
 * registers a new presenter there, starts it with the intent's VIEW_PAGE_ID (default 0) and adds
 * the swipe-lock and dialog task managers. The other callbacks reach the presenter through
 * GlobalState.getMainScreen and skip their work when none is registered. onDestroy unregisters and
 * detaches it, and finish defers closing while a signed-in store session is being deleted.
 */
package com.ralverio.psstore.ui.main;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;

import com.ralverio.psstore.AppInternalActivity;
import com.ralverio.psstore.ui.deeplink.DeepLinkHolder;
import com.ralverio.psstore.ui.deeplink.PendingIdSet;
import com.ralverio.psstore.ui.deeplink.PsmDeepLinkUri;
import com.ralverio.psstore.util.GlobalState;
import com.ralverio.psstore.util.LocalTimeFormatter;
import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.MessageDialogs;
import com.ralverio.psstore.util.SessionUtils;

import unnamed.NetworkCheckCmd;
import unnamed.SessionManager;
import unnamed.SessionRegistry;

/**
 * The entrance activity for PlayStation Store application.
 */
public class PsmMainActivity extends AppInternalActivity {

    static String TAG = PsmMainActivity.class.getSimpleName();

    @Override
    public void finish() {
        // True only when signed in and deleteSession returns non-zero; then super.finish is
        // skipped and ErrorDialogListener calls finish again when the deletion reports back.
        boolean mServiceCalled = false;
        // The session stop and launch mode reset run on every call, including that re-entry.
        SessionManager.getInstance().stop();
        GlobalState.setLaunchMode(0);

        if (SessionUtils.isSignedIn()) {
            mServiceCalled = SessionRegistry.getStoreSession().deleteSession(
                    new ErrorDialogListener(this)) != 0;
        }

        if (mServiceCalled) {
            Logger.markStep();
            return;
        } else {
            Logger.markStep();
        }

        super.finish();
    }

    /**
     * Network errors that offer a settings shortcut run through the network check.
     */
    final boolean isDirectAction(int errorCode) {
        // The activity type is passed along with the code so the check can depend on which kind of
        // activity raised it.
        return NetworkCheckCmd.isNetworkError(this, getActivityType(), errorCode);
    }

    /**
     * The network error without a settings shortcut also runs through the network check, without
     * a confirmation first.
     */
    static boolean isSilentAction(int errorCode) {
        // Static so MainPresenter.handleTerminate can test a code without an activity instance.
        return MessageDialogs.getMessageCode(errorCode) == -2146955140;
    }

    @Override
    public void setLoadingVisible(boolean visible) {
        MainPresenter presenter = GlobalState.getMainScreen();
        if (presenter != null) {
            presenter.getActionBarHolder().setLoadingVisible(visible);
        }
    }

    /**
     * The library changed: its observers (the presenter and the library page) are told through
     * the library's commit URI.
     */
    @Override
    public void reloadContent() {
        // MainPresenter registered its observer on this URI with descendants included, so this
        // reaches it.
        getContentResolver().notifyChange(Uri.parse("content://com.ralverio.psstore.lib.db/commit/"), null);
    }

    @Override
    public void onBackPressed() {
        MainPresenter presenter = GlobalState.getMainScreen();

        // Default back handling runs when no presenter is registered or the current page did not
        // consume the key.
        if (presenter == null || presenter.canGoBack() == false) {
            super.onBackPressed();
        }
    }

    @Override
    protected final void onPageChanged(int newPage) {
        super.onPageChanged(newPage);
        Logger.markStep();
        MainPresenter presenter = GlobalState.getMainScreen();
        if (presenter != null) {
            presenter.showTerminateDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);

        // If the base class already finished the activity during onCreate, no presenter is
        // created.
        if (isFinishing()) {
            return;
        }

        PsmDeepLinkUri pendingDeepLink = null;
        DeepLinkHolder deepLink = GlobalState.getDeepLinkTarget();
        if (deepLink != null) {
            // Cleared at once so the same deep link is consumed only once.
            GlobalState.setDeepLinkTarget(null);
            pendingDeepLink = deepLink.getUri();
        }
        Logger.markStep();

        Intent intent = getIntent();
        MainPresenter mainPresenter = new MainPresenter(this);
        // Registered before start because updateActionBar reads the logo button through
        // GlobalState.getMainScreen.
        GlobalState.setMainScreen(mainPresenter);
        mainPresenter.start(intent.getIntExtra("VIEW_PAGE_ID", 0),
                pendingDeepLink);
        // PageSwipeStateListener locks pager swiping while its tasks are prepared.
        addTaskManager(new PageSwipeStateListener());
        addTaskManager(getDialogTaskManager());

        LocalTimeFormatter.init(this);
    }

    @Override
    protected void onDestroy() {
        MainPresenter presenter = GlobalState.getMainScreen();
        if (presenter != null) {
            // Unregistered before detach so the GlobalState-based callbacks stop reaching a
            // presenter being torn down.
            GlobalState.setMainScreen(null);
            presenter.detach();
        }

        PendingIdSet handler = GlobalState.getDeepLinkHandler();
        // Pending deep link ids are logged only when some remain, then cleared on every destroy.
        if (handler.isEmpty() == false) {
            Logger.markStep();
            handler.logAll();
        }

        handler.clear();

        GlobalState.setPaused(false);

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (isFinishing()) {
            return;
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        Logger.markStep();

        super.onConfigurationChanged(newConfig);

        // Only landscape changes re-align the pager scroll to the current page.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            MainPresenter presenter = GlobalState.getMainScreen();
            if (presenter != null) {
                presenter.restorePageScroll();
            }
        }
    }

}
