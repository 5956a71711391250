/*
 * Drives the main screen. start builds the two-item action bar spinner (library id 0, store id 1),
 * connects the library database client, watches the library commit URI and queues a library load
 * whose completion callback receives the DeepLinkRequest; setUpPager, given that request, creates
 * the pager and adapter and shows the chosen page. Page switches go through showPage, which maps
 * ids with toPageIndex and re-syncs the spinner and logo button in updateActionBar. Library
 * availability is swipeEnabled or swipeEnabledOverride. detach releases listeners, controller,
 * pager, database client and observer, after which most methods would dereference null fields.
 */
package com.ralverio.psstore.ui.main;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import com.ralverio.psstore.AppBaseActivity;
import com.ralverio.psstore.R;
import com.ralverio.psstore.ui.deeplink.PsmDeepLinkUri;
import com.ralverio.psstore.ui.library.db.AbsDBService;
import com.ralverio.psstore.ui.library.db.LibraryServiceClient;
import com.ralverio.psstore.ui.psmstore.LaunchParams;
import com.ralverio.psstore.ui.psmstore.StoreBrowserController;
import com.ralverio.psstore.ui.psmstore.TerminateAction;
import com.ralverio.psstore.ui.widget.ActionBarHolder;
import com.ralverio.psstore.ui.widget.PsmViewPager;
import com.ralverio.psstore.util.ActivityStack;
import com.ralverio.psstore.util.DelayedTaskManager;
import com.ralverio.psstore.util.GlobalState;
import com.ralverio.psstore.util.LocaleListener;
import com.ralverio.psstore.util.LocaleManager;
import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ExitAction;
import unnamed.LoadingListener;
import unnamed.PageFragment;

/**
 * Presenter class for PlayStation Store Landing Surface.
 */
public class MainPresenter extends BaseActivityDelegate {

    /** Tag for logging. */
    static final String TAG = MainPresenter.class.getSimpleName();

    /** Action for disable page switch with a dialog is active. */
    private static final String DISABLE_PAGE_SWITCH_ACTION =
            MainPresenter.class.getName() + ".Action.DisablePageSwitch";

    /** The main activity for the application.*/
    PsmMainActivity activity2;

    /** The view pager of the page. */
    PsmViewPager pager;

    /**
     * Pager adapter for the store layout.
     */
    MainPagerAdapter pagerAdapter;

    /**
     * Index of current page.
     */
    int currentPageId;

    /**
     * Whether loaded local library DB or not.
     */
    boolean loaded;

    /**
     * Whether enabled swipe pages.
     */
    boolean swipeEnabled = true;

    /** Whether enable swipe pages forcibly.*/
    boolean swipeEnabledOverride = false;

    /**
     * Constructor.
     */
    public MainPresenter(PsmMainActivity activity) {
        // The base class keeps the activity for the forwarding methods; activity2 holds the same
        // object typed as PsmMainActivity.
        super(activity);

        activity2 = activity;
        // -1 means no page has been set up yet; setUpPager sets it to 0.
        currentPageId = -1;
    }

    /**
     * Switch the pager to the given page.
     * @param viewPageId target view page id
     * @param smoothScroll enable smooth scroll
     */
    private void showPage(int viewPageId, boolean smoothScroll) {

        // Before setUpPager has run, or after detach, there is no pager, so the request is
        // dropped.
        if (null == pager) {
            Logger.markStep();
            return;
        }

        // Requests for the library page (view id 0) are ignored while swiping is off, leaving the
        // current page in place.
        if (viewPageId == 0 && !isSwipeEnabled()) {
            return;
        }

        pager.setCurrentItem(toPageIndex(viewPageId), smoothScroll);

        // The action bar is synced to currentPageId, which this method does not change, not to
        // viewPageId.
        updateActionBar(currentPageId);
    }

    /** Show the library item and allow swiping once swiping has been enabled forcibly. */
    void enableLibraryPage() {
        // Acts only when the library item is hidden and the override now allows swiping: e.g.
        // swipeEnabled false and override true sets swipeEnabled, shows the spinner item with id 0
        // and unlocks the pager.
        if (!swipeEnabled && isSwipeEnabled()) {
            swipeEnabled = true;
            actionBarController.setItemVisible(true);
            pager.setSwipeEnabled(true);
        }
    }

