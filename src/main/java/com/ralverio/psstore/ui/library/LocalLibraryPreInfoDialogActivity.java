/*
 * Runs the pre-info flow for one library item as a sequence of commands. startSequence wraps this
 * activity in a LibraryItemInfo controller, gives it the "data" ContentValues from the launching
 * intent, and hands the controller and the commands table to a CommandRunner that starts at id
 * 1010. The runner and the table decide which command runs next; this class only builds them and
 * starts the run.
 */
package com.ralverio.psstore.ui.library;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralverio.psstore.AppExternalActivity;
import com.ralverio.psstore.R;
import com.ralverio.psstore.ui.framework.cmd.CommandDefinition;
import com.ralverio.psstore.ui.framework.cmd.CommandRunner;

import unnamed.BooleanCheckCommand;
import unnamed.DrmInitCommand;
import unnamed.LibraryContentCheckCommand;
import unnamed.LibraryLoadCommand2;
import unnamed.NetworkCheckCmd;
import unnamed.NetworkCheckCommand2;
import unnamed.ResultDispatchCommand;
import unnamed.SettingsCommand;
import unnamed.SigninCommand2;
import unnamed.VersionFileLoadCommand;

public class LocalLibraryPreInfoDialogActivity extends AppExternalActivity {
    /**
     * Table handed to CommandRunner; each entry pairs a command with three numeric ids. The
     * starting id 1010 is the one passed to the first entry's SettingsCommand.
     */
    private final CommandDefinition[] commands = {
        new CommandDefinition(new SettingsCommand(1010, R.string.msg_wait_pls, true), 1100,
                -203, -203),
        new CommandDefinition(new LibraryContentCheckCommand(), 1200, 1110, -203),
        new CommandDefinition(new NetworkCheckCommand2(1110), 1120, 1111, -203),
        new CommandDefinition(new NetworkCheckCmd(1111), 1120, 1900, -203),
        new CommandDefinition(new VersionFileLoadCommand(1120), 1300, 1121, -203),
        new CommandDefinition(new NetworkCheckCmd(1121), 1120, 1900, -203),
        new CommandDefinition(new BooleanCheckCommand(), 1210, 1300, -203),
        new CommandDefinition(new NetworkCheckCommand2(1210), 1220, 1211, -203),
        new CommandDefinition(new NetworkCheckCmd(1211), 1210, 1900, -203),
        new CommandDefinition(new SigninCommand2(), 1200, -203, -203),
        new CommandDefinition(new DrmInitCommand(), 1400, 1301, -203),
        new CommandDefinition(new NetworkCheckCmd(1301), 1300, 1900, -203),
        new CommandDefinition(new LibraryLoadCommand2(), -200, -200, -200),
        new CommandDefinition(new ResultDispatchCommand(), -203, -203, -203),
    };

    private LibraryItemInfo controller;

    // Appends "_00" to a non-empty value; null or empty input yields "".
    static String appendSuffix(String value) {
        return TextUtils.isEmpty(value) ? "" : value + "_00";
    }

    @Override
    protected final void startSequence() {
        // controller.values is set before the runner is built and started, so every command sees
        // the item; a missing "data" extra leaves it null.
        controller = new LibraryItemInfo(this, this);
        Intent data = getIntent();
        controller.values = (ContentValues) data.getParcelableExtra("data");
        final CommandRunner worker = new CommandRunner(this, controller, commands, 1010);
        this.setCommandRunner(worker);
        this.startCommands();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
