/*
 * Holds a thumbnail image: id, caption, sort order, width, height, size, and a URL stored as
 * rewritten by CountryQuery.appendParams, which getImageUrl returns. The bitmap is held softly.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;

public final class Thumb implements BitmapSource {
	private long id;
    private long sortOrder;
    private String caption;
    private String url;
    private long width;
    private long height;
    private long size;
    /**
     * Soft, so getBitmap returns null before any bitmap is set and after the bitmap is reclaimed.
     */
    private SoftReference bitmapRef;
    
    public final void setId(final long id) {
        this.id = id;
    }

    @Override
    public final void setBitmap(final Bitmap bitmap) {
        this.bitmapRef = new SoftReference(bitmap);
    }
    
    public final void setUrl(final String pStrCurrentBannerImageUrl) {
        this.url = CountryQuery.appendParams(pStrCurrentBannerImageUrl);
    }
    
    public final void setSortOrder(final long sortOrder) {
        this.sortOrder = sortOrder;
    }
    
    public final void setCaption(final String caption) {
        this.caption = caption;
    }

    public final void setSize(final long size) {
        this.size = size;
    }
    
    @Override
    public final String getImageUrl() {
        return this.url;
    }
    
    public final void setWidth(final long width) {
        this.width = width;
    }
    
    @Override
    public final Bitmap getBitmap() {
        Bitmap bitmap;
        if (null == this.bitmapRef) {
            bitmap = null;
        }
        else {
            bitmap = (Bitmap)this.bitmapRef.get();
        }
        return bitmap;
    }
    
    public final void setHeight(final long height) {
        this.height = height;
    }
}
