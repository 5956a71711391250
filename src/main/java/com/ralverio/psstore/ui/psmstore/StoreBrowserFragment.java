/*
 * Hosts the store browser page and runs a fixed launch sequence: update check, sign-in, country
 * check, handing the launch parameters to the store controller, then finishing. goToStep enters a
 * step and either skips it at once through advanceStep, or starts an activity or dialog whose
 * result calls advanceStep later. onActivityResult moves on after success and abandons the flow
 * through handleTerminate otherwise. The fragment creates the shared StoreBrowserController in
 * onStart, registers it in GlobalState and releases it in onDestroyView. Deep-link id 102 is added
 * when a sequence starts and removed when it ends or is abandoned.
 */
package com.ralverio.psstore.ui.psmstore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.ralverio.psstore.R;
import com.ralverio.psstore.ui.main.MainPresenter;
import com.ralverio.psstore.ui.psmui.PsmApplicationUpdateCheckActivity;
import com.ralverio.psstore.ui.store.DownloadListActivity;
import com.ralverio.psstore.ui.store.SigninActivity;
import com.ralverio.psstore.ui.store.StorePreferenceActivity;
import com.ralverio.psstore.util.DensityResourceResolver;
import com.ralverio.psstore.util.DownloadFileUtil;
import com.ralverio.psstore.util.GlobalState;
import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.SessionUtils;
import com.ralverio.psstore.util.WebActivityLauncher;

import unnamed.CountryCheckCommand;
import unnamed.PageFragment;

public class StoreBrowserFragment extends PageFragment {
    private static final String LOG_TAG = StoreBrowserFragment.class.getSimpleName();
    /**
     * One of the STEP constants; STEP_IDLE means no sequence is running, which onStart2 requires
     * before it starts one.
     */
    private int step;
    /**
     * May be null, in which case the content step gets null and an abandoned flow uses
     * TERMINATE_STORE.
     */
    private LaunchParams launchParams;

    private static final int STEP_IDLE = 0;
    private static final int STEP_UPDATE_CHECK = 1;
    private static final int STEP_SIGNIN = 2;
    private static final int STEP_COUNTRY_CHECK = 3;
    private static final int STEP_SHOW_CONTENT = 4;
    /**
     * Reached only from STEP_SHOW_CONTENT; goToStep resets to STEP_IDLE at once, so step never
     * stays at this value.
     */
    private static final int STEP_DONE = 999;

    public StoreBrowserFragment() {
        step = STEP_IDLE;
    }

    /**
     * Abandons the sequence by showing the store page or resuming the main screen. It then resets
     * the step and params and drops deep-link id 102, so the next onStart2 can start again.
     */
    private void handleTerminate(TerminateAction terminateaction) {
        MainPresenter mainpresenter = GlobalState.getMainScreen();

        switch (terminateaction) {
        case TERMINATE_APP:
            MainPresenter.showStorePage();
            break;
        default:
            mainpresenter.onResumeHandler();
            break;
        }

        step = STEP_IDLE;
        launchParams = null;
        GlobalState.getDeepLinkHandler().removeId(102);
    }

    /**
     * Fragment arguments survive recreation, so the page number passed here is restored along with
     * the fragment.
     */
    public static StoreBrowserFragment newInstance(int i) {
        StoreBrowserFragment storebrowserfragment = new StoreBrowserFragment();
        Bundle bundle = new Bundle();
        PageFragment.putPageArguments(bundle, i);
        storebrowserfragment.setArguments(bundle);
        return storebrowserfragment;
    }

