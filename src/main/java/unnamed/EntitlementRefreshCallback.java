/*
 * Receives each metadata batch requested by EntitlementRefreshCommand. Code -2147340015 shows a
 * message dialog handled by the command and an EntitlementRefreshCancelListener. Any other error
 * is shown and gives state 2. Loaded product items update the target together with the batch just
 * sent, then fillBatch sends the next batch. Any result other than 4 becomes the command's state.
 */
package unnamed;

import android.os.Bundle;

import com.ralverio.psstore.util.MessageDialogs;
import com.ralverio.psstore.util.PagedQuery;

final class EntitlementRefreshCallback implements ObjectCallback {

    EntitlementRefreshCallback(EntitlementRefreshCommand this_1){

     owner = this_1;

    }
    @Override
    public final void onLoaded(int i, Bundle bundle, int j) {
        if (j == -2147340015) {
            PagedQuery messageinfo = MessageDialogs.createMessageInfo(owner.getContext(), owner.resolveRequestCode(), j);
            owner.showDialogFor(messageinfo, owner, new EntitlementRefreshCancelListener(this));
        } else {
            owner.showMessage(j, new Object[0]);
            owner.setState(2);
        }
    }
    @Override
    public final void onLoaded(int i, Bundle bundle, Object obj) {
        ProductInfo productinfo = (ProductInfo) obj;
        owner.source.updateEntitlements(productinfo.getItems(), owner.entitlements);
        int k = owner.fillBatch();
        if (k != 4) {
            owner.setState(k);
        }
    }

    final EntitlementRefreshCommand owner;


}