    /** Set up the view pager and show the requested page. */
    void setUpPager(DeepLinkRequest request) {
        Logger.markStep();
        currentPageId = 0;
        int viewPageId = request.viewPageId;
        // Example: request {0, null} with swiping off shows page 1; any request carrying a URI
        // shows page 1 whatever its id.
        if (viewPageId == 0 && !isSwipeEnabled()) {
            // the library page is not available, fall back to the store
            viewPageId = 1;
        }
        if (request.uri != null) {
            // deep links always open the store
            viewPageId = 1;
        }
        // The launch params are held by the adapter until the store fragment is instantiated,
        // which then receives them.
        pagerAdapter = new MainPagerAdapter(activity2.getSupportFragmentManager(),
                toLaunchParams(request.uri));
        pager = (PsmViewPager) activity2.findViewById(R.id.pager);
        pager.setSwipeEnabled(isSwipeEnabled());
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(new PageChangeListener(this));
        showPage(viewPageId, false);
    }

    /** Common logic to initialize LaunchParams related information. */
    private static LaunchParams toLaunchParams(PsmDeepLinkUri uri) {
        // A URI means an external launch, so leaving the store terminates the app; otherwise only
        // the store is terminated.
        final boolean isFromExternal = uri != null;
        final TerminateAction terminateAction = isFromExternal ? TerminateAction.TERMINATE_APP
                : TerminateAction.TERMINATE_STORE;

        return new LaunchParams(uri, terminateAction);
    }

    final void updateActionBar(int newItemId) {
        actionBarController.selectItemById(newItemId);

        // The logo button comes from the presenter registered in GlobalState, while the option
        // panel comes from this instance's controller.
        Button button = GlobalState.getMainScreen()
                .actionBarController.getActionBarHolder().getLogoButton();
        RadioGroup optionPanel = actionBarController.getActionBarHolder().getOptionPanel();

        // Store (id 1) gets a clickable logo and a hidden option panel; any other id gets a plain,
        // non-clickable logo and a visible panel.
        if (newItemId == 1) {
            button.setBackgroundResource(R.drawable.bt_logo_button);
            button.setClickable(true);
            button.setOnClickListener(new StoreClickListener(this));
            optionPanel.setVisibility(View.GONE);
        } else {
            button.setBackgroundResource(R.drawable.logo_psm);
            button.setOnClickListener(null);
            button.setClickable(false);
            optionPanel.setVisibility(View.VISIBLE);
        }

        // Resizes the button after its background drawable has been swapped above.
        ViewUtils.sizeToBackground(button);
    }

    /**
     * Make the store channel be on the foreground.
     */
    public static void showStorePage() {
        Logger.markStep();
        GlobalState.getCurrentDialog().finishTask(1);
    }

    /** Load local library content. */
    private void loadLibraryThen(final AbsDBService.OnLoadFinished callback) {
        // The caller's callback is wrapped so the presenter can act on the load result before it
        // is passed on.
        final DBReadyCallback task = new DBReadyCallback(this, callback);

        libraryDbService.enqueue(0, task);
    }

    private ContentObserver contentObserver;

    /** Local library db service client.*/
    private LibraryServiceClient libraryDbService;

    /**
     * Must run before setUpPager and the page methods, since it creates actionBarController,
     * libraryDbService and contentObserver that they use. Always returns 0.
     */
    public final int start(int viewPageId, PsmDeepLinkUri deepLinkTarget) {
        final DeepLinkRequest mRequest = new DeepLinkRequest(viewPageId, deepLinkTarget);
        actionBarController = new ActionBarSpinnerController(activity2);
        List items = new ArrayList();
        isSwipeEnabled();
        // Insertion order fixes spinner positions: library at position 0 and store at 1 while both
        // are visible.
        items.add(new SpinnerItem(0, R.string.msg_local_library_full));

        items.add(new SpinnerItem(1, R.string.msg_store));
        actionBarController.attach(items, new OptionSelectionListener(this));
        Handler handler = new Handler();
        libraryDbService = new LibraryServiceClient(activity2, handler);
        contentObserver = new MainContentObserver(this, handler);
        // Registered with descendants included, so notifications on this URI, such as
        // PsmMainActivity.reloadContent, or any path below it reach MainContentObserver.
        activity2.getContentResolver().registerContentObserver(
                Uri.parse("content://com.ralverio.psstore.lib.db/commit/"), true,
                contentObserver);

        Logger.markStep();

        loadLibraryThen(new LoadCompletionCallback(this, mRequest));

        // The null check keeps a repeated start from registering a second locale listener.
        if (dataListener == null) {
            dataListener = new OptionsRefreshListener(this);
            LocaleManager.getInstance().addListener(dataListener);
        }

        return 0;
    }

