/*
 * The result comes entirely from the spec, which must be a ValueResolver, given this command's id.
 */
package unnamed;

public class DelegatingCommand extends BaseDialogCommand {
   private static final String TAG = DelegatingCommand.class.getSimpleName();

   public DelegatingCommand(int commandId) {
      super(commandId);
   }

   @Override
   protected final int execute() {
      return ((ValueResolver)this.getSpec()).resolve(this.getCommandId());
   }
}
