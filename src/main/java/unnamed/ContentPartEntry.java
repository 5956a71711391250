/*
 * Content item that also receives a store item through DataCallback and keeps extra size, time,
 * path and target values. The product id is read back through getTitle, which getCountry also
 * uses; setLocale writes path, while getLocale returns the value from setCountry.
 */
package unnamed;

import android.text.TextUtils;

public final class ContentPartEntry extends ContentItem implements DataCallback {
    private long size2;
    private StoreItem info;
    private String path;
    private Rating target;
    private long time;
    private String name2;

    public ContentPartEntry() {
    super();
    target = null;
    }

    @Override
    public final String getLocale() {
        return name2;
    }

    @Override
    public final void setCountry(String str) {
        name2 = str;
    }

    @Override
    public final String getCountry() {
        // For "A-B" it returns "B"; a non-empty title without a dash throws
        // ArrayIndexOutOfBoundsException, and a null or empty one gives "".
        String country = getTitle();
        if (!TextUtils.isEmpty(country))
            return country.split("-")[1];
        return "";
    }

    @Override
    public final void setTimestamp(long timestamp) {
        time = timestamp;
    }

    public final void setSize2(long socketTimeout) {
        size2 = socketTimeout;
    }

    @Override
    public final void setLocale(String str0) {
        path = str0;
    }

    public final void setTarget(Rating target) {
        this.target = target;
    }

    public final Rating getTarget() {
        return target;
    }

    @Override
    public final void onStoreItem(StoreItem item) {
        info = item;
    }

    public final long getTime() {
        return time;
    }

    /** The product id is the item's name (getTitle), from which getCountry takes the title id. */
    public final void setProductId(String productId) {
        setName(productId);
    }

    public final String getProductId() {
        return getTitle();
    }
}
