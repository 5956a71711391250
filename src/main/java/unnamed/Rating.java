/*
 * Holds a rating: id, author, count, value, sort order, timestamp, an image URL rewritten by
 * CountryQuery.appendParams, and a description list. CategoryQueryHandler fills the list when its
 * lookup returns one. The bitmap is held through a soft reference.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public final class Rating implements BitmapSource {
	
    private long id;
    private String imageUrl;
    private long timestamp;
    private String author;
    private long sortOrder;
    private long count;
    private long ratingValue;
    private ArrayList descriptions;
    private SoftReference bitmapRef;
	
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
    
    public final void setAuthor(final String author) {
        this.author = author;
    }
    
    /**
     * Stores the list as given; CategoryQueryHandler skips this call when the description query
     * returns null, which leaves the field null.
     */
    public final void setDescriptions(final ArrayList descriptions) {
        this.descriptions = descriptions;
    }
    
    public final void setSortOrder(final long sortOrder) {
        this.sortOrder = sortOrder;
    }
    
    public final void setImageUrl(final String pStrCurrentBannerImageUrl) {
        this.imageUrl = CountryQuery.appendParams(pStrCurrentBannerImageUrl);
    }
 
    public final void setCount(final long count) {
        this.count = count;
    }
    
    @Override
    public final String getImageUrl() {
        return this.imageUrl;
    }
   
    public final void setTimestamp(final long timestamp) {
        this.timestamp = timestamp;
    }
    
    @Override
    public final Bitmap getBitmap() {
        Bitmap bitmap;
        // Null when no bitmap was set or when the soft reference has been cleared.
        if (null == this.bitmapRef) {
            bitmap = null;
        }
        else {
            bitmap = (Bitmap)this.bitmapRef.get();
        }
        return bitmap;
    }
    
    public final void setRatingValue(final long ratingValue) {
        this.ratingValue = ratingValue;
    }
}
