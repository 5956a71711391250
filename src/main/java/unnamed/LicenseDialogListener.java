/*
 * Listens to the dialog LicenseDialogCommand shows when no APK update is pending: the positive
 * button (-1) sets the owner's state to 1, and any other button sets 3.
 */
package unnamed;

import android.content.DialogInterface;

final class LicenseDialogListener implements DialogInterface.OnClickListener {
   final LicenseDialogCommand owner;

   LicenseDialogListener(LicenseDialogCommand owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(DialogInterface diface, int id) {
      switch(id) {
      case -1:
         this.owner.setState(1);
         break;
      default:
         this.owner.setState(3);
      }

   }
}
