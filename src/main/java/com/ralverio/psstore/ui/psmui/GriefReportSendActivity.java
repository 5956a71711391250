/*
 * Sends a report. onCreate copies product id, title version, reason and comment from the launching
 * intent into a GriefReportParams and runs it through the commands table, starting at id 1010.
 * Extras the caller did not set read as null, so a report started by startSendWithComment carries
 * no reason, and one started by startSendWithReason carries no comment.
 */
package com.ralverio.psstore.ui.psmui;

import android.content.Intent;
import android.os.Bundle;

import com.ralverio.psstore.AppInternalActivity;
import com.ralverio.psstore.ui.framework.cmd.CommandDefinition;
import com.ralverio.psstore.ui.framework.cmd.CommandRunner;

import unnamed.ErrorDialogCmd;
import unnamed.NetworkCheckCmd;
import unnamed.ErrorHandlingCmd;
import unnamed.FileFetchCommand;
import unnamed.ReportReason;
import unnamed.ShowMessageCommand;

public class GriefReportSendActivity extends AppInternalActivity {
    @SuppressWarnings("unused")
    private static final String TAG = GriefReportSendActivity.class
            .getSimpleName();

    private GriefReportParams reportSender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFinishing())
            return;

        reportSender = new GriefReportParams(this);

        Intent extra = getIntent();
        reportSender.setProductId(extra.getStringExtra("product_id"));
        reportSender.setTitleVersion(extra.getStringExtra("title_version"));
        reportSender.setReason((ReportReason) extra.getSerializableExtra("reason"));
        reportSender.setComment(extra.getStringExtra("comment"));

        CommandRunner runner = new CommandRunner(this, reportSender, commands, 1010);
        setCommandRunner(runner);
        startCommandRunner();
    }

    /**
     * Assigned while the object is constructed, so it is already set when onCreate reads it even
     * though it is declared below. ErrorHandlingCmd, NetworkCheckCmd and ErrorDialogCmd get ids
     * 1020, 1030 and 1040, and each names the next of these in its third column. ErrorDialogCmd
     * lists -202 in all three columns.
     */
    private CommandDefinition[] commands = new CommandDefinition[] {
            new CommandDefinition(new FileFetchCommand(), 1050, 1020, -203),
            new CommandDefinition(new ErrorHandlingCmd(1020), -101, 1030, -203),
            new CommandDefinition(new NetworkCheckCmd(1030), -101, 1040, -203),
            new CommandDefinition(new ErrorDialogCmd(1040),
                    -202, -202, -202),
            new CommandDefinition(new ShowMessageCommand(), -201,
                    -202, -203), };
}
