package unnamed;

import android.os.Environment;

/**
 * Reports the physical state of shared storage.
 * 
 */
public final class StorageUtils {

    /**
     * Returns true if external/shared storage is mounted and its state is "mounted".
     * @return true if external/shared storage is mounted, false if not
     */
    public static boolean isExternalStorageMounted() {
        // Only the exact "mounted" state counts; read-only and every other state return false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

}
