/*
 * Receives each metadata batch requested by EntitlementListCommand. Error code -2147340015 opens a
 * message dialog handled by the command's click listener and an EntitlementCancelListener. Other
 * errors are shown and give state 2. Loaded items update the target against the batch just sent,
 * then fillBatch sends the next batch. Any result other than 4 becomes the command's state.
 */
package unnamed;

import android.os.Bundle;

import com.ralverio.psstore.util.MessageDialogs;
import com.ralverio.psstore.util.PagedQuery;

final class EntitlementCallback implements ObjectCallback {

    EntitlementCallback(EntitlementListCommand this_1){

     owner = this_1;

    }
    @Override
    public final void onLoaded(int i, Bundle bundle, int j) {
        if (j == -2147340015) {
            PagedQuery messageinfo = MessageDialogs.createMessageInfo(owner.getContext(), owner.resolveRequestCode(), j);
            owner.showDialogFor(messageinfo, owner, new EntitlementCancelListener(this));
        } else {
            owner.showMessage(j, new Object[0]);
            owner.setState(2);
        }
    }
    @Override
    public final void onLoaded(int i, Bundle bundle, Object obj) {
        ProductInfo productinfo = (ProductInfo) obj;
        owner.source.updateEntitlements2(productinfo.getItems(), owner.entitlements);
        int k = owner.fillBatch();
        if (k != 4) {
            owner.setState(k);
        }
    }

    final EntitlementListCommand owner;


}
