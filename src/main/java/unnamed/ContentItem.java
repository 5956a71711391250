/*
 * Base class for downloadable priced items: they are never streamable, their title is their name,
 * and each carries an id, size, price and owner. The query handlers overwrite the id after saving
 * such items, so once loading is done getId returns the rank or group id that the handler chose.
 */
package unnamed;

public abstract class ContentItem extends BitmapItem implements PricedItem {	
    private long id;
    private long size;
    private String name;
    private Price priceInfo;
    private ListenerHolder owner;
    
    public final long getId() {
        return this.id;
    }

    public final void setId(final long id) {
        this.id = id;
    }
    
    public final void setName(final String name) {
        this.name = name;
    }
    
    @Override
    public final void setPriceInfo(final Price priceInfo) {
        this.priceInfo = priceInfo;
    }
    
    public final void setOwner(final ListenerHolder owner) {
        this.owner = owner;
    }
    
    @Override
    public final boolean isStreamable() {
        return false;
    }
    
    public final void setSize(final long size) {
        this.size = size;
    }
    
    @Override
    public final boolean isDownloadable() {
        return true;
    }
    
    @Override
    public final String getTitle() {
        return this.name;
    }
    
    public final ListenerHolder getOwner() {
        return this.owner;
    }
    
    public final Price getPriceInfo() {
        return this.priceInfo;
    }
}
