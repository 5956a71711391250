/*
 * Shows the owner's downloading text as a long toast at the bottom of the screen, offset 300
 * pixels horizontally; StartDownloadCommand posts it to a Handler.
 */
package unnamed;

import android.widget.Toast;

final class DownloadToastRunnable implements Runnable {
   final StartDownloadCommand owner;

   DownloadToastRunnable(StartDownloadCommand owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      String resultText = this.owner.getDownloadingText();
      Toast resultToast = Toast.makeText(this.owner.getContext(), resultText, 1);
      resultToast.setGravity(80, 300, 0);
      resultToast.show();
   }
}
