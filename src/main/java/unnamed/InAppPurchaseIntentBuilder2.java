/*
 * Builds the purchase intent carrying SKU_ID. By default it is an implicit intent with only the
 * purchase action, and after setPurchaseMode(3) it also names an explicit activity class. Mode 3
 * is one-way, since no other mode resets useActivity. A skuId that was never set is put as null.
 */
package unnamed;

import android.content.Intent;

public final class InAppPurchaseIntentBuilder2 {

    private String skuId = null;
    private boolean useActivity = false;

    public final Intent buildIntent() {
        if (useActivity) {
            Intent result = new Intent();
            result.setClassName("com.ralverio.psstore", "com.ralverio.psstore.ui.psmui.InAppPurchaseActivity");
            result.setAction("com.ralverio.psm.inapp.purchase.intent.action.PURCHASE");
            result.putExtra("SKU_ID", skuId);
            return result;
        }
        Intent result = new Intent("com.ralverio.psm.inapp.purchase.intent.action.PURCHASE", null);
        result.putExtra("SKU_ID", skuId);
        return result;
    }

    public final void setPurchaseMode(int purchaseMode) {
        if (purchaseMode == 3) {
            useActivity = true;
        }
    }

    public final void setSkuId(String skuId) {
        this.skuId = skuId;
    }
}
