/*
 * Data holder for a product entry that also receives its store item through DataCallback. The
 * locale and country accessors map onto differently named fields: getLocale returns the value set
 * by setCountry, setLocale stores into checksum, and getCountry derives its value from the content
 * id rather than from a stored field.
 */
package unnamed;

import android.text.TextUtils;

public final class ContentEntry2 extends Product implements DataCallback {
    private String checksum;
    private String contentId;
    private long fileSize;
    private StoreItem info;
    private String localPath;
    private String remotePath;
    private Rating target;
    private long updateTime;
    private String version;

    @Override
    public final String getLocale() {
        return version;
    }

    @Override
    public final void setCountry(String str) {
        version = str;
    }

    @Override
    public final String getCountry() {
        String country = getContentId();
        // Assumes a dash-separated product id such as "A-B" and returns its second part. An id with
        // no dash throws ArrayIndexOutOfBoundsException, and an empty id gives "".
        if (!TextUtils.isEmpty(country))
            return country.split("-")[1];
        return "";
    }

    @Override
    public final void setLocale(String locale) {
        checksum = locale;
    }

    public final void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    @Override
    public final void setTimestamp(long timestamp) {
        updateTime = timestamp;
    }

    /**
     * The value is stored as the file size, whatever the parameter is called.
     */
    public final void setFileSize(long socketTimeout) {
        fileSize = socketTimeout;
    }

    public final void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public final String getContentId() {
        return contentId;
    }

    @Override
    public final void onStoreItem(StoreItem item) {
        // Only stored; no getter in this class exposes it.
        info = item;
    }

    public final void setRemotePath(String remotePath) {
        this.remotePath = remotePath;
    }

    public final void setTarget(Rating target) {
        this.target = target;
    }
}
