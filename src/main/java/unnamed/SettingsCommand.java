/*
 * Applies dialog settings and returns 1. With first and last both 0, it only calls
 * setDialogCancelable with step and enabled; otherwise configureDialog gets all four values.
 */
package unnamed;

public class SettingsCommand extends BaseDialogCommand {
   private static final String TAG = SettingsCommand.class.getSimpleName();
   private int first = 0;
   private int last = 0;
   private int step = 0;
   private boolean enabled = true;

   public SettingsCommand(int commandId, int step, boolean enabled) {
      this(commandId, 0, step, enabled);
   }

   public SettingsCommand(int commandId, int last, int step, boolean enabled) {
      super(commandId);
      // first is always 0, so the three-argument constructor, which passes last as 0, always takes
      // the setDialogCancelable path.
      this.first = 0;
      this.last = last;
      this.step = step;
      this.enabled = enabled;
   }

   @Override
   protected final int execute() {
      if(this.first == 0 && this.last == 0) {
         this.setDialogCancelable(this.step, this.enabled);
      } else {
         this.configureDialog(this.first, this.last, this.step, this.enabled);
      }

      return 1;
   }
}
