/*
 * Runs a grief-report screen as a command flow. onCreate builds a GriefReportController holding
 * the product id and title version from the launching intent. It then passes that controller and a
 * fixed command table to a CommandFlowController that starts at code 1000.
 */
package com.ralverio.psstore.ui.psmui;

import android.os.Bundle;

import com.ralverio.psstore.AppInternalActivity;
import com.ralverio.psstore.ui.framework.cmd.CommandEntry;
import com.ralverio.psstore.ui.framework.cmd.CommandFlowController;

import unnamed.GriefReportBranchCommand;
import unnamed.GriefReportConfirmCommand;
import unnamed.GriefReportFinishCommand;
import unnamed.GriefReportFormCommand;
import unnamed.GriefReportInitCommand;
import unnamed.GriefReportSubmitCommand;

public class GriefReportActivity extends AppInternalActivity {
  private static final String logTag = GriefReportActivity.class
      .getSimpleName();
  private GriefReportController controller;
  /**
   * Holds six entries, each pairing a command with three integer codes. The form, confirm and
   * submit commands are also constructed with 1020, 1030 and 1040, and each of those values
   * appears as the second code of the entry just before it.
   */
  private CommandEntry[] commands = new CommandEntry[] {   
      new CommandEntry(new GriefReportInitCommand(), 1010, -202, -203),
      new CommandEntry(new GriefReportBranchCommand(), 1050, 1020, -203),
      new CommandEntry(new GriefReportFormCommand(1020), -101, 1030, -203),
      new CommandEntry(new GriefReportConfirmCommand(1030), -101, 1040, -203),
      new CommandEntry(new GriefReportSubmitCommand(1040), -202, -202, -202),
      new CommandEntry(new GriefReportFinishCommand(), -201, -202, -203),
};

  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Returns early if the base class has already finished the activity, so no controller or flow
    // is built.
    if (this.isFinishing()) {
      return;
    }

    controller = new GriefReportController(this);
    // getStringExtra returns null for an absent extra, and that null is passed to the controller
    // unchanged.
    controller.setProductId(getIntent().getStringExtra("productId"));
    controller.setTitleVersion(getIntent().getStringExtra("titleVersion"));
    
    
    CommandFlowController controllerWithCommand = new CommandFlowController(this, 
                                       this.controller,
                                       this.commands, 1000);
    this.setCommandController(controllerWithCommand);
    
    this.startCommandFlow();
  }
}
