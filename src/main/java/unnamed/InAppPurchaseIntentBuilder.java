/*
 * Builds an intent requesting in-app purchase product info for a title and a list of labels.
 * Callers set the title id, add labels and may call setMode before build. Mode 3 targets
 * InAppPurchaseActivity explicitly; otherwise the intent is implicit and carries only the action.
 * build returns null if no title id was set.
 */
package unnamed;

import android.content.Intent;

import java.util.ArrayList;

public final class InAppPurchaseIntentBuilder {
    public InAppPurchaseIntentBuilder() {
        this.titleId = null;
        this.productInfoMode = false;
        this.labels = null;
        // The list is created at once so that addLabel works without any setup. With no labels
        // added, an empty list is sent.
        this.labels = new ArrayList();
    }

    public final Intent build() {
        Intent returnIntent = null;
        if(this.productInfoMode) {
            final Intent intent = new Intent();
            intent.setClassName("com.ralverio.psstore", "com.ralverio.psstore.ui.psmui.InAppPurchaseActivity");
            intent.setAction("com.ralverio.psm.inapp.purchase.intent.action.GET_PRODUCT_INFO");
            // With no title id the prepared intent is dropped and null is returned, so callers
            // must check the result.
            if(this.titleId != null) {
                intent.putExtra("TITLE_ID", this.titleId);
                intent.putStringArrayListExtra("LABEL_LIST", this.labels);
                returnIntent = intent;
            }
        }
        else {
            // Same action and extras as the explicit branch, but with no component, so the system
            // resolves the receiver.
            final Intent intent = new Intent("com.ralverio.psm.inapp.purchase.intent.action.GET_PRODUCT_INFO", null);
            if(this.titleId != null) {
                intent.putExtra("TITLE_ID", this.titleId);
                intent.putStringArrayListExtra("LABEL_LIST", this.labels);
                returnIntent = intent;
            }
        }
        return returnIntent;
    }

    public final void setMode(int mode) {
        // Only mode 3 changes anything, and once set it stays on. Any other value leaves the
        // current mode as it is.
        if(mode == 3) {
            this.productInfoMode = true;
        }
    }

    public final void addLabel(String label) {
        this.labels.add(label);
    }

    public final void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    private String titleId;
    private boolean productInfoMode;
    private ArrayList labels;
}
