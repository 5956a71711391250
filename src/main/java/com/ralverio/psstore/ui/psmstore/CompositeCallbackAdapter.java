/*
 * Forwards detail-load notifications from a product page to the owning CompositeSubView's
 * listener: onDetailLoaded is relayed as onRatingChanged with the same item and price, and
 * onItemLoaded does nothing.
 */
package com.ralverio.psstore.ui.psmstore;

import unnamed.BitmapItem;
import unnamed.ContentEntry2;
import unnamed.Price;

final class CompositeCallbackAdapter implements DetailDataCallback {
  final CompositeSubView owner;


  CompositeCallbackAdapter(final CompositeSubView subPage) {
    owner = subPage;
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public void onDetailLoaded(final BitmapItem item, final Price price) {
    owner.callback.onRatingChanged(item, price);
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public void onItemLoaded(final ContentEntry2 product) {}
}
