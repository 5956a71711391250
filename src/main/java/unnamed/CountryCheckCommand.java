/*
 * Decides whether a guest sign-in step may go on, based on the session region's country. When the
 * spec reports that guest sign-in is needed and the country maps to a nonzero code, a message
 * dialog is shown, the resumed flag is set true and 4 is returned. Otherwise the flag is cleared
 * and 1 is returned.
 */
package unnamed;

import com.ralverio.psstore.util.GlobalState;
import com.ralverio.psstore.util.LocaleInfo;
import com.ralverio.psstore.util.LocaleManager;
import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.MessageDialogs;

public class CountryCheckCommand extends BaseCommand {
   private static final String TAG = CountryCheckCommand.class.getSimpleName();

   public CountryCheckCommand(int commandId) {
      super(commandId);
   }

   /**
    * Returns 0 when the session region is null or its country is not HU, CZ or PL; each of those
    * three maps to its own code.
    */
   public static int getCountryErrorCode() {
      LocaleInfo region = LocaleManager.getSessionRegion();
      int errorCode = 0;
      if(region != null) {
         String country = region.getCountry();
         if("HU".equals(country)) {
            errorCode = -2146955228;
         } else if("CZ".equals(country)) {
            errorCode = -2146955229;
         } else if("PL".equals(country)) {
            errorCode = -2146955129;
         }
      }

      return errorCode;
   }

   @Override
   protected final int execute() {
      Logger.markStep();
      int result;
      if(!((GuestSignInHost)this.getSpec()).needsGuestSignIn()) {
         GlobalState.setResumed(false);
         result = 1;
      } else {
         int errorCode = getCountryErrorCode();
         if(errorCode == 0) {
            GlobalState.setResumed(false);
            result = 1;
         } else {
            this.showDialogFor(MessageDialogs.createMessageInfo(this.getContext(), this.resolveRequestCode(), errorCode), this.createButtonListener(1, 1), null);
            GlobalState.setResumed(true);
            result = 4;
         }
      }

      return result;
   }
}
