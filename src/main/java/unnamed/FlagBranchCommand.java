/*
 * Dismisses dialogs when constructed with enabled true and shows them otherwise, then returns 1.
 */
package unnamed;

public class FlagBranchCommand extends BaseDialogCommand {
   private static final String TAG = FlagBranchCommand.class.getSimpleName();
   private boolean enabled = false;

   public FlagBranchCommand(int commandId, boolean enabled) {
      super(commandId);
      this.enabled = enabled;
   }

   @Override
   protected final int execute() {
      if(this.enabled) {
         this.dismissDialogs();
      } else {
         this.showDialogs();
      }

      return 1;
   }
}