    private LocaleListener dataListener;

    /**
     * Detach the presenter from the Activity.
     */
    @Override
    public final void detach() {
        if (dataListener != null) {
            LocaleManager.getInstance().removeListener(dataListener);
            dataListener = null;
        }

        if (actionBarController != null) {
            actionBarController.detach();
            actionBarController = null;
        }

        // Listener and adapter are cleared before the reference is dropped so the pager stops
        // calling back into this presenter.
        if (null != pager) {
            pager.setOnPageChangeListener(null);
            pager.setAdapter(null);
            pager.removeAllViews();
            pager = null;
        }

        pagerAdapter = null;
        if (libraryDbService != null) {
            libraryDbService.disconnect();
            libraryDbService = null;
        }
        // Unregistering uses activity2, so it must happen before activity2 is cleared below;
        // isActivityDetached then reports true.
        if (contentObserver != null) {
            activity2.getContentResolver().unregisterContentObserver(contentObserver);
            contentObserver = null;
        }

        activity2 = null;
    }

    /** Action bar controller.*/
    ActionBarSpinnerController actionBarController;

    /**
     * Select a page within the pager and update the action bar.
     *
     * @param newPageId ID of page to be selected.
     */

    final void showPageNow(int newPageId) {
        showPage(newPageId, true);
    }

    public final void handleTerminate(int exitPage, ServiceCallback callback, ExitAction action) {

        Logger.markStep();

        // TERMINATE_APP and TERMINATE_STORE wrap the callback in TerminateDelegateListener; any
        // other action keeps the caller's callback.
        switch (action) {
            case TERMINATE_APP:
            case TERMINATE_STORE:
                callback = new TerminateDelegateListener(this, callback, action);
                break;

            default:
                break;
        }

        // Direct actions run with arguments, silent ones run plainly, and all others first ask for
        // confirmation with listeners bound to exitPage.
        if (activity2.isDirectAction(exitPage)) {
            runActionWithArgs(exitPage, callback);
        } else if (PsmMainActivity.isSilentAction(exitPage)) {
            runAction(exitPage, callback);
        } else {
            showConfirmDialog(exitPage,
                    new DialogButtonListener(this, callback, exitPage),
                    new CancelActionListener(this, callback, exitPage));
        }
    }

    public final void onViewAttached(View child) {
        pager.registerChildView(child);
    }

    public final void onViewDetached(View child) {
        pager.unregisterChildView(child);
    }

    public final boolean isActivityDetached() {
        return activity2 == null;
    }

    /**
     * Handle intercepted deep links.
     *
     * @param uri New deep link URI.
     */
    public final void handleDeepLink(PsmDeepLinkUri uri) {
        Logger.markStep();
        // Dismisses dialogs and finishes activities stacked above this one before the store source
        // is replaced.
        switchActivity(null);

        pagerAdapter.setStoreSource(toLaunchParams(uri));
        // Removing the cached store fragment and notifying the adapter, whose getItemPosition
        // always returns POSITION_NONE, makes the pager rebuild the store page, which picks up the
        // new launch params.
        pagerAdapter.clearCachedStoreFragment();

    }

    public final void loadLibrary(AbsDBService.OnLoadFinished callback) {
        loadLibraryThen(callback);
    }

    public final PsmMainActivity getActivity2() {
        return activity2;
    }

    public final ActionBarHolder getActionBarHolder() {
        return actionBarController.getActionBarHolder();
    }

