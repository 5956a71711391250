/*
 * Builds the command chain for the consume flow. It creates an InAppState, seeds it with a fixed
 * ItemLocator, and wires six CommandDefinitions into a CommandRunner that starts at id 1100 and
 * reports its outcome through a TicketResultCommand.
 */
package unnamed;

import com.ralverio.psstore.AppBaseActivity;
import com.ralverio.psstore.R;
import com.ralverio.psstore.ui.framework.cmd.CommandDefinition;
import com.ralverio.psstore.ui.framework.cmd.CommandRunner;

public class ConsumeFlowController extends EntitlementTask
{
  static final String TAG = ConsumeFlowController.class.getSimpleName();

  public ConsumeFlowController(AppBaseActivity activity)
  {
    super(activity);
  }

  @Override
  public final CommandRunner createCommand()  {
    AppBaseActivity activity = getActivity();
    InAppState state = new InAppState(activity);
    ItemLocator testLocator = new ItemLocator("IV0001", "NPXS01001", "00");
    activity.getIntent();
    // The state must hold its key before the runner is built, since TicketResultCommand and the
    // commands read the same InAppState instance.
    state.setEntitlementKey(testLocator);
    TicketResultCommand resultCmd = new TicketResultCommand(this, activity, state);
    // The three ints after each command are ids of follow-on rows. Traced from the start, 1100
    // (connectivity check) can lead to 1000 (settings) or 1900 (sign-in), sign-in leads to 1910
    // (network check), and that leads to 1990 (error dialog).
    CommandRunner runner = 
        new CommandRunner(activity, state,  new CommandDefinition[] {
              new CommandDefinition(
              new ConnectivityCheckCommand(1100), 1000, 1900, -999),
            new CommandDefinition(
                new SettingsCommand(1000, R.string.msg_wait_pls, true), 1200, -999, -999),
            new CommandDefinition(
                new VersionCommand(), -999, 1900, -999),
            new CommandDefinition(
                new SignInCommand2(1900, false), -101, 1910, -999),
            new CommandDefinition(
                new NetworkCheckCmd(1910), -101, 1990, -999),
            new CommandDefinition(
                new ErrorDialogCmd(1990), -999, -999, -999)
        }, 1100, resultCmd
        );
    return runner;
  }

}
