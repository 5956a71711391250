/*
 * Abstract media item holding a title, links, a version, a duration and a type code, plus a bitmap
 * kept only softly reachable. Subclasses choose streamable or downloadable, and setType checks the
 * type code against that choice.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.lang.ref.SoftReference;

public abstract class BitmapItem implements BitmapSource {
    private long duration;
    private String title;
    private String imageUrl;
    private long version;
    private String thumbnailUrl;
    private long type;
    private String link;
    /**
     * Soft reference, so the garbage collector may drop the bitmap under memory pressure;
     * getBitmap then returns null.
     */
    private SoftReference bitmapRef;

    public abstract boolean isDownloadable();

    public abstract boolean isStreamable();

    public final void setDuration(long duration) {
        this.duration = duration;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setVersion(long version) {
        this.version = version;
    }

    public final void setDescription(String str) {
        // The argument is stored as the image URL after passing through CountryQuery.appendParams,
        // so getImageUrl and hasImageUrl see the processed value.
        this.imageUrl = CountryQuery.appendParams(str);
    }

    @Override
    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final void setType(long type) {
        // Streamable items accept only type 1 and downloadable ones only type 2. For example, a
        // streamable item given 2 throws IllegalArgumentException and keeps its old type. If
        // neither flag is set, any value is stored.
        if (isStreamable() && type != 1) {
            throw new IllegalArgumentException();
        } else if (isDownloadable() && type != 2) {
            throw new IllegalArgumentException();
        } else {
            this.type = type;
        }
    }

    public final void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    @Override
    public final void setBitmap(Bitmap bitmap) {
        this.bitmapRef = new SoftReference(bitmap);
    }

    public final void setLink(String link) {
        this.link = link;
    }

    public final String getThumbnailUrl() {
        return this.thumbnailUrl;
    }

    @Override
    public final Bitmap getBitmap() {
        return this.bitmapRef == null ? null : (Bitmap) this.bitmapRef.get();
    }

    public final String getTitle2() {
        return this.title;
    }

    public final boolean hasImageUrl() {
        return !TextUtils.isEmpty(this.imageUrl);
    }

    public final long getVersion() {
        return this.version;
    }

    public final long getDuration() {
        return this.duration;
    }

    public final String getLink() {
        return this.link;
    }
}
