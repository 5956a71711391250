/*
 * Static UTF-8 helpers for byte and string conversion, null-tolerant string equality and URL form
 * encoding; both conversions return null for null input rather than throwing.
 */
package com.ralverio.psstore.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;

public class EncodingUtils {
    private static final String TAG = EncodingUtils.class.getSimpleName();
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String bytesToString(byte[] bytes) {
        String result = null;
        if (bytes != null) {
            result = new String(bytes, UTF8);
        }
        return result;
    }

    public static Charset getCharset() {
        return UTF8;
    }

    /**
     * Two nulls are equal; a null and a non-null are not.
     */
    public static boolean equalsNullable(String a, String b) {
        if (a == null) {
            return b == null;
        } else {
            return a.equals(b);
        }
    }

    public static byte[] stringToBytes(final String s) {
        byte[] result = null;
        if (s != null) {
            result = s.getBytes(UTF8);
        }
        return result;
    }

    public static String urlEncode(String value) {
        String result = null;
        try {
            // URLEncoder applies form encoding, so a space becomes a plus sign; if the charset
            // were unsupported the method would return null.
            result = URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger.markStep();
        }
        return result;
    }
}
