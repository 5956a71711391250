/*
 * Callbacks through which the product detail view reports button and item clicks, image selection,
 * submits, load errors, product updates and actions to its host.
 */
package com.ralverio.psstore.ui.psmstore;

import java.util.ArrayList;

import unnamed.ContentEntry2;
import unnamed.MetaDetails;
import unnamed.StoreItem;

public interface ProductActionListener {
    public void onPrimaryClick();
    public void onSecondaryClick();
    public void onItemClick(MetaDetails data);
    public void onLoadError(int error);
    public void onImageSelected(int index, StoreItem detail);
    public void onSubmit(ArrayList items, StoreItem details);
    public void onProductUpdated(ContentEntry2 item);
    public void onAction(ContentEntry2 item);
}
