/*
 * Mutable record of an item's SKU, MIME type, URL, size, timing and download-progress values,
 * extending ItemInfo. Only the SKU id, the start and end times and the last-modified time have
 * getters in this class.
 */
package unnamed;

public final class MetaDetails extends ItemInfo {
    private long sizeBytes;
    private String mimeType;
    private long totalBytes;
    private String url2;
    private long timeout;
    private long startTime;
    private long endTime;
    private long lastModified;
    private long speed;
    private long downloadedBytes;
    private long priority;
    private long retryCount;
    private String skuId;
    private long skuType;

    public final String getSkuId() {
        return skuId;
    }

    public final void setSkuId(String id) {
        skuId = id;
    }

    public final void setSkuType(long type) {
        skuType = type;
    }

    public final long getStartTime() {
        return startTime;
    }

    /**
     * sizeBytes, totalBytes and downloadedBytes are independent fields; setting one does not
     * update the others.
     */
    public final void setSizeBytes(long size) {
        sizeBytes = size;
    }

    public final void setUrl2(String url) {
        url2 = url;
    }

    public final long getEndTime() {
        return endTime;
    }

    public final void setDownloadedBytes(long size) {
        downloadedBytes = size;
    }

    public final void setMimeType(String mime) {
        mimeType = mime;
    }

    public final long getLastModified() {
        return lastModified;
    }

    public final void setTotalBytes(long size) {
        totalBytes = size;
    }

    public final void setStartTime(long time) {
        startTime = time;
    }

    public final void setEndTime(long time) {
        endTime = time;
    }

    public final void setRetryCount(long count) {
        retryCount = count;
    }

    public final void setSpeed(long rate) {
        speed = rate;
    }

    public final void setLastModified(long time) {
        lastModified = time;
    }

    public final void setPriority(long prio) {
        priority = prio;
    }

    /**
     * Stores into timeout, whatever the parameter is called.
     */
    public final void setTimeout(long socketTimeout) {
        timeout = socketTimeout;
    }
}
