package com.draratro.snei.np.android.core.common.contentprovider;

import java.io.File;

/**
 * Paths of the image cache files.
 */
final class CacheFileUtil {
    private CacheFileUtil() {
    }

    static String getCacheDirPath() {
        return ImageCache.getDirectory();
    }

    /**
     * True for an existing plain file directly inside the cache directory.
     */
    static boolean isCacheFile(String path) {
        String dir = getCacheDirPath();
        // The directory is null until a cache database has been opened, so every path is rejected
        // before then.
        if (dir == null || path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        // Files in subdirectories and bare file names with no parent are rejected. A path to a
        // missing file or a directory is rejected too.
        return parent != null && new File(dir).getAbsolutePath().equals(parent.getAbsolutePath()) && file.isFile();
    }
}
