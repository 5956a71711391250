package com.ralverio.psstore.util;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * Describes an HTTP byte range; a negative offset means that end is unset.
 */
public final class ByteRange {
    // Default to -1 for "unknown"
    private long startOffset = -1;
    private long endOffset = -1;

    /**
     * The default is the first 32768 bytes, inclusive on both ends: bytes=0-32767.
     */
    public ByteRange() {
        this.startOffset = 0;
        this.endOffset = 32767;
    }
    
    /**
     * Start only gives "bytes=N-", end only gives the suffix form "bytes=-N" (the last N bytes),
     * and null means no Range header.
     */
    public final Header toHeader() {
        if (startOffset >= 0) {
            if (endOffset >= 0) {
                // There is a start and a finite end point
                return new BasicHeader("Range", "bytes=" + startOffset + "-" + endOffset);
            } else {
                // There is a start and an infinite end point (download to end of the file)
                return new BasicHeader("Range", "bytes=" + startOffset + "-");
            }
        } else if (endOffset >= 0) {
            // There is only an ending byte offset
            return new BasicHeader("Range", "bytes=-" + endOffset);
        } else {
            // There is neither start nor end, range is disabled
            return null;
        }
    }
    
    /**
     * Shows the header value when there is one, otherwise the raw offsets.
     */
    @Override
    public final String toString() {
        String result = null;
        
        Header header = toHeader();
        if (header != null) {
            result = header.getValue();
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("startOffset=");
            sb.append(startOffset);
            sb.append(",endOffset=");
            sb.append(endOffset);
            result = sb.toString();
        }
        
        return result;
    }
}
