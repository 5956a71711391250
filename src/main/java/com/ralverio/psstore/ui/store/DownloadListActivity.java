/*
 * Lists downloadable entitlements. onCreate sets a base layout, reads thumbnail sizes and starts a
 * CommandRunner at id 1001, with DownloadListModel as the model and DownloadListEventListener
 * receiving command events. setupLayout replaces the content view: launch mode 2 gets a
 * store-closed layout, and any other mode gets a list with a spacer header, a legal-link footer
 * and a DownloadListAdapter. Item actions are queued on the main screen's delayed task queue. A
 * result for request 1012 either closes the screen and opens the library page or rebuilds the
 * layout.
 */
package com.ralverio.psstore.ui.store;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ralverio.psstore.AppInternalActivity;
import com.ralverio.psstore.R;
import com.ralverio.psstore.ui.framework.cmd.CommandDefinition;
import com.ralverio.psstore.ui.framework.cmd.CommandParameter;
import com.ralverio.psstore.ui.framework.cmd.CommandRunner;
import com.ralverio.psstore.ui.framework.cmd.LoggingCommandListener;
import com.ralverio.psstore.ui.main.MainPresenter;
import com.ralverio.psstore.util.DensityResourceResolver;
import com.ralverio.psstore.util.GlobalState;
import com.ralverio.psstore.util.DelayedTaskManager;

import unnamed.AccountCheckCommand;
import unnamed.ChainedCommand;
import unnamed.DelegatingCommand;
import unnamed.DownloadViewEvents;
import unnamed.EntitlementListCommand;
import unnamed.EntitlementRefreshCommand;
import unnamed.ErrorDialogCmd;
import unnamed.ErrorRecoveryCommand;
import unnamed.FetchEntitlementCommand;
import unnamed.NetworkCheckCmd;
import unnamed.PackageVersionCheckCommand;
import unnamed.ServiceCheckCmd;
import unnamed.SettingsCommand;
import unnamed.SigninCommand;
import unnamed.SimpleRefreshCommand;
import unnamed.StepCmd;

public class DownloadListActivity extends AppInternalActivity
{
    static final String logTag = DownloadListActivity.class.getSimpleName();

    /**
     * Starting at 1001, the delegating entry continues to 1000, and the one for 1002 to 1010
     * (settings). Settings leads to 1040 (account check), which goes to 1050 in both of its first
     * two slots. The refresh branch runs 1101, then 1110 (entitlement fetch), then 1130, with 1140
     * reaching error recovery. 1200, 1210 and 1220 chain to the network check and the error
     * dialog.
     */
    private CommandDefinition[] commands =
    {
        // Delegating command
        new CommandDefinition( new DelegatingCommand(1001),
                                          1000,           -999,               -999 ),


            new CommandDefinition(
                /*  sign-in */
                                            new SigninCommand(),
                                            1002,          1220,              -201 ),

            new CommandDefinition(
                                            new DelegatingCommand(1002),
                                          1010,               -999,            -999 ),


            new CommandDefinition(
                /*  setup screen */
                                          new SettingsCommand(1010, R.string.msg_wait_pls, false),
                                          1040,                    -202,           -203 ),


            new CommandDefinition(
                /*  account check */
                                          new AccountCheckCommand(1040),
                                          1050,                         1050,   -203 ),

            new CommandDefinition(
                                          new ServiceCheckCmd(),
                                          1020,         1200,       -203 ),

            new CommandDefinition(
                /*  load download list content */
                                          new EntitlementListCommand(),
                                          1100,            1200,                 -999,  new CommandParameter[] { new CommandParameter(1000, 1030) } ),


            new CommandDefinition(
                                         new StepCmd(1100),
                                         1120,        1030,         -203 ),

            new CommandDefinition(
                                         new SimpleRefreshCommand(),
                                         1100,                    -202,       -203 ),

            new CommandDefinition(
              /*  (refresh) load latest download item update */
                                         new EntitlementRefreshCommand(),
                                         1101,            1200,                 -999,  new CommandParameter[] { new CommandParameter(1000, 1101) } ),


            new CommandDefinition(
                                         new StepCmd(1101),
                                         1110,        -999,                 -203 ),

            new CommandDefinition(
                /*  entitlement check */
                                         new FetchEntitlementCommand(1110),
                                         1130, 1140,   -203 ),


            new CommandDefinition(
              /*  entitlement error recovery */
                                         new ErrorRecoveryCommand(1140),
                                         1130,            1210,                 1130),


            new CommandDefinition(
                                     new PackageVersionCheckCommand(),
                                     1101,            -202,          -203 ) ,


            new CommandDefinition(
                                     new ChainedCommand(1200),
                                     -101,           1210,       -203),

            new CommandDefinition(
                /*  network check */
                                     new NetworkCheckCmd(1210),
                                     -101,           1220,              -203 ),

            new CommandDefinition(
                /*  Error dialog */
                                     new ErrorDialogCmd(1220),
                                     -101,           -202,      -203 )

    };

    private LoggingCommandListener commandListener = new DownloadListEventListener(this);

    DownloadListModel listController;
    DownloadListAdapter itemAdapter;

    ListView listView = null;
    RelativeLayout noSearchResultLayout = null;
    private View footerView = null;

