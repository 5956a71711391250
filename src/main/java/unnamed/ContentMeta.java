/*
 * Mutable record of a content item's label, checksum, offsets, size, chunk, byte-count and time
 * values, filled through setters. Only the checksum, label and start offset can be read back in
 * this class.
 */
package unnamed;

public final class ContentMeta extends ListenerHolder {
    private String label;
    private long offset;
    private String checksum;
    private long length;
    private long chunkSize;
    private long chunkCount;
    private long chunkIndex;
    private long bytesRead;
    private long bytesWritten;
    private long startOffset;
    private long endOffset;
    private long createTime;
    private long flags;

    public final String getChecksum() {
        return checksum;
    }

    public final String getLabel() {
        return label;
    }

    public final long getStartOffset() {
        return startOffset;
    }

    /**
     * offset and startOffset are separate fields; this setter does not change what getStartOffset
     * returns.
     */
    public final void setOffset(long off) {
        offset = off;
    }

    public final void setFlags(long flags) {
        this.flags = flags;
    }

    public final void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final void setLength(long length) {
        this.length = length;
    }

    /**
     * Stores into chunkSize; the parameter name does not match the field.
     */
    public final void setChunkSize(long socketTimeout) {
        chunkSize = socketTimeout;
    }

    public final void setChunkCount(long count) {
        chunkCount = count;
    }

    public final void setChunkIndex(long index) {
        chunkIndex = index;
    }

    public final void setBytesRead(long bytes) {
        bytesRead = bytes;
    }

    public final void setBytesWritten(long bytes) {
        bytesWritten = bytes;
    }

    public final void setStartOffset(long off) {
        startOffset = off;
    }

    public final void setEndOffset(long off) {
        endOffset = off;
    }

    public final void setCreateTime(long time) {
        createTime = time;
    }
}
