/*
 * Abstract base for a product loaded by ProductQueryHandler. It holds text fields, sort order and
 * position, an optional price, and a SKU list that stays null until set. Its bitmap is held
 * softly, and its image URL is stored as rewritten by CountryQuery.appendParams.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public abstract class Product implements PricedItem {
    private long id;
    private String title;
    private String subtitle;
    private String description;
    private String imageUrl;
    /**
     * Soft, so the bitmap may be reclaimed under memory pressure, after which getBitmap gives
     * null.
     */
    private SoftReference bitmapRef;
    private String author;
    private long sortOrder;
    private long position;
    private Price priceInfo;
    private ArrayList skus;
    
    /**
     * Skus stay null until set, so getSkus can return null.
     */
    public Product()
    {
        this.skus = null;
    }
    
    public final long getId() {
        return this.id;
    }
    
    public final void setId(final long id) {
        this.id = id;
    }
    
    @Override
    public final void setBitmap(final Bitmap bitmap) {
        this.bitmapRef = new SoftReference(bitmap);
    }
    
    public final void setTitle(final String title) {
        this.title = title;
    }
    
    /**
     * The list is stored as passed, and getSkus hands back that same list.
     */
    public final void setSkus(final ArrayList skus) {
        this.skus = skus;
    }
    
    @Override
    public final void setPriceInfo(final Price priceInfo) {
        this.priceInfo = priceInfo;
    }
    
    public final String getSubtitle() {
        return this.subtitle;
    }
    
    public final void setSortOrder(final long sortOrder) {
        this.sortOrder = sortOrder;
    }
    
    public final void setSubtitle(final String subtitle) {
        this.subtitle = subtitle;
    }
    
    @Override
    public final String getTitle() {
        return this.title;
    }
    
    public final void setPosition(final long position) {
        this.position = position;
    }
    
    public final void setAuthor(final String author) {
        this.author = author;
    }

    @Override
    public final String getImageUrl() {
        return this.imageUrl;
    }
    
    /**
     * Keeps the value returned by CountryQuery.appendParams, not the argument itself.
     */
    public final void setImageUrl(final String pStrCurrentBannerImageUrl) {
        this.imageUrl = CountryQuery.appendParams(pStrCurrentBannerImageUrl);
    }
    
    @Override
    public final Bitmap getBitmap() {
        Bitmap bitmap;
        // Null when no bitmap was set or when the reference has been cleared.
        if (null == this.bitmapRef) {
            bitmap = null;
        }
        else {
            bitmap = (Bitmap)this.bitmapRef.get();
        }
        return bitmap;
    }
    
    public final void setDescription(final String description) {
        this.description = description;
    }
    
    public final String getThumbnailUrl() {
        return this.author;
    }
    
    public final String getDescription() {
        return this.description;
    }
    
    public final ArrayList getSkus() {
        return this.skus;
    }
    
    public final Price getPriceInfo() {
        return this.priceInfo;
    }
}
