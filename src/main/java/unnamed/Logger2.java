/*
 * Thin helpers over android.util.Log at warning level; they can add the throwable's simple class
 * name and message to the text.
 */
package unnamed;

import android.util.Log;

public final class Logger2 {

    private static boolean enabled = false;

    public static void warnWithException(String tag, String message, Throwable throwable) {
        Log.w(tag, formatMessage(message, throwable));
    }

    public static void logException(String tag, Throwable throwable) {
        formatMessage(tag, throwable);
    }

    /**
     * For example, ("load failed", new IOException("timeout")) gives "load failed (IOException)
     * [timeout]". A null throwable throws NullPointerException.
     */
    private static String formatMessage(String message, Throwable throwable) {
        return message + " (" + throwable.getClass().getSimpleName() + ") [" + throwable.getLocalizedMessage() + "]";
    }

    public static void initialize() {
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void release() {
    }
}
