/*
 * Command listener for the sign-in screen that, after the base logging, asks the locale manager to
 * refresh whenever a starting command is non-null and its state is anything other than 1.
 */
package com.ralverio.psstore.ui.store;

import com.ralverio.psstore.ui.framework.cmd.ActivityCommand;
import com.ralverio.psstore.ui.framework.cmd.LoggingCommandListener;
import com.ralverio.psstore.util.LocaleManager;

/**
 * Command listener for the sign in screen.
 */
final class SigninEventHandler extends LoggingCommandListener {

    final SigninActivity activity;

    SigninEventHandler(SigninActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCommandStart(ActivityCommand command) {
        super.onCommandStart(command);

        // Null commands and commands in state 1 skip the refresh.
        if (command != null
                && command.getState() != 1) {
            LocaleManager.getInstance().refresh(true);
        }
    }

}
