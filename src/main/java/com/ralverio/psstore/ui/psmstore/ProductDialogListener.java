/*
 * Callback for the load-error dialog raised by ProductActionHandler, and only onStepWithCode acts.
 * When state is 2 it records the displayed product's id on the page, taken from the selected item
 * if one is set and otherwise from the detail view. That suppresses repeat error dialogs for that
 * product.
 */
package com.ralverio.psstore.ui.psmstore;

import com.ralverio.psstore.ui.main.ServiceCallback;
import com.draratro.snei.np.android.core.common.nav.model.SessionInfo;

import unnamed.ContentPartEntry;

final class ProductDialogListener implements ServiceCallback {
  final ProductActionHandler owner;


  ProductDialogListener(final ProductActionHandler actionHandler) {
    owner = actionHandler;
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public void onStep(final int swap) {}


  /**
   * {@inheritDoc}
   */
  @Override
  public void onStepWithCode(final int flag, final int state) {
    switch (state) {
      case 2:

        if (owner.page.item != null) {
          owner.page.productId = ((ContentPartEntry) owner.page.item).getProductId();
        } else {
          owner.page.productId = owner.view.getProductId();
        }
        break;
      default:
        break;
    }
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public void onStepWithSession(final int sel, final SessionInfo acc) {
    /* empty */
  }
}
