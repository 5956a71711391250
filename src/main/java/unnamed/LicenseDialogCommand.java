/*
 * Decides, from the entitlement's manifest, which files of a store item to download and what
 * happens next. execute checks the device list and compares the installed app version with the
 * manifest's main APK. It then marks each DownloadFileItem as skipped or pending. Finally it
 * either saves the entitlement and returns a result to the activity, hands off to an existing
 * download, or asks the user through a dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.ralverio.psstore.ui.store.DownloadEntry;
import com.ralverio.psstore.ui.store.DownloadFileItem;
import com.ralverio.psstore.ui.store.DownloadTracker;
import com.ralverio.psstore.util.Entitlement2;
import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.MessageDialogs;
import com.ralverio.psstore.util.PackageManifest;
import com.ralverio.psstore.util.XmlCache;

import java.util.Iterator;
import java.util.List;

public class LicenseDialogCommand extends BaseDialogCommand implements DialogInterface.OnClickListener {
   private static final String TAG = LicenseDialogCommand.class.getSimpleName();
   private DialogInterface.OnClickListener listener = new ConfirmClickListener(this);

   public LicenseDialogCommand() {
      super(1060);
   }

   /**
    * Type 0 items follow the selection flag: skipped when it is false, and given state 1 only when
    * it is true, so an unselected item keeps its old state. All other types are unskipped and set
    * to state 1. Example: with selection false, a type 0 item gets skip true, and a type 1 item
    * gets skip false and state 1.
    */
   private static void updateSelection(List downloadList, boolean selection) {
      Iterator iterator = downloadList.iterator();

      while(iterator.hasNext()) {
         DownloadFileItem item = (DownloadFileItem)iterator.next();
         if(item.getType() == 0) {
            item.setSkip(!selection);
            if(selection) {
               item.setState(1);
            }
         } else {
            item.setSkip(false);
            item.setState(1);
            Logger.markStep();
         }
      }

   }

   /**
    * True only when an autosave file exists for the package and the cached entitlement has a
    * manifest that ContentStorage reports as current; a missing cache entry or manifest gives
    * false.
    */
   private static boolean isAlreadyInstalled(Context context, String packageName, String entitlementId) {
      boolean isInstalled = false;
      if(ContentStorage.hasAutosaveFile(packageName)) {
         Entitlement2 entitlement = XmlCache.getInstance().getEntry(entitlementId);
         if(entitlement != null && entitlement.getManifest() != null && ContentStorage.isInstalledVersionCurrent(context, entitlement.getManifest())) {
            isInstalled = true;
         }
      }

      return isInstalled;
   }

   @Override
   protected final Dialog createDialog(int id, Bundle data) {
      // Only dialog id 1 is built here, with ConfirmClickListener as its click listener; other ids
      // fall back to the superclass.
      return id == 1?MessageDialogs.showDialog(this.getAppActivity(), this.listener, this.createCancelListener(3), this.resolveRequestCode(), -2146955184, new Object[0]):super.createDialog(id, data);
   }

   @Override
   protected final void onPrepareDialog(int id, Dialog dialog, Bundle args) {
      super.onPrepareDialog(id, dialog, args);
      // The title becomes the app name only when the request code resolves to 2.
      if(id == 1 && this.resolveRequestCode() == 2) {
         DownloadEntry entry = ((StoreCommandTarget)this.getSpec()).getStoreItem();
         dialog.setTitle(entry.getAppName());
      }

   }

   @Override
   protected final int execute() {
      int result = 1;
      StoreCommandTarget targetHost = (StoreCommandTarget)this.getSpec();
      DownloadEntry entry = targetHost.getStoreItem();
      Entitlement2 entitlement = targetHost.getEntitlementInfo();
      PackageManifest manifest = entitlement.getManifest();
      boolean hasApkUpdate = true;
      // If the current account is not in the manifest's device list, nothing is marked and the
      // step ends with 2.
      if(!ContentStorage.isCurrentAccountListed(manifest.getDeviceList())) {
         this.showMessage(-2146955185, new Object[0]);
         result = 2;
      } else {
         String packageName = manifest.getPackageName();
         int currentApkVersion = ContentStorage.getAppVersionCode(this.getContext(), packageName);
         // Example: installed version 3 against manifest version 5 gives hasApkUpdate true, while
         // 5 against 5 gives false.
         if(currentApkVersion < manifest.getMainApk().getVersion()) {
            hasApkUpdate = true;
         } else {
            hasApkUpdate = false;
         }

         Logger.markStep();
         entry.setHasApkUpdate(hasApkUpdate);
         // When the host is done, only the selection changes. An installed app (version 0 or more)
         // needing an update selects every file, and progress is shown with result 4 if the
         // content is already installed. Otherwise type 0 items follow hasApkUpdate.
         if(targetHost.isDone()) {
            if(currentApkVersion >= 0 && hasApkUpdate) {
               Context context = this.getContext();
               List downloadList = entry.getDownloadList();
               String entitlementId = entry.getEntitlementId();
               updateSelection(downloadList, true);
               if(isAlreadyInstalled(context, manifest.getPackageName(), entitlementId)) {
                  this.showProgress();
                  result = 4;
               }
            } else {
               updateSelection(entry.getDownloadList(), hasApkUpdate);
            }
         } else {
            // Storage must be mounted and writable before any item is marked.
            if(!ContentStorage.checkStorageMounted() || !ContentStorage.canWriteExternalStorage()) {
               this.showMessage(-2146955232, new Object[0]);
               return 2;
            }

            List downloadList = entry.getDownloadList();
            String entitlementId = entry.getEntitlementId();
            if(targetHost.isConnected()) {
               updateSelection(downloadList, hasApkUpdate);
            } else {
               // Without a connection, type 0 items follow hasApkUpdate as in updateSelection, but
               // other items are unskipped only when their content file is not valid. Valid files
               // keep their previous flags.
               String targetPackage = manifest.getPackageName();
               Iterator iterator = downloadList.iterator();

               while(iterator.hasNext()) {
                  DownloadFileItem item = (DownloadFileItem)iterator.next();
                  if(item.getType() == 0) {
                     item.setSkip(!hasApkUpdate);
                     if(hasApkUpdate) {
                        item.setState(1);
                     }
                  } else if(!ContentStorage.isContentFileValid(targetPackage, item.getFileInfo())) {
                     item.setSkip(false);
                     item.setState(1);
                     Logger.markStep();
                  }
               }
            }

            // Counts the type 1 items that are not skipped.
            int pendingCount = 0;
            Iterator countIterator = downloadList.iterator();

            while(countIterator.hasNext()) {
               DownloadFileItem item1 = (DownloadFileItem)countIterator.next();
               if(item1.getType() == 1 && !item1.isSkip()) {
                  ++pendingCount;
               }
            }

            int value;
            // Example: no APK update and pendingCount 0 give 100. Otherwise a tracked download id
            // above 0 gives 110, an APK update gives 120, and only other files give 130.
            if(!hasApkUpdate && pendingCount == 0) {
               value = 100;
            } else {
               DownloadTracker tracker = DownloadTracker.getInstance();
               long downloadId = tracker.findDownloadId(entitlementId);
               if(downloadId > 0L) {
                  value = 110;
               } else if(hasApkUpdate) {
                  value = 120;
               } else {
                  value = 130;
               }
            }

            switch(value) {
            case 100:
               // The result is returned to the activity even when saving fails; the failure is
               // only marked in the log.
               boolean saved = XmlCache.getInstance().saveEntry(entitlement);
               if(!saved) {
                  Logger.markStep();
               }

               Intent resultIntent = new Intent();
               this.getAppActivity().returnResult(-1, resultIntent);
               result = 3;
               break;
            case 110:
               Logger.markStep();
               result = 1000;
               break;
            case 120:
               // This command is the listener here, so its onClick can show progress for content
               // already installed; the 130 dialog uses LicenseDialogListener, which only sets the
               // state.
               this.showDialogFor(MessageDialogs.createMessageInfo(this.getContext(), this.resolveRequestCode(), -2146955223), this, this.createCancelListener(3));
               result = 4;
               break;
            case 130:
               this.showDialogFor(MessageDialogs.createMessageInfo(this.getContext(), this.resolveRequestCode(), -2146955234), new LicenseDialogListener(this), this.createCancelListener(3));
               result = 4;
               break;
            default:
               Logger.markStep();
               this.showMessage(-2146955237, new Object[0]);
               result = 2;
            }
         }
      }

      return result;
   }

   @Override
   public void onClick(DialogInterface diface, int id) {
      switch(id) {
      // -1 is DialogInterface.BUTTON_POSITIVE. For an entry with an APK update whose content is
      // already installed, progress is shown and the state is left as is; otherwise state 1. Any
      // other button sets state 3.
      case -1:
         StoreCommandTarget targetHost = (StoreCommandTarget)this.getSpec();
         DownloadEntry entry = targetHost.getStoreItem();
         if(entry != null && entry.isHasApkUpdate()) {
            Entitlement2 entitlement = targetHost.getEntitlementInfo();
            String packageName = entitlement.getManifest().getPackageName();
            String entitlementId = entitlement.getEntitlementId();
            if(isAlreadyInstalled(this.getContext(), packageName, entitlementId)) {
               this.showProgress();
               return;
            }
         }

         this.setState(1);
         break;
      default:
         this.setState(3);
      }

   }
}
