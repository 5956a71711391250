/*
 * Builds the purchase flow's command chain. It creates a PurchaseState, and only when loadSku
 * finds a parsable SKU_ID extra does it build a CommandRunner over the definition table. The
 * runner starts at id 1100 and reports through a ResultIntentCommand. The table forms a graph of
 * connectivity and license checks, product info, cart add and remove, password and sign-in
 * retries, checkout, and a final ticket request.
 */
package unnamed;

import com.ralverio.psstore.AppBaseActivity;
import com.ralverio.psstore.R;
import com.ralverio.psstore.ui.framework.cmd.CommandDefinition;
import com.ralverio.psstore.ui.framework.cmd.CommandParameter;
import com.ralverio.psstore.ui.framework.cmd.CommandRunner;

public class StoreFlowController extends EntitlementTask
{
  static final String TAG = StoreFlowController.class.getSimpleName();
  
  
  public StoreFlowController(AppBaseActivity connectivityCheckCommand)
  {
    super(connectivityCheckCommand);
  }
  
  
  @Override
  public final CommandRunner createCommand()
  {
    AppBaseActivity activity = getActivity();
    PurchaseState purchaseState = new PurchaseState(this, activity);
    // The runner stays null when the SKU is missing or cannot be parsed, so callers of
    // createCommand must handle null.
    CommandRunner localCommandRunner = null;
    if (purchaseState.loadSku(activity.getIntent())) {
      ResultIntentCommand localResultIntentCommand = new ResultIntentCommand(this, activity, purchaseState);
      // Each row holds a command, three follow-on ids and optional CommandParameter pairs. From
      // 1100, settings lead to 1110 (connectivity), whose follow-ons are 1130 and 1200 (sign-in).
      // 1140 (product info) leads to 1150 and then 1700 (cart removal), which leads to 1900
      // (ticket request), 1800 or 1650. Checkout at 1510 leads to 1900, 1600 or 1520, and the
      // password prompt at 1600 can lead back to 1510. Rows 1170, 1290 and 2020 hold -999 in every
      // slot.
      CommandDefinition[] arrayOfCommandDefinition = {
        new CommandDefinition(new SettingsCommand(1100, R.string.msg_wait_pls, true),
          1110, -999, -999),
        new CommandDefinition(new ConnectivityCheckCommand(1110), 1130, 1200, -999),
        new CommandDefinition(new LicenseCheckCommand(), 1140, 1200, -999),
        
        new CommandDefinition(new ProductInfoCommand(1140), 1150, 1200, -999),
        new CommandDefinition(new DelegatingCommand(1150), 1700, 1160, -999),
        new CommandDefinition(new CdnMetaCommand(), 1310, 1200, -999),
        new CommandDefinition(
            new SignInCommand2(1200, true), -101, 1210, 1170),
        new CommandDefinition(new StoreCloseCommand(1170), -999, -999, -999),
        new CommandDefinition(
                  new NetworkCheckCmd(1210), -101, 1290, -999),
        new CommandDefinition(
        new ErrorDialogCmd(1290), -999, -999, -999),
        
        new CommandDefinition(
                  new SettingsCommand(1300, R.string.msg_wait_pls, true), 1310, -999, -999),
        new CommandDefinition(new CartAddCommand(1310), 1340, 1400, 1650),
        new CommandDefinition(new CartAddCommand(1320), 1510, 1400, 1650),
        new CommandDefinition(new PasswordPromptCommand(1400), -101, 1410, 1650, new CommandParameter[] { new CommandParameter(1000, 1640) }),
        new CommandDefinition(
            new SignInCommand2(1410, true), -101, 1420, 1350),
        new CommandDefinition(new StoreCloseCommand(1350), 1650, 1650, 1650),
        new CommandDefinition(new NetworkCheckCmd(1420), -101, 1430, 1650),
        new CommandDefinition(new ErrorDialogCmd(1430), 1640, 1640, 1640),
        new CommandDefinition(new FlagBranchCommand(1340, true), 1330, 1330, 1330),
        new CommandDefinition(new InGamePurchaseDialogCommand(), 1500, 1200, -999, new CommandParameter[] { new CommandParameter(1000, 1300) }),
        new CommandDefinition(new SettingsCommand(1500, R.string.msg_wait_pls, false), 1510, 1640, 1650),
          new CommandDefinition(new CheckoutCommand(1510), 1900, 1600, 1520),
        new CommandDefinition(new PasswordPromptCommand(1600), 1510, 1610, 1650, new CommandParameter[] { new CommandParameter(1000, 1520) }),
        new CommandDefinition(
            new SignInCommand2(1610, true), 1320, 1620, 1660),
        new CommandDefinition(new StoreCloseCommand(1660), 1650, 1650, 1650),
        new CommandDefinition(
                  new NetworkCheckCmd(1620), 1510, 1630, 1650),
        new CommandDefinition(
        new ErrorDialogCmd(1630), 1520, 1520, 1520),
        new CommandDefinition(
                  new FlagBranchCommand(1520, false), 1300, 1300, 1300),
        new CommandDefinition(
                  new BaseCartCommand(1640,2), -999, -999, -999),
        new CommandDefinition(
                  new BaseCartCommand(1650,3), -999, -999, -999),
        new CommandDefinition(
                  new CartRemoveCommand(1700), 1900, 1800, 1650),
        new CommandDefinition(
                  new PasswordPromptCommand(1800), 1700, 1810, 1650, new CommandParameter[] { new CommandParameter(1000, 1650) }),
        new CommandDefinition(
                  new SignInCommand2(1810, false), 1700, 1820, 1650),
        new CommandDefinition(new NetworkCheckCmd(1820), 1700, 1830, 1650),
        new CommandDefinition(new ErrorDialogCmd(1830), 1640, 1640, 1640),
        new CommandDefinition(new TicketRequestCommand(1900), -999, 2000, -999),
        new CommandDefinition(
                  new SignInCommand2(2000, false), -101, 2010, -999),
        new CommandDefinition(
                  new NetworkCheckCmd(2010), -101, 2020, -999),
        new CommandDefinition(
        new ErrorDialogCmd(2020), -999, -999, -999)
      };
        
    // The runner starts at 1100, the first SettingsCommand. The same PurchaseState, which
    // implements TicketHolder and the other request interfaces, is shared by every command in the
    // table.
    localCommandRunner = 
        new CommandRunner(activity, purchaseState, arrayOfCommandDefinition, 1100, localResultIntentCommand);
    }
    return localCommandRunner;
  }
  
  
}
