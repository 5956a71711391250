/*
 * Starts a download from intent extras. startSequence builds a DownloadStateController from the
 * entitlement id, display name, return target and force flag. If the controller's state is
 * nonzero, it runs the command table through a CommandRunner starting at id 1020. Each
 * CommandDefinition pairs a command with three follow-up ids, and positive ids point to other
 * entries by the id given to their command. onCreate picks the page layout from the same extras
 * before calling the base class.
 */
package com.ralverio.psstore.ui.store;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralverio.psstore.AppExternalActivity;
import com.ralverio.psstore.R;
import com.ralverio.psstore.ui.framework.cmd.CommandDefinition;
import com.ralverio.psstore.ui.framework.cmd.CommandParameter;
import com.ralverio.psstore.ui.framework.cmd.CommandRunner;
import com.ralverio.psstore.util.Logger;
import com.draratro.snei.np.android.core.common.nav.model.cam.ServiceEntitlement;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountCheckCommand;
import unnamed.DownloadEvents;
import unnamed.ErrorDialogCmd;
import unnamed.ErrorRecoveryCommand;
import unnamed.FetchEntitlementCommand;
import unnamed.LicenseDialogCommand;
import unnamed.NetworkCheckCmd;
import unnamed.PreDownloadCheckCommand;
import unnamed.SettingsCommand;
import unnamed.StartDownloadCommand;
import unnamed.StepCmd;

/*
    Parameters:
        entitlement_id      -- the primary game to be downloaded
        app_name            -- display purpose
        force_download      -- force a separate download manager entry
        return_to_package   -- return to this package
        return_to_activity  -- ... return to this activity
        sku_id              -- sku of the entitlement
*/
public class DownloadActivity extends AppExternalActivity
{
    private static final String logTag = DownloadActivity.class.getSimpleName();

    private DownloadStateController downloadHelper;

    /**
     * Tracing by the first column from 1020: settings goes to 1030 (account check), then 1000
     * (step), then 1010 (entitlement fetch), which continues to 1060. The fetch's second column,
     * 1090, reaches error recovery. 1070 is the network check and 1080 the error dialog.
     */
    private CommandDefinition[] commands =
    {
        // Settings
        new CommandDefinition(   new SettingsCommand(1020, R.string.msg_preparing_download_pls_wait, false),
                                    1030,  -202,  -203 ),

        // Check if the user is an Account Manager account
        new CommandDefinition(   new AccountCheckCommand(1030),
                                    1000,  1070,  -200 ),

        new CommandDefinition(   new StepCmd(1000),
                                    1010,  -200,  -203 ),

        // Fetch the item
        new CommandDefinition(   new FetchEntitlementCommand(1010),
                                    1060,  1090,  -203 ),

        // Error recovery
        new CommandDefinition(   new ErrorRecoveryCommand(1090),
                                    -203,  1070,  -203 ),

        // License dialog
        new CommandDefinition(   new LicenseDialogCommand(),
                                    1040,  1070,  -200, new CommandParameter[]{ new CommandParameter(1000, 1040) }),

        // Download List Check
        new CommandDefinition(   new PreDownloadCheckCommand(),
                                    1050,  1070,  -203 ),

        // Start the download
        new CommandDefinition(   new StartDownloadCommand(),
                                    1000,  1070,  -203 ),

        // Network check
        new CommandDefinition(   new NetworkCheckCmd(1070),
                                    -101,  1080,  -203 ),

        // Error dialogs
        new CommandDefinition(   new ErrorDialogCmd(1080),
                                    -101,  -202,  -203 )
    };

    /**
     * Holds ServiceEntitlement objects taken from the front by applyNextEntitlement; the raw List
     * means every read is cast.
     */
    List entitlements = new ArrayList();
    /**
     * When true, startSequence marks the controller finished and applyNextEntitlement pulls the
     * first queued entitlement.
     */
    private boolean pending = false;

    @Override
    protected final void startSequence()
        {
            Intent extras = getIntent();

            downloadHelper = new DownloadStateController(this, this);

            String productCode = extras.getStringExtra("entitlement_id");

            // A null entitlement_id adds nothing and skips markStarted, leaving the state == 0
            // check below to decide whether to stop.
            if (productCode != null)
            {
                downloadHelper.addEntitlement(productCode);
                DownloadStateController.markStarted(downloadHelper);
            }

            downloadHelper.setAppName(extras.getStringExtra("app_name"));

            String returnPackage = extras.getStringExtra("return_to_package");
            downloadHelper.setReturnPackage(returnPackage);

            String returnActivity = extras.getStringExtra("return_to_activity");
            downloadHelper.setReturnActivity(returnActivity);

            boolean isRequested = extras.getBooleanExtra("force_download", false);
            downloadHelper.setRequested(isRequested);

            String skuId = extras.getStringExtra("sku_id");

            // setFinished runs when pending is set or when neither return extra was supplied; a
            // launch carrying only entitlement_id and app_name therefore calls it.
            if (pending || (extras.getStringExtra("return_to_package") == null && extras.getStringExtra("return_to_activity") == null))
            {
                downloadHelper.setFinished();
            }

            // State 0 counts as having no target entitlement, so the error is logged and the
            // activity finishes without creating a runner.
            if (downloadHelper.state == 0)
            {
                Logger.logError(logTag, "no target entitlement");
                this.finish();
            }
            else
            {
                // Runs before the runner is built, so any queued entitlement is already in the
                // controller when the commands start.
                applyNextEntitlement();

                // Tracking needs both ids; TextUtils.isEmpty treats null and "" alike, so either
                // missing skips the event.
                if (!TextUtils.isEmpty(productCode) && !TextUtils.isEmpty(skuId))
                {
                    DownloadEvents.trackDownloadStarted(skuId, productCode);
                }


                // 1020 is the id of the settings command, the first entry in the table.
                CommandRunner runner = new CommandRunner(this, downloadHelper, commands, 1020);
                setCommandRunner(runner);
                runCommands();
            }
        }

    // takes the first pending entitlement into the download
    final void applyNextEntitlement()
    {
        if (pending)
        {
            // When pending is true the list must hold at least one entry, since get(0) on an empty
            // list throws.
            String productCode = ((ServiceEntitlement) entitlements.get(0)).entitlementId;

            downloadHelper.addEntitlement(productCode);


            // The entitlement's productId is used as the display name.
            downloadHelper.setAppName(((ServiceEntitlement) entitlements.get(0)).productId);


            // Removing the head after reading it makes the next call take the following
            // entitlement.
            entitlements.remove(0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        Intent extras = getIntent();
        boolean hideActionBar = false;

        // Layout 2 is chosen only when sku_id is absent and a return target exists; for example,
        // return_to_package set with no sku_id gives 2, while any sku_id gives 1.
        if (extras.getStringExtra("sku_id") == null && 
            (extras.getStringExtra("return_to_package") != null || extras.getStringExtra("return_to_activity") != null))
        {
            hideActionBar = true;
        }

        if (hideActionBar)
        {
            setPageLayout(2);
        }
        else
        {
            setPageLayout(1);
        }

        // The layout choice is made ahead of super.onCreate, the same order DownloadCancelActivity
        // uses.
        super.onCreate (savedInstanceState);
    }
}
