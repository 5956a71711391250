/*
 * Reads random bytes from /dev/urandom through a single stream that is opened on first use and
 * kept open. The lock covers both opening and reading, so two callers never receive interleaved
 * bytes.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

final class UrandomReader {

    private static final File urandomFile = new File("/dev/urandom");
    private static DataInputStream urandomStream = null;
    private static final Object lock = new Object();

    public static void readRandomBytes(byte[] bytes) throws IOException {
        synchronized (lock) {
            if (urandomStream == null) {
                // A missing or unreadable file throws an IOException with no message;
                // createSecureRandomSafe catches it and falls back.
                if (!urandomFile.canRead()) {
                    throw new IOException();
                }
                urandomStream = new DataInputStream(new FileInputStream(urandomFile));
            }
            // readFully blocks until the whole array is filled, or throws EOFException if the
            // stream ends first.
            urandomStream.readFully(bytes);
        }
    }
}
