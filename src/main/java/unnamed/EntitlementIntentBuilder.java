/*
 * Builds the intent that asks for entitlement info for a title id. Both paths set the same action
 * and the TITLE_ID extra. Mode 3 also pins the intent to the in-app purchase activity in the store
 * package; other modes leave it for the system to resolve. setEntitlementMode can only turn that
 * flag on, so after mode 3 the builder stays explicit.
 */
package unnamed;

import android.content.Intent;

public final class EntitlementIntentBuilder {
    private boolean inAppPurchase;
    private String titleId;
    
    public EntitlementIntentBuilder() {
        super();
        titleId = null;
        inAppPurchase = false;
    }
    
    public final Intent createIntent() {
        Intent intent;
        if (inAppPurchase) {
            intent = new Intent();
            intent.setClassName("com.ralverio.psstore", "com.ralverio.psstore.ui.psmui.InAppPurchaseActivity");
            intent.setAction("com.ralverio.psm.inapp.purchase.intent.action.GET_ENTITLEMENT_INFO");
            intent.putExtra("TITLE_ID", titleId);
        } else {
            intent = new Intent("com.ralverio.psm.inapp.purchase.intent.action.GET_ENTITLEMENT_INFO", null);
            intent.putExtra("TITLE_ID", titleId);
        }
        return intent;
    }
    
    public final void setEntitlementMode(int mode) {
        if (mode == 3) inAppPurchase = true;
    }
    
    public final void setTitleId(String id) {
        titleId = id;
    }
}