    /**
     * Pixel sizes read once in onCreate from density-resolved dimension resources.
     */
    int thumbnailWidth;
    int thumbnailHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // If the activity is already finishing after super.onCreate, no layout, sizes or runner
        // are set up.
        if (!isFinishing())
        {
            // requestWindowFeature must be called before setContentView, so this order is required
            // by Android.
            requestWindowFeature(Window.FEATURE_NO_TITLE);

            setContentView(R.layout.activity_store);

            Resources r = getResources();

            thumbnailWidth = r.getDimensionPixelSize (DensityResourceResolver.resolveResourceId (getApplicationContext(), R.dimen.download_list_thumbnail_image_width));

            thumbnailHeight = r.getDimensionPixelSize (DensityResourceResolver.resolveResourceId (getApplicationContext(), R.dimen.download_list_thumbnail_image_height));

            listController = new DownloadListModel(this);

            // 1001 is the id of the first delegating entry, and commandListener receives the
            // runner's events.
            CommandRunner runner = new CommandRunner(this, listController, commands, 1001, commandListener);
            setCommandRunner(runner);

            runCommands();
        }
    }

    private void setupLegalLink(final View v)
    {
        // The view passed in must contain btn_legal_link; both the no-result layout and the footer
        // are passed here.
        Button legal_link_btn = (Button) v.findViewById(R.id.btn_legal_link);

        legal_link_btn.setOnClickListener(new DownloadListClickListener(this));
    }

    // hands the item task to the page controller's queue
    static void submitItemTask(DownloadListActivity activity, DownloadItem item)
    {
        // A main screen must be registered when this is called. The task is queued there rather
        // than run here, and it receives the same queue along with the activity and item.
        DelayedTaskManager taskQueue = GlobalState.getMainScreen().getActivityHolder();
        taskQueue.add(new DownloadItemAction(activity, item, taskQueue));
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        DownloadViewEvents.trackViewEvent();
    }

    @Override
    protected void onActivityResult(int requestCode, int returnCode, Intent data)
    {
        // Only request 1012 is handled, and every result still reaches super.onActivityResult
        // after the switch.
        switch (requestCode)
        {
            case 1012:
            {
                // On success this screen finishes and, when a main screen exists, the library page
                // is shown.
                if (returnCode == RESULT_OK)
                {
                    finish();

                    MainPresenter mainPresenterController = GlobalState.getMainScreen();

                    if (mainPresenterController != null)
                    {
                        mainPresenterController.showLibraryPageNow();
                    }
                }

                else if (data != null)
                {

                    // A missing extra reads as 0, which matches no case, so nothing happens.
                    int errorCode = data.getIntExtra ("detailed_error_code", 0);

                    switch (errorCode)
                    {
                        case -2146955106:
                        {
                            // refresh the entire screen
                            setupLayout ();
                            break;
                        }
                    }
                }
            }

            break;
        }

        super.onActivityResult (requestCode, returnCode, data);
    }

    final void setupLayout()
    {
        setTitle ("");

        // In launch mode 2 only the store-closed layout is set and the list fields keep their
        // previous values; setFooterVisible needs the footerView built by the other branch.
        if (GlobalState.getLaunchMode() == 2)
        {
            setContentView (DensityResourceResolver.resolveResourceId (getApplicationContext(), R.layout.activity_download_list_store_close));
        }

        else
        {
            setContentView (DensityResourceResolver.resolveResourceId (getApplicationContext(), R.layout.activity_download_list));

            noSearchResultLayout = (RelativeLayout) findViewById (R.id.download_item_list_no_search_result);

            setupLegalLink (noSearchResultLayout);

            listView = (ListView) findViewById(R.id.download_item_list);

            // spacer header below the action bar
            View header = new View (this);

            // Because this header is added, ListView positions are one higher than the matching
            // itemAdapter indices.
            header.setLayoutParams(new AbsListView.LayoutParams (ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize (DensityResourceResolver.resolveResourceId (this, R.dimen.action_bar_height))));

            header.setFocusable(false);
            header.setClickable(false);

            // Headers and footers are added before setAdapter, which older ListView versions
            // require.
            listView.addHeaderView(header, null, false);

            footerView = View.inflate (this, DensityResourceResolver.resolveResourceId (this, R.layout.sb_list_footer_category_contents), null);

            setupLegalLink (footerView);

                            // add the footer
            listView.addFooterView (footerView, null, false);

            // The footer starts hidden until a caller passes true to setFooterVisible.
            setFooterVisible(false);

            itemAdapter = new DownloadListAdapter(this, this, DensityResourceResolver.resolveResourceId (getApplicationContext(), R.layout.listitem_download));

            listView.setAdapter(itemAdapter);

            // Lets focusable views inside rows, such as buttons, take focus rather than only whole
            // rows.
            listView.setItemsCanFocus(true);

            // Clearing gives a rebuilt layout, as after the refresh path in onActivityResult, an
            // empty adapter to fill.
            itemAdapter.clear();
        }
    }

    // hide or show the legal link
    public final void setFooterVisible(final boolean enable)
    {
        // GONE also frees the footer's space in the list, whereas INVISIBLE would keep a blank
        // gap.
        if (enable)
        {
            footerView.setVisibility(View.VISIBLE);
        }
        else
        {
            footerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy ()
    {
        // The null check covers launch mode 2 and the early-finishing path, where no list was
        // created; the adapter is detached before the reference is dropped.
        if (listView != null)
        {
            listView.setAdapter(null);
            listView = null;
        }

        noSearchResultLayout = null;

        footerView = null;

        itemAdapter = null;

        listController = null;

        super.onDestroy();
    }
}
