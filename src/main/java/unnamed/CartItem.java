package unnamed;

/**
 * One entry of the local cart mirror kept by CartBatchState.
 */
final class CartItem {
    final String productId;
    final String skuId;
    /**
     * How many of this product and SKU pair the mirrored cart holds.
     */
    final int quantity;

    CartItem(String productId, String skuId, int quantity) {
        this.productId = productId;
        this.skuId = skuId;
        this.quantity = quantity;
    }
}
