/*
 * Reads the same layout as the byte-array source, signed data, then a 4-byte gap, then 354
 * signature bytes, then 3 trailing bytes, but straight from a file. Each read opens its own
 * stream, so the two getters work in either order.
 */
package com.ralverio.psstore.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

final class FileSignatureSource extends SignatureSource {

    private File file;

    public FileSignatureSource(File file) {
        this.file = file;
    }

    /**
     * Skips to index and makes one read of up to length bytes into a new buffer; the stream is
     * closed in finally even if skip or read throws.
     */
    private static byte[] readBytes(File file, int index, int length) throws IOException {
        byte[] buffer = new byte[length];
        FileInputStream input = null;
        try {
            input = new FileInputStream(file);
            input.skip(index);
            input.read(buffer, 0, buffer.length);
        } finally {
            if (input != null) {
                input.close();
            }
        }
        return buffer;
    }

    @Override
    public final void validate() throws SignatureFormatException {
        // File.length() is 0 for a missing file, so a missing file fails as too small.
        long fileSize = file.length();
        if (fileSize > 512000L) {
            throw new SignatureFormatException("filesize[" + fileSize + "] is bigger than 500Kbyte.");
        }
        // version (4) + signature (354) + reserved (3)
        if (fileSize <= 361L) {
            throw new SignatureFormatException("filesize[" + fileSize + "] is too small.");
        }
    }

    @Override
    public final byte[] getSignedData() throws IOException {
        // For a 1000-byte file this reads 639 bytes from offset 0; the int cast relies on the 500
        // KB cap validate enforces.
        int length = (int)(file.length()
                - 4L
                - 354L
                - 3L);
        return readBytes(file, 0, length);
    }

    @Override
    public final byte[] getSignatureBytes() throws IOException {
        // For a 1000-byte file the signature starts at offset 643, past the 4-byte gap after the
        // signed data.
        int index = (int)(file.length()
                - 354L
                - 3L);
        return readBytes(file, index, 354);
    }
}
