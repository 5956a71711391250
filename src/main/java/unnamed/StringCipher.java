/*
 * Encrypts a string with the version 1 handler and appends two trailer bytes, both 1, before
 * Base64 encoding. decode reads the last byte as a limit and the one before it as the version that
 * selects the handler.
 */
package unnamed;

import android.content.Context;
import android.util.Base64;

import com.ralverio.psstore.util.EncodingUtils;

import java.util.Arrays;

public enum StringCipher {
    INSTANCE;

    private static final HandlerFactory cipher;

    static {
        cipher = new HandlerFactory();
    }

    private static TicketCipher getCipher(final Context context, final byte version) {
        return cipher.createHandler(context, version);
    }

    public static String encode(final Context context, final String src) {
        final TicketCipher cipher = getCipher(context, (byte)1);
        byte[] encrypted = cipher.encrypt(EncodingUtils.stringToBytes(src));
        int n = encrypted.length;
        // Grows the array by two so the trailer sits after the ciphertext; e.g. 16 encrypted bytes
        // become 18.
        encrypted = Arrays.copyOf(encrypted, n + 2);
        encrypted[encrypted.length - 2] = 1;
        encrypted[encrypted.length - 1] = 1;
        final String encoded = Base64.encodeToString(encrypted, 0);
        // Zeroes the byte buffer once the string form is built.
        Arrays.fill(encrypted, (byte)0);
        cipher.reset();
        return encoded;
    }

    public static String decode(final Context context, final String src) {
        byte[] encrypted = Base64.decode(src, 0);
        // Input that decodes to fewer than two bytes throws ArrayIndexOutOfBoundsException here.
        if (encrypted[encrypted.length - 1] > 1) {
            throw new UnsupportedClassVersionError("Invalid Version");
        }
        final TicketCipher cipher = getCipher(context, encrypted[encrypted.length - 2]);
        encrypted = Arrays.copyOf(encrypted, encrypted.length - 2);
        final byte[] result = cipher.decrypt(encrypted);
        final String decoded = EncodingUtils.bytesToString(result);
        cipher.reset();
        return decoded;
    }
}