    /**
     * Each step either calls advanceStep directly, which comes back here with the next step, or
     * waits for an activity result or a dialog click. With boot completed, an account ready and no
     * country error, one call runs through every step to STEP_DONE.
     */
    private void goToStep(int i) {
        step = i;
        switch (step) {
        case STEP_UPDATE_CHECK: {
            String s2 = LOG_TAG;
            Logger.markStep();
            if (GlobalState.isBootCompleted()) {
                advanceStep();
            } else {
                Intent intent = new Intent(getActivity().getApplicationContext(), PsmApplicationUpdateCheckActivity.class);
                intent.putExtra("flexible_mode", false);
                // Request code 1 sends the result to the update-check branch of onActivityResult.
                startActivityForResult(intent, 1);
            }
            break;
        }

        case STEP_SIGNIN: {
            String s5 = LOG_TAG;
            Logger.markStep();
            if (SessionUtils.isAccountReady()) {
                advanceStep();
            } else {
                Intent intent2 = new Intent(getActivity().getApplicationContext(), SigninActivity.class);
                // Request code 2 sends the result to the sign-in branch of onActivityResult.
                startActivityForResult(intent2, 2);
            }
            break;
        }

        case STEP_COUNTRY_CHECK: {
            String s = LOG_TAG;
            Logger.markStep();
            // The flag is set once the country dialog has been shown, so later sequences skip the
            // check.
            if (GlobalState.isResumed()) {
                advanceStep();
                break;
            }
            int messageId = CountryCheckCommand.getCountryErrorCode();
            // Zero means no error; any other value is a message id shown in a confirm dialog whose
            // button advances the flow.
            if (messageId == 0) {
                advanceStep();
            } else {
                MainPresenter mainpresenter = GlobalState.getMainScreen();
                AdvanceClickListener advanceclicklistener = new AdvanceClickListener(StoreBrowserFragment.this);
                mainpresenter.showConfirmDialog(messageId, advanceclicklistener, null, new Object[0]);
                GlobalState.setResumed(true);
            }
            break;
        }

        case STEP_SHOW_CONTENT: {
            String s4 = LOG_TAG;
            Logger.markStep();
            // Passes the parameters, possibly null, to the store controller, then moves to
            // STEP_DONE.
            GlobalState.getPsmStoreScreen().handleResult(launchParams);
            advanceStep();
            break;
        }

        // Ends the sequence like handleTerminate but without navigating. The low-storage warning
        // runs only while the global paused flag is false, and setting that flag stops it from
        // repeating.
        case STEP_DONE:
            step = STEP_IDLE;
            launchParams = null;
            GlobalState.getDeepLinkHandler().removeId(102);
            if (!GlobalState.isPaused()) {
                GlobalState.setPaused(true);
                DownloadFileUtil.warnLowStorage(getActivity());
            }
            break;

        default:
            break;
        }
    }

    /**
     * Moves from the current step to the next. A fragment that is not added stops the sequence
     * where it is, because the steps need getActivity and start activities.
     */
    final void advanceStep() {
        if (!isAdded()) {
            String s = LOG_TAG;
            Logger.markStep();
            return;
        }
        switch (step) {
        case STEP_IDLE:
            goToStep(STEP_UPDATE_CHECK);
            break;

        case STEP_UPDATE_CHECK:
            goToStep(STEP_SIGNIN);
            break;

        case STEP_SIGNIN:
            goToStep(STEP_COUNTRY_CHECK);
            break;

        case STEP_COUNTRY_CHECK:
            goToStep(STEP_SHOW_CONTENT);
            break;

        case STEP_SHOW_CONTENT:
            goToStep(STEP_DONE);
            break;

        default:
            break;
        }
    }

    public final void setLaunchParams(LaunchParams launchparams) {
        launchParams = launchparams;
    }

    /**
     * Blocks while the store controller's inner controller is busy; otherwise the base class
     * decides.
     */
    @Override
    public final boolean isBlocking() {
        StoreBrowserController contentController = GlobalState.getPsmStoreScreen();
        if (contentController != null && contentController.getController().isBusy()) {
            return true;
        } else {
            return super.isBlocking();
        }
    }

    /**
     * Back closes the store page on top and shows the one below; on the store's top page it goes
     * on to the activity.
     */
    @Override
    public final boolean handleBackPressed() {
        StoreBrowserController contentController = GlobalState.getPsmStoreScreen();
        // With a size of 2 back is handled here; a size of 1 or no controller returns false.
        if (contentController == null || contentController.getController().size() <= 1) {
            return false;
        }
        contentController.handleBack();
        return true;
    }

    /**
     * Starts a sequence only when the controller exists, is not idle and no sequence is running,
     * so a repeated start does not restart a flow already in progress.
     */
    @Override
    public final void onStart2() {
        super.onStart2();
        StoreBrowserController contentController = GlobalState.getPsmStoreScreen();
        if (contentController == null) {
            String s = LOG_TAG;
            Logger.markStep();
            return;
        }
        if (!contentController.isIdle() && step == STEP_IDLE) {
            GlobalState.getDeepLinkHandler().addId(102);
            advanceStep();
        }
    }

    @Override
    public final void onStop2() {
        super.onStop2();
    }

