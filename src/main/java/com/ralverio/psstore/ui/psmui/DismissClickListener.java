/*
 * Closes the given StoreCloseDialog when its button is clicked, then has the InAppPurchaseActivity
 * verify its state or finish. This is the click counterpart of CancelDismissListener, and it
 * dismisses the dialog before the activity may finish.
 */
package com.ralverio.psstore.ui.psmui;

import android.view.View;

import unnamed.StoreCloseDialog;

/**
 * ダイアログのボタンを押したときに呼ばれるコールバック。
 */
final class DismissClickListener implements View.OnClickListener {
    final InAppPurchaseActivity activity;
    final StoreCloseDialog      dialog;

    /**
     * コンストラクタ。
     * @param dialog 閉じるダイアログの参照
     */
    DismissClickListener(final InAppPurchaseActivity activity, final StoreCloseDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        this.dialog.dismiss();
        this.activity.verifyStateOrFinish();
    }

}
