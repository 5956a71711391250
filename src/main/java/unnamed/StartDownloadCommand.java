/*
 * Queues the download of a store item and, unless the host is done, schedules
 * DownloadProgressActivity to open shortly after. The tracker's downloads are restored first. Only
 * when the tracker is initialized and the host's entitlement matches the item is an existing
 * download looked up: none, or one with status 16, lets the download proceed; status 8 finishes
 * it; any other status leaves it alone. Proceeding saves the entitlement, removes unlisted zpaks,
 * returns result 1 to the activity and queues the item. execute returns 1 on every path.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;

import com.ralverio.psstore.ui.framework.cmd.CommandResult;
import com.ralverio.psstore.ui.store.DownloadEntry;
import com.ralverio.psstore.ui.store.DownloadProgressActivity;
import com.ralverio.psstore.ui.store.DownloadTracker;
import com.ralverio.psstore.util.Entitlement2;
import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.XmlCache;

public class StartDownloadCommand extends BaseDialogCommand {
   private static final String TAG = StartDownloadCommand.class.getSimpleName();

   public StartDownloadCommand() {
      super(1050);
   }

   @Override
   protected final int execute() {
      boolean proceed = true;
      this.setResult((CommandResult)null);
      this.saveSelection();
      DownloadTracker dm = DownloadTracker.getInstance();
      dm.restoreDownloads(this.getContext());
      if(dm.isInitialized()) {
         DownloadStateHost host = (DownloadStateHost)this.getSpec();
         Entitlement2 entitlement = host.getEntitlementInfo();
         DownloadEntry content = host.getStoreItem();
         long id;
         // A null entitlement or an id mismatch skips queuing, though the block below still runs.
         if(entitlement != null && entitlement.getEntitlementId().equals(content.getEntitlementId())) {
            id = dm.findDownloadId(content.getEntitlementId());
            // An id of 0 is treated as no existing download.
            if(id == 0L) {
               proceed = true;
            } else {
               int downloadStatus = dm.getDownloadStatus(id);
               switch(downloadStatus) {
               case 8:
                  Logger.logWarning(TAG, "startDownload: Already succeeded download. entitlementId=" + content.getEntitlementId());
                  dm.finishDownload(id);
                  proceed = false;
                  break;
               case 16:
                  Logger.logWarning(TAG, "cancel download entitlementid:" + content.getEntitlementId());
                  // The old entry is removed before the item is queued again.
                  dm.removeDownload(Long.valueOf(id));
                  proceed = true;
                  break;
               default:
                  Logger.logWarning(TAG, "startDownload: Already added entitlementid:" + content.getEntitlementId());
                  proceed = false;
               }
            }

            if(proceed) {
               Logger.markStep();
               XmlCache.getInstance().saveEntry(entitlement);
               ContentStorage.removeUnlistedZpaks(entitlement.getManifest());
               Intent progressIntent = new Intent();
               this.getAppActivity().returnResult(1, progressIntent);
               dm.queueDownload(content);
               // Done hosts get a toast, posted through a Handler, instead of the progress screen.
               if(host.isDone()) {
                  Handler handler = new Handler();
                  handler.post(new DownloadToastRunnable(this));
               }
            }
         }
      }

      DownloadStateHost host1 = (DownloadStateHost)this.getSpec();
      // Runs whether or not a download was queued.
      if(!host1.isDone()) {
         long now = System.currentTimeMillis();
         long interval = 500L;
         int flags = 134217728;
         // Example: if now is T, the alarm fires at T + 250 + 500 = T + 750 milliseconds.
         long triggerAtTime = now + 250L + interval;
         Intent intent = new Intent(this.getContext(), DownloadProgressActivity.class);
         intent.putExtra("entitlement_id", host1.getStoreItem().getEntitlementId());
         intent.addCategory("android.intent.category.DEFAULT");
         // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, combined with flags, the same value that
         // PendingIntent.getActivity receives below as FLAG_UPDATE_CURRENT.
         intent.setFlags(268435456 | flags);
         PendingIntent pendingIntent = PendingIntent.getActivity(this.getAppActivity(), 0, intent, 134217728);
         AlarmManager am = (AlarmManager)this.getAppActivity().getSystemService("alarm");
         // Type 0 is AlarmManager.RTC_WAKEUP, which matches the wall-clock time taken from
         // currentTimeMillis.
         am.set(0, triggerAtTime, pendingIntent);
      } else {
         host1.finishDownload();
      }

      return 1;
   }
}
