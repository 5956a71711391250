/*
 * Decodes big-endian integers of 2, 4 or 8 bytes from a byte array at an offset, and formats byte
 * ranges as space-separated hex. Every reader goes through one shared loop that first checks the
 * array and range, so a null array or a short range raises NativeClientException instead of an
 * index error. The hex formatters never throw and clamp the range instead.
 */
package com.draratro.snei.np.nativeclient.util;

import com.draratro.snei.np.nativeclient.NativeClientException;

/**
 * Big-endian readers for TLV payloads and hex dumps for debug logs.
 */
public final class BinaryUtil {

    private BinaryUtil() {
    }

    /**
     * Precondition of every reader: offset is not negative and offset + size fits within
     * data.length.
     */
    private static void checkRange(byte[] data, int offset, int size) throws NativeClientException {
        if (data == null) {
            throw new NativeClientException("ERR_BYTE_ARRAY_IS_NULL");
        }
        if (offset < 0 || offset + size > data.length) {
            throw new NativeClientException("ERR_BYTE_ARRAY_IS_TOO_SHORT");
        }
    }

    private static long read(byte[] data, int offset, int size) throws NativeClientException {
        checkRange(data, offset, size);
        long value = 0;
        for (int i = 0; i < size; i++) {
            // Each step shifts the earlier bytes up one byte and masks the next byte to 0..255, so
            // {0x01, 0x02} gives 0x0102 = 258.
            value = (value << 8) | (data[offset + i] & 0xFF);
        }
        return value;
    }

    /** Unsigned 2 bytes. */
    public static int getUInt16(byte[] data, int offset) throws NativeClientException {
        return (int) read(data, offset, 2);
    }

    /** Unsigned 4 bytes. */
    public static long getUInt32(byte[] data, int offset) throws NativeClientException {
        return read(data, offset, 4);
    }

    /** Signed 4 bytes. */
    public static int getSignedInt32(byte[] data, int offset) throws NativeClientException {
        // Narrowing to int restores the sign: bytes FF FF FF FE read as 4294967294 and become -2.
        return (int) read(data, offset, 4);
    }

    /** Signed 8 bytes. */
    public static long getLong64(byte[] data, int offset) throws NativeClientException {
        return read(data, offset, 8);
    }

    /** 8 bytes of milliseconds since the epoch. */
    public static long getTimestamp(byte[] data, int offset) throws NativeClientException {
        return read(data, offset, 8);
    }

    public static String toHexStringForDebug(byte[] data) {
        if (data == null) {
            return "null";
        }
        return toHexStringForDebug(data, 0, data.length);
    }

    public static String toHexStringForDebug(byte[] data, int offset, int length) {
        if (data == null) {
            return "null";
        }
        // An offset or length past the array is clamped to it, and an empty range gives "".
        int end = Math.min(data.length, offset + length);
        StringBuilder sb = new StringBuilder();
        for (int i = Math.max(0, offset); i < end; i++) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02X", data[i] & 0xFF));
        }
        return sb.toString();
    }
}