    public final LoadingListener getAdapterOwner() {
        return actionBarController.getAdapterOwner();
    }

    public final int getCurrentPageId() {
        // Any pager index other than 1 maps to 0.
        return toPageIndex(pager.getCurrentItem());
    }

    public final boolean isSwipeEnabled() {
        return swipeEnabled || swipeEnabledOverride;
    }

    public final DelayedTaskManager getActivityHolder() {
        return activity2.getTaskManager();
    }

    public final void showLibraryPage() {
        showPage(1, false);
    }

    public final void showStorePageNow() {
        showPage(1, true);
    }

    public final void showLibraryPageNow() {
        showPage(0, true);
    }

    /**
     * Snaps scroll to the current page, e.g. item 1 with width 1080 scrolls to x = 1080.
     */
    public final void restorePageScroll() {
        if (pager != null && isSwipeEnabled()) {
            int currentItem = pager.getCurrentItem();
            int width = pager.getWidth();
            pager.scrollTo(width * currentItem, 0);
            Logger.markStep();
        }
    }

    public final void onResumeHandler() {
        Logger.markStep();

        StoreBrowserController controller = GlobalState.getPsmStoreScreen();
        if (controller != null) {
            controller.stopCurrent();
        }

        // Resuming returns to the library page when it is available, otherwise brings the store
        // forward.
        if (isSwipeEnabled()) {
            showPage(0, true);
        } else {
            showStorePage();
        }
    }


    public final void onPauseHandler() {
        Logger.markStep();

        StoreBrowserController controller = GlobalState.getPsmStoreScreen();
        if (controller != null) {
            // The store controller is refreshed only while the store page is showing; otherwise
            // its current work is stopped.
            if (pager != null && getCurrentPageId() == 1) {
                controller.refreshView();
            } else {
                controller.stopCurrent();
            }
        }
    }

    /**
     * Pass the back key to the current page.
     *
     * @return {@code true} if the current page handled it; {@code false} otherwise.
     */

    final boolean canGoBack() {
        // Returns false when the pager is not set up or no fragment is cached for the page, so the
        // activity's default back handling runs.
        boolean ret = false;
        if (null != pager && null != pagerAdapter) {
            final int currentPageId = getCurrentPageId();
            PageFragment fragment = pagerAdapter.getCachedFragment(currentPageId);
            if (fragment != null) {
                ret = fragment.handleBackPressed();
            }
        } else {
            Logger.markStep();
        }

        return ret;
    }

    public final boolean isLoaded() {
        return loaded;
    }

    /**
     * Locks swiping regardless of the flags; enableSwipe restores whatever isSwipeEnabled allows.
     */
    public final void disableSwipe() {
        pager.setSwipeEnabled(false);
    }

    public final void enableSwipe() {
        pager.setSwipeEnabled(isSwipeEnabled());
    }

    public final void scrollToPageStart() {
        pager.scrollToStart();
    }

    public final void switchActivity(AppBaseActivity cond) {
        PsmMainActivity activity = (PsmMainActivity) getActivity();
        activity.dismissAllDialogs();

        ActivityStack stack = GlobalState.getCurrentDialog();
        // A non-null cond is kept while other activities above this one are finished; with null,
        // activities above of this activity's class and type are finished.
        if (cond != null) {
            GlobalState.getCurrentDialog().finishAboveExcept(activity.getClass(), cond);
        } else {
            stack.finishAboveClass(activity.getClass(), activity.getActivityType());
        }

        if (actionBarController != null) {
            actionBarController.showSpinner();
        }

        activity.closeOptionsMenu();
    }

    /**
     * Example: 1 maps to 1; 0, -1 or any other value maps to 0.
     */
    static int toPageIndex(int viewPageId) {
        switch (viewPageId) {
            case 1:
                return 1;
            default:
                return 0;
        }
    }

    public final void showTerminateDialog() {
        DelayedTaskManager holder = activity2.getTaskManager();
        // Queued on the activity's task manager with the disable-page-switch action.
        CallbackTask r = new CallbackTask(this,
                MainPresenter.DISABLE_PAGE_SWITCH_ACTION,
                holder);
        holder.add(r);
    }
}
