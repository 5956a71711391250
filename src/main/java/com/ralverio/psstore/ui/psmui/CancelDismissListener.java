/*
 * When the dialog is cancelled, this dismisses it and then asks the owning InAppPurchaseActivity
 * to verify its state or finish. DismissClickListener takes the same two steps for a button press.
 */
package com.ralverio.psstore.ui.psmui;

import android.content.DialogInterface;

/**
 * ダイアログがキャンセルされたときに呼ばれるイベントリスナ。
 */
final class CancelDismissListener implements DialogInterface.OnCancelListener {
    final InAppPurchaseActivity activity;

    /**
     * コンストラクタ。
     */
    CancelDismissListener(final InAppPurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(final DialogInterface dialog) {
        dialog.dismiss();
        this.activity.verifyStateOrFinish();
    }

}
