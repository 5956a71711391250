/*
 * Validates a download before it starts: storage must be mounted and writable, the total size of
 * files not skipped must fit in the free space, a total over the mobile limit needs Wi-Fi, and a
 * network must be connected. Each failure shows a message, chosen from two codes by the host's
 * done flag, and returns 2. Passing every check returns 1.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.os.Environment;

import com.ralverio.psstore.ui.store.DownloadEntry;
import com.ralverio.psstore.ui.store.DownloadFileItem;
import com.ralverio.psstore.util.DownloadFileUtil;
import com.ralverio.psstore.util.Logger;

import java.util.Iterator;
import java.util.List;

public class PreDownloadCheckCommand extends BaseDialogCommand {
   private static final String TAG = PreDownloadCheckCommand.class.getSimpleName();
   private long totalSize = 0L;

   public PreDownloadCheckCommand() {
      super(1040);
   }

   @Override
   protected final int execute() {
      this.saveSelection();
      DownloadCheckHost host = (DownloadCheckHost)this.getSpec();
      if(!ContentStorage.checkStorageMounted()) {
         if(host.isDone()) {
            this.showMessage(-2146955238, new Object[0]);
         } else {
            this.showMessage(-2146955232, new Object[0]);
         }

         return 2;
      } else if(!ContentStorage.canWriteExternalStorage()) {
         if(host.isDone()) {
            this.showMessage(-2146955238, new Object[0]);
         } else {
            this.showMessage(-2146955232, new Object[0]);
         }

         return 2;
      } else {
         boolean ok = true;
         DownloadCheckHost detailInfoHost = (DownloadCheckHost)this.getSpec();
         DownloadEntry selection = detailInfoHost.getStoreItem();
         List downloadList = selection.getDownloadList();
         if(downloadList == null) {
            Logger.markStep();
            ok = false;
         } else if(Environment.getExternalStorageDirectory() == null) {
            Logger.markStep();
            ok = false;
         } else {
            // Reset because the field keeps its value between runs. Only items not skipped add
            // their size: for example 40 and 60 plus a skipped 100 give 100.
            this.totalSize = 0L;
            Iterator iterator = downloadList.iterator();

            while(iterator.hasNext()) {
               DownloadFileItem item = (DownloadFileItem)iterator.next();
               if(!item.isSkip()) {
                  this.totalSize += item.getFileInfo().getSize();
               }
            }

            // Free space is computed from the manifest and the list; a total above it fails the
            // check, while an equal total passes.
            long freeSize = ContentStorage.computeFreeSpace(detailInfoHost.getEntitlementInfo().getManifest(), downloadList);
            Logger.markStep();
            // Over the mobile limit, every item is marked Wi-Fi only, even if the space check
            // below then fails.
            if(!DownloadFileUtil.isSizeUnderLimit(this.getContext(), this.totalSize)) {
               Iterator tracker = downloadList.iterator();

               while(tracker.hasNext()) {
                  DownloadFileItem message = (DownloadFileItem)tracker.next();
                  message.setWifiOnly(true);
               }
            }

            if(this.totalSize > freeSize) {
               Logger.markStep();
               ok = false;
            }
         }

         if(!ok) {
            if(host.isDone()) {
               this.showMessage(-2146955239, new Object[0]);
            } else {
               this.showMessage(-2146955233, new Object[0]);
            }

            return 2;
         } else {
            Logger.markStep();
            // The limit test is repeated here; over the limit without Wi-Fi, the message gets the
            // formatted maximum mobile size as its argument.
            if(!DownloadFileUtil.isSizeUnderLimit(this.getContext(), this.totalSize) && !NetworkUtils.isWifiConnected(this.getContext())) {
               this.showMessage(-2146955225, new Object[]{DownloadFileUtil.getSizeLabel(DownloadFileUtil.getMobileDownloadMaxSize(this.getContext()))});
               return 2;
            } else {
               ConnectivityManager tracker1 = (ConnectivityManager)this.getContext().getSystemService("connectivity");
               boolean message1 = true;
               // Missing network info counts as disconnected, and so does info that is present but
               // not connected.
               if(tracker1.getActiveNetworkInfo() != null) {
                  message1 = !tracker1.getActiveNetworkInfo().isConnected();
               }

               if(message1) {
                  this.showMessage(-2146955231, new Object[0]);
                  return 2;
               } else {
                  return 1;
               }
            }
         }
      }
   }
}
