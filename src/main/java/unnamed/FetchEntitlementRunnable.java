/*
 * Obtains the entitlement for the host's content id in the background and reports the outcome to
 * the owning command. When the host is done or Wi-Fi is connected, a fresh entry is fetched.
 * Otherwise the cached entry is tried first, dropped if the installed version is not current, and
 * a fetch happens only if nothing usable remains. A fetched entry must pass verify and carry a
 * manifest, or it is discarded with an error code. Failure shows that code and sets state 2;
 * success hands the entitlement to the host and sets state 1.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralverio.psstore.util.Entitlement2;
import com.ralverio.psstore.util.IntHolder;
import com.ralverio.psstore.util.XmlCache;

final class FetchEntitlementRunnable implements Runnable {
   final FetchEntitlementCommand owner;

   FetchEntitlementRunnable(FetchEntitlementCommand owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      EntitlementHost host = (EntitlementHost)this.owner.getSpec();
      String contentId = host.getContentId();
      IntHolder resultCode = new IntHolder();
      Entitlement2 entitlement = null;
      boolean isDone = host.isDone();
      boolean isConnected = false;
      // the Wi-Fi state is only checked when the host is not done
      if(!isDone) {
         ConnectivityManager cm = (ConnectivityManager)this.owner.getContext().getSystemService("connectivity");
         NetworkInfo info = cm.getActiveNetworkInfo();
         // Type 1 is ConnectivityManager.TYPE_WIFI, so a mobile connection leaves isConnected
         // false.
         if(info != null && info.getType() == 1) {
            isConnected = info.isConnected();
         }
      }

      if(isDone || isConnected) {
         entitlement = XmlCache.getInstance().fetchEntry(contentId, resultCode);
         if(entitlement != null) {
            boolean result = entitlement.verify(this.owner.getContext());
            if(!result) {
               resultCode.value = -2146955214;
               entitlement = null;
            } else if(entitlement.getManifest() == null) {
               resultCode.value = -2146955216;
               entitlement = null;
            }
         }
      } else {
         entitlement = XmlCache.getInstance().getEntry(contentId);
         if(entitlement == null) {
            // This code is recorded before the fallback fetch below, which receives the same
            // holder.
            resultCode.value = -2146955218;
         }

         // A cached entry whose manifest is not the current installed version is removed, so the
         // block below refetches it.
         if(entitlement != null && !ContentStorage.isInstalledVersionCurrent(this.owner.getContext(), entitlement.getManifest())) {
            XmlCache.getInstance().removeEntry(contentId);
            entitlement = null;
         }

         if(entitlement == null) {
            entitlement = XmlCache.getInstance().fetchEntry(contentId, resultCode);
            if(entitlement != null) {
               boolean result1 = entitlement.verify(this.owner.getContext());
               if(!result1) {
                  resultCode.value = -2146955214;
                  entitlement = null;
               } else if(entitlement.getManifest() == null) {
                  resultCode.value = -2146955216;
                  entitlement = null;
               }
            }
         }
      }

      if(entitlement == null) {
         this.owner.sendEmptyResult();
         this.owner.showMessage(resultCode.value, new Object[0]);
         this.owner.setState(2);
      } else {
         host.setEntitlement(entitlement);
         this.owner.setState(1);
      }

   }
}
