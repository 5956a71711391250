/*
 * On click, passes the product's first SKU, cast to MetaDetails, to the detail listener's
 * onItemClick, and does nothing when there is no listener or the product has no SKUs.
 */
package com.ralverio.psstore.ui.psmstore;

import android.view.View;

import java.util.ArrayList;

import unnamed.ItemInfo;
import unnamed.MetaDetails;

final class FirstItemClickListener implements View.OnClickListener {
    final ProductDetailView owner;

    FirstItemClickListener(ProductDetailView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (owner.detailParams != null) {
            ArrayList<ItemInfo> items = owner.product.getSkus();
            if (items.size() > 0) {
                MetaDetails details = (MetaDetails) items.get(0);

                ProductActionListener listener = owner.detailParams;
                // A redraw of the rating bar is scheduled before the listener is called.
                owner.viewHolder.ratingBar.invalidate();
                listener.onItemClick(details);
            }
        }
    }
}