    /**
     * Only request codes 1 and 2 are handled; the options menu's launches with codes 3 and 4 fall
     * to the default and are ignored here.
     */
    @Override
    public void onActivityResult(int i, int j, Intent intent) {
        super.onActivityResult(i, j, intent);
    
        TerminateAction terminateaction;

        if (launchParams == null) {
            terminateaction = TerminateAction.TERMINATE_STORE;
        } else {
            terminateaction = launchParams.terminateAction;
        }

        switch (i) {
        case 1:
            String s1 = LOG_TAG;
            Object aobj[] = {
                Integer.valueOf(j), Boolean.valueOf(GlobalState.isBootCompleted())
            };
            Logger.markStep();
            switch (j) {
                // -1 is Activity.RESULT_OK; any other result abandons the flow with the params'
                // action.
                case -1:
                    advanceStep();
                    break;

                default:
                    handleTerminate(terminateaction);
                    break;
            }
            break;

        case 2:
            // RESULT_OK advances and 1 forces TERMINATE_APP whatever the params say; anything
            // else, RESULT_CANCELED included, uses the params' action.
            switch (j) {
                case 0:
                    handleTerminate(terminateaction);
                    break;

                case -1:
                    advanceStep();
                    break;

                case 1:
                    handleTerminate(TerminateAction.TERMINATE_APP);
                    break;

                default:
                    handleTerminate(terminateaction);
                    break;
            }
            break;

        default:
            break;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuinflater) {
        super.onCreateOptionsMenu(menu, menuinflater);
        // Clearing first leaves only the store_browser entries in the menu.
        menu.clear();
        int menuid = R.menu.store_browser;
        menuinflater.inflate(menuid, menu);
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        super.onCreateView(layoutinflater, viewgroup, bundle);
        View view;
        // A finishing activity gets no view, and onStart then sees a null view and creates no
        // controller.
        if (getActivity().isFinishing()) {
            String s = LOG_TAG;
            Logger.markStep();
            view = null;
        } else {
            Activity activity = getActivity();
            int i = DensityResourceResolver.resolveResourceId(activity, R.layout.fragment_store_browser);
            view = layoutinflater.inflate(i, viewgroup, false);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The controller is unregistered before release, so later GlobalState lookups get null
        // rather than the released controller.
        StoreBrowserController storeController = GlobalState.getPsmStoreScreen();
        GlobalState.setPsmStoreScreen((StoreBrowserController) null);
        if (storeController != null) {
            storeController.release();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuitem) {
        // Account management, settings and downloads are consumed here. Redeem launches its page
        // and then still goes to the superclass, whose answer becomes the result.
        boolean result = false;
        int id = menuitem.getItemId();
        switch (id) {
        case R.id.option_account_manage:
            result = true;
            WebActivityLauncher.launchFromFragment(StoreBrowserFragment.this, "CAM_ACCOUNT_MANAGEMENT", 3);
            break;

        case R.id.option_settings: {
            result = true;
            Activity activity = getActivity();
            Intent intent = new Intent(activity, StorePreferenceActivity.class);
            startActivity(intent);
            break;
        }

        case R.id.option_download_list:
            result = true;
            Activity activity2 = getActivity();
            Intent intent2 = new Intent(activity2, DownloadListActivity.class);
            startActivity(intent2);
            break;

        case R.id.option_redeem_gift_card:
            WebActivityLauncher.launchFromFragment(StoreBrowserFragment.this, "CAM_REDEEM_GIFT_CARD", 4);
            // falls through to the default handling

        default:
            result = super.onOptionsItemSelected(menuitem);
            break;

        }
        return result;
    }

    @Override
    public void onStart() {
        // Builds the controller inside the composite_container view only when none is registered,
        // and does so before super.onStart runs.
        StoreBrowserController contentController = GlobalState.getPsmStoreScreen();
        if (contentController == null)
        {
            View contentView = getView();
            if( contentView == null )
            {
                String s = LOG_TAG;
                Logger.markStep();
            } else
            {
                ViewGroup contentcontainer = (ViewGroup)contentView.findViewById(R.id.composite_container);
                StoreBrowserController storecontroller = new StoreBrowserController(StoreBrowserFragment.this, this, contentcontainer);
                GlobalState.setPsmStoreScreen(storecontroller);
            }
        }
        super.onStart();
    }
}
