/*
 * Runs a fixed chain of three command steps through a CommandRunner as soon as the activity is
 * created. Each step pairs a task with three integer codes that the runner receives unchanged.
 */
package com.ralverio.psstore.ui.store;

import android.os.Bundle;

import com.ralverio.psstore.AppInternalActivity;
import com.ralverio.psstore.ui.framework.cmd.CommandDefinition;
import com.ralverio.psstore.ui.framework.cmd.CommandRunner;

import unnamed.NetworkCheckCmd;

public class PreCheckNetworkAndSessionActivity
        extends AppInternalActivity {
    /**
     * The steps run in this order: connection check, guest sign-in, then network check. The 1300
     * given to NetworkCheckCmd equals the second code of the first step.
     */
    private CommandDefinition[] stepCommands = {
        new CommandDefinition(new ConnectionCheckTask(),
                              1200,
                              1300,
                              -203),
        new CommandDefinition(new GuestSigninTask(),
                              -201,
                              -203,
                              -203),
        new CommandDefinition(new NetworkCheckCmd(1300),
                              1200,
                              -203,
                              -203)
    };

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        // The runner is installed only when the activity is not finishing, and it is installed
        // before it is started.
        if (! isFinishing()) {
            setCommandRunner(new CommandRunner(this, null, stepCommands,
                                       1100));
            startCommandRunner();
        }
    }
}
