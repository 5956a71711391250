/*
 * Splits an in-memory buffer laid out as signed data, then 4 bytes, then 354 signature bytes, then
 * 3 trailing bytes, and checks the buffer's size before any split.
 */
package com.ralverio.psstore.util;

import java.util.Arrays;

final class ByteArraySignatureSource extends SignatureSource {
    private byte[] data = null;

    public ByteArraySignatureSource(byte[] data) {
        super();
        this.data = data;
    }


    @Override
    public final void validate() throws SignatureFormatException {
        // A null buffer counts as size 0 and so fails the too-small check below.
        long size = data == null ? 0 : data.length;
        if (size > 512000L) {
            throw new SignatureFormatException("dataSize[" + size + "] is bigger than 500Kbyte.");
        }
        // version (4) + signature (354) + reserved (3)
        if (size <= 361L) {
            throw new SignatureFormatException("dataSize[" + size + "] is too small.");
        }
    }

    @Override
    public final byte[] getSignedData() {
        // For a 1000-byte buffer the signed data is bytes 0 to 638 (1000 - 361 = 639, exclusive);
        // call validate first, since below 361 bytes the end goes negative and copyOfRange throws.
        int to = data.length
                - 4
                - 354
                - 3;
        return Arrays.copyOfRange(data, 0, to);
    }

    @Override
    public final byte[] getSignatureBytes() {
        // For 1000 bytes the signature is bytes 643 to 996, skipping the 4 bytes after the signed
        // data and the last 3.
        int from = data.length
                - 354
                - 3;
        int to = data.length - 3;
        return Arrays.copyOfRange(data, from, to);
    }
}
