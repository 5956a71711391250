/*
 * Creates SecureRandom instances seeded with 20 bytes from UrandomReader. createSecureRandom
 * passes a read failure on to its caller, while createSecureRandomSafe falls back to a
 * SecureRandom with no explicit seed.
 */
package unnamed;

import java.io.IOException;
import java.security.SecureRandom;

public final class SecureRandoms {
    public static SecureRandom createSecureRandom() throws IOException {
        return createSeededRandom();
    }

    public static SecureRandom createSecureRandomSafe() {
        try {
            return createSeededRandom();
        } catch (IOException e) {
            return new SecureRandom();
        }
    }

    private static SecureRandom createSeededRandom() throws IOException {
        byte[] bytes = new byte[20];
        UrandomReader.readRandomBytes(bytes);
        // The byte[] constructor uses the array as the seed.
        return new SecureRandom(bytes);
    }
}
