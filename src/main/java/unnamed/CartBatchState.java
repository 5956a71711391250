/*
 * Keeps a local list of cart items that the remote cart for ownerId is meant to mirror, plus a
 * stash slot used while a purchase flow needs the remote cart to hold only one added item. resume
 * rebuilds the remote cart from the local list, and suspend empties the remote cart but keeps the
 * list, so the registry can switch batches and later restore this one. Most public operations
 * first restore any stash, then call CartApi. When the code is 0 they update the local list and
 * send ContentNotifier changes for the affected product ids.
 */
package unnamed;

import android.os.Bundle;

import com.draratro.snei.np.android.core.common.contentprovider.ContentNotifier;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Represents a client-side batch of cart operations, scoped by (associatedAccount, scope).
 * Tracks cart items locally and manages a stash-and-restore mechanism for multi-step purchases.
 */
public final class CartBatchState {

    /**
     * Replaced by a fresh list when stashing, so the old list object lives on as pendingItems
     * instead of being cleared.
     */
    private List items;
    /**
     * Null means no stash. Non-null marks a stash in progress and holds the items to put back.
     */
    private List pendingItems;
    private String ownerId;
    private String scope;
    private CartApi cartApi;

    public CartBatchState(String ownerId, String scope) {
        this.items = new ArrayList();
        this.pendingItems = null;
        this.cartApi = new CartApi();
        this.ownerId = ownerId;
        this.scope = scope;
    }

    /**
     * Stashes current items into the pending slot and resyncs the now empty remote cart.
     * Used before multi-step purchase operations to snapshot the cart state.
     */
    private int stashAndSync() {
        // A second stash keeps the first snapshot instead of overwriting it with the working list.
        // The working list is cleared so that resume leaves the remote cart empty.
        if (pendingItems != null) {
            items.clear();
            return resume();
        }
        pendingItems = items;
        items = new ArrayList();
        // With an empty list, resume only clears the remote cart and sends a notification with no
        // product ids.
        return resume();
    }

    /**
     * Restores items from the pending slot and resyncs the remote cart.
     */
    private int restoreAndSync() {
        // With nothing stashed, this just resyncs the remote cart from the current items.
        if (pendingItems != null) {
            items = pendingItems;
            pendingItems = null;
        }
        return resume();
    }

    /**
     * Clears the local item list and fires change notification for all products.
     */
    private void notifyAllChanged() {
        // Ids are gathered before clearing, since the cleared list would leave nothing to report.
        ArrayList productIds = new ArrayList();
        for (CartItem item : (List<CartItem>) items) {
            productIds.add(item.productId);
        }
        // Only the local list is emptied; callers invoke this after the remote cart was already
        // cleared or bought.
        items.clear();
        ContentNotifier.notifyChange(ErrorConverter.toVersionArray(
                (String[]) productIds.toArray(new String[productIds.size()])));
    }

    /**
     * Clears the remote cart while keeping the local items, and notifies their products.
     */
    public final int suspend() {
        // Local items are left in place so a later resume can re-add them. Notification happens
        // only when the clear returned 0.
        int result = cartApi.clearCartItems(ownerId, null);
        if (result == 0) {
            ArrayList productIds = new ArrayList();
            for (CartItem item : (List<CartItem>) items) {
                productIds.add(item.productId);
            }
            ContentNotifier.notifyChange(ErrorConverter.toVersionArray(
                    (String[]) productIds.toArray(new String[productIds.size()])));
        }
        return result;
    }

    public final int clearCartAndNotify(Bundle resultBundle) {
        // Restoring first moves stashed items back into the local list, so the notification below
        // reports them too; the restore's own code is ignored.
        if (hasPendingItems()) {
            restoreAndSync();
        }
        int result = cartApi.clearCartItems(ownerId, resultBundle);
        if (result == 0) {
            notifyAllChanged();
        }
        return result;
    }

    public final int removeItem(String productId, Bundle resultBundle) {
        if (hasPendingItems()) {
            restoreAndSync();
        }
        int result = cartApi.removeCartItem(ownerId, productId, resultBundle);
        if (result == 0) {
            // Every local entry with this product id is removed, whatever its sku or quantity. The
            // notification is sent even if no entry matched.
            Iterator iterator = items.iterator();
            while (iterator.hasNext()) {
                CartItem item = (CartItem) iterator.next();
                if (item.productId.equals(productId)) {
                    iterator.remove();
                }
            }
            ContentNotifier.notifyChange(ErrorConverter.wrapVersion(productId));
        }
        return result;
    }

