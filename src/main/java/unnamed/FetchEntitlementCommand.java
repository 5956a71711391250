/*
 * Saves the selection, runs FetchEntitlementRunnable on a new thread and returns 4; the runnable
 * later sets this command's state.
 */
package unnamed;

public class FetchEntitlementCommand extends ResultCommand {
   static final String TAG = FetchEntitlementCommand.class.getSimpleName();

   public FetchEntitlementCommand(int commandId) {
      super(commandId);
   }

   @Override
   protected final int execute() {
      this.saveSelection();
      Thread t = new Thread(new FetchEntitlementRunnable(this));
      t.start();
      return 4;
   }
}
