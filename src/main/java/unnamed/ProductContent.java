/*
 * Holds one content row of a product info list. ProductInfoQueryHandler loads the item by its
 * position, makes its group id the id of downloadable items, and uses its rank as the item's key.
 * The product id, content id and sort order are only stored.
 */
package unnamed;

public final class ProductContent {	
    private long position;
    private long rank;
    private long productId;
    private long contentId;
    private long groupId;
    private long sortOrder;

    public final long getPosition() {
        return this.position;
    }
    
    public final void setContentId(final long contentId) {
        this.contentId = contentId;
    }
    
    public final long getGroupId() {
        return this.groupId;
    }
    
    public final void setSortOrder(final long sortOrder) {
        this.sortOrder = sortOrder;
    }
    
    public final long getRank() {
        return this.rank;
    }
    
    public final void setProductId(final long productId) {
        this.productId = productId;
    }
    
    public final void setPosition(final long position) {
        this.position = position;
    }
    
    public final void setGroupId(final long groupId) {
        this.groupId = groupId;
    }
    
    public final void setRank(final long rank) {
        this.rank = rank;
    }
}
