/*
 * Runs the home screen from a table of commands driven by a CommandRunner. onCreate asks
 * GlobalState whether launch is allowed, resets two pooled messages and sets up the layout and the
 * command handler. onInitialize refreshes the locale and starts the runner with the table and the
 * start value 1010, and onDestroy releases it. The table is static, so its command objects are
 * built once and shared by every instance of this activity.
 */
package com.ralverio.psstore;

import android.app.Activity;
import android.os.Bundle;

import com.ralverio.psstore.ui.command.sequence.home.AccountVerificationCommand;
import com.ralverio.psstore.ui.command.sequence.home.ApplicationUpdateCheckCommand;
import com.ralverio.psstore.ui.command.sequence.home.CheckLicenseAgreementCommand;
import com.ralverio.psstore.ui.command.sequence.home.DeviceListCommand;
import com.ralverio.psstore.ui.command.sequence.home.MainScreenCommand;
import com.ralverio.psstore.ui.command.sequence.home.SigninCommand;
import com.ralverio.psstore.ui.command.sequence.home.UpdateNoticeCommand;
import com.ralverio.psstore.ui.framework.cmd.CommandDefinition;
import com.ralverio.psstore.ui.framework.cmd.CommandRunner;
import com.ralverio.psstore.util.DensityResourceResolver;
import com.ralverio.psstore.util.GlobalState;
import com.ralverio.psstore.util.LocaleManager;
import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.MessagePool;

import unnamed.EndOfSupportCmd;
import unnamed.ErrorDialogCmd;
import unnamed.EntitlementCheckCommand;
import unnamed.ExitAppCmd;
import unnamed.NetworkCheckCmd;
import unnamed.SignInCommand3;

public class RealHomeActivity extends AppExternalActivity {
    private static final String TAG = RealHomeActivity.class.getSimpleName();
    /**
     * Each CommandDefinition pairs a command object with three integer codes, and some
     * constructors take a code as well, such as CheckLicenseAgreementCommand(1020). The whole
     * table goes unchanged to the CommandRunner in onInitialize.
     */
    private static CommandDefinition[] commands = {new CommandDefinition(new ApplicationUpdateCheckCommand(), 1090, 1100, 1100), new CommandDefinition(new DeviceListCommand(), 1020, 1200, 1100), new CommandDefinition(new CheckLicenseAgreementCommand(1020), 1110, 1100, 1100), new CommandDefinition(new EndOfSupportCmd(1110), 1030, 1100, 1100), new CommandDefinition(new UpdateNoticeCommand(), 1040, 1040, 1100), new CommandDefinition(new AccountVerificationCommand(), 1050, 1080, 1080), new CommandDefinition(new SignInCommand3(1050), 1060, 1070, 1100), new CommandDefinition(new EntitlementCheckCommand(), 1070, 1070, 1070), new CommandDefinition(new SigninCommand(), 1070, 1100, 1100), new CommandDefinition(new MainScreenCommand(), -200, -200, -200), new CommandDefinition(new NetworkCheckCmd(1200), -101, 1300, 1100), new CommandDefinition(new ErrorDialogCmd(1300), 1100, 1100, 1100), new CommandDefinition(new ExitAppCmd(), -999, -999, -999)};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.markStep();
        // The mode is set before the launch check, so it applies even when the activity closes at
        // once.
        setActivityMode(1);
        if (!GlobalState.getCurrentDialog().isLaunchAllowed((Activity) this)) {
            Logger.markStep();
            // A refused launch still goes through createWithoutContent and then finishes, skipping
            // the message resets and the layout.
            super.createWithoutContent(savedInstanceState);
            finish();
            return;
        }
        MessagePool sl = GlobalState.getServiceLocator();
        // Messages 3 and 6 of the pool are reset on each allowed launch, before super.onCreate.
        sl.get(3).reset();
        sl.get(6).reset();
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        setContentView(DensityResourceResolver.resolveResourceId(getApplicationContext(), R.layout.activity_home));
        setCommandHandler(createCommandHandler(new RealHomeCommandListener(this)));
        setActive(true);
    }

    @Override
    protected final void onInitialize() {
        super.onInitialize();
        LocaleManager.getInstance().refresh(false);
        // The locale is refreshed before the runner starts. Each call builds a new runner with a
        // new HomeCommandState and then resumes it.
        startCommandRunner(new CommandRunner(this, new HomeCommandState(this, this), commands, 1010));
        resumeCommandRunner();
    }

    @Override
    protected void onDestroy() {
        releaseCommandRunner();
        super.onDestroy();
    }
}