    public final int addItem(String productId, String skuId, int quantity, Bundle resultBundle) {
        if (hasPendingItems()) {
            restoreAndSync();
        }
        int result = cartApi.addCartItem(ownerId, productId, skuId, quantity, resultBundle);
        if (result == 0) {
            CartItem newItem = new CartItem(productId, skuId, quantity);
            Iterator iterator = items.iterator();
            while (iterator.hasNext()) {
                CartItem existing = (CartItem) iterator.next();
                // An entry counts as a duplicate only if product, sku and quantity all match.
                // Adding (P,S,1) then (P,S,2) keeps two entries, and resume would send both. A
                // duplicate returns early without a notification.
                boolean isDuplicate = existing.productId.equals(newItem.productId)
                        && existing.skuId.equals(newItem.skuId)
                        && existing.quantity == newItem.quantity;
                if (isDuplicate) {
                    return result;
                }
            }
            items.add(newItem);
            ContentNotifier.notifyChange(ErrorConverter.wrapVersion(newItem.productId));
        }
        return result;
    }

    /**
     * Stashes the cart so the remote cart holds only the added item, then previews with allowFree
     * true. On success the stash stays in place until a later call restores it. Any non-zero code
     * restores at once, and the added item never enters the local list.
     */
    public final int addAndPurchase(String addProductId, String addSkuId, int quantity,
                                    String purchaseSkuId, boolean subscribable, Bundle resultBundle) {
        int result = stashAndSync();
        if (result == 0) {
            result = cartApi.addCartItem(ownerId, addProductId, addSkuId, quantity, null);
            if (result == 0) {
                result = cartApi.previewPurchase(ownerId, purchaseSkuId, true, subscribable, resultBundle);
                // Sent whenever the add returned 0, whether or not the preview succeeded.
                ContentNotifier.notifyChange(ErrorConverter.wrapVersion(addProductId));
            }
        }
        if (result != 0) {
            restoreAndSync();
        }
        return result;
    }

    public final int checkAddPurchase(String skuId, boolean subscribable, Bundle resultBundle) {
        if (hasPendingItems()) {
            restoreAndSync();
        }
        // Previews against the restored cart with allowFree false, and stores the preview model in
        // the caller's bundle.
        return cartApi.previewPurchase(ownerId, skuId, false, subscribable, resultBundle);
    }

    /**
     * Null-safe on the argument. The registry uses this to decide whether switching batches needs
     * suspend and resume.
     */
    public final boolean matches(CartBatchState other) {
        return other != null
                && other.ownerId.equals(ownerId)
                && other.scope.equals(scope);
    }

    /**
     * Clears the remote cart and re-adds the local items to it.
     */
    public final int resume() {
        // The remote cart is cleared first, and items are re-added in list order, stopping at the
        // first failure. With items A, B, C where B fails, the remote cart holds A, the
        // notification names A, and B's code is returned. The notification is sent even when the
        // clear fails.
        int result = cartApi.clearCartItems(ownerId, null);
        ArrayList productIds = new ArrayList();
        if (result == 0 && items.size() > 0) {
            for (CartItem item : (List<CartItem>) items) {
                result = cartApi.addCartItem(ownerId, item.productId, item.skuId, item.quantity, null);
                if (result != 0) {
                    break;
                }
                productIds.add(item.productId);
            }
        }
        ContentNotifier.notifyChange(ErrorConverter.toVersionArray(
                (String[]) productIds.toArray(new String[productIds.size()])));
        return result;
    }

    public final int fetchCart(Bundle resultBundle) {
        // Restoring first makes the fetched remote cart reflect the full local list rather than
        // the single item left by a stash.
        if (hasPendingItems()) {
            restoreAndSync();
        }
        return cartApi.getCartItems(ownerId, resultBundle);
    }

    /**
     * Chains stash, add, preview and purchase, each step running only if the previous one returned
     * 0. The preview's bundle is null, so only the purchase model reaches the caller. Unlike
     * addAndPurchase, it restores on every path, and the restore's code is ignored.
     */
    public final int checkAddPurchaseInAdvance(String addProductId, String addSkuId, int quantity,
                                               String purchaseSkuId, boolean subscribable, Bundle resultBundle) {
        int result = stashAndSync();
        if (result == 0) {
            result = cartApi.addCartItem(ownerId, addProductId, addSkuId, quantity, null);
            if (result == 0) {
                result = cartApi.previewPurchase(ownerId, purchaseSkuId, true, subscribable, null);
                if (result == 0) {
                    result = cartApi.purchase(ownerId, purchaseSkuId, true, "", subscribable, resultBundle);
                }
                ContentNotifier.notifyChange(ErrorConverter.wrapVersion(addProductId));
            }
        }
        restoreAndSync();
        return result;
    }

    public final int purchase(String skuId, boolean subscribable, Bundle resultBundle) {
        boolean wasPending = hasPendingItems();
        // The allowFree flag equals whether a stash is pending, so after addAndPurchase the
        // purchase is sent with true.
        int result = cartApi.purchase(ownerId, skuId, wasPending, "", subscribable, resultBundle);
        // On success with a stash, the stashed items go back to the remote cart. Without one, the
        // whole cart was bought, so the local list is cleared and notified. On failure nothing
        // changes.
        if (result == 0) {
            if (wasPending) {
                restoreAndSync();
            } else {
                notifyAllChanged();
            }
        }
        return result;
    }

    public final boolean hasPendingItems() {
        return pendingItems != null;
    }
}
