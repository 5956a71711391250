package com.draratro.snei.np.android.core.common.contentprovider;

import java.io.File;

/**
 * Checks on the local paths stored in the image cache rows. A cached image file lies directly in
 * the image directory and is named by its numeric key.
 */
public final class ContentUtil {
    private ContentUtil() {
    }

    /**
     * True when the path names an existing file inside the image directory.
     */
    public static boolean isValidPath(String path) {
        // Unlike getKeyFromPath, this also requires that the file exists and is a plain file.
        return CacheFileUtil.isCacheFile(path);
    }

    /**
     * @return the file name of a path inside the image directory (its key), or null for any other
     *         path
     */
    public static String getKeyFromPath(String path) {
        String dir = CacheFileUtil.getCacheDirPath();
        // The image directory is null until a cache database has been opened, so every key lookup
        // gives null before then.
        if (dir == null || path == null) {
            return null;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent == null || !new File(dir).getAbsolutePath().equals(parent.getAbsolutePath())) {
            return null;
        }
        // For example, <image directory>/12345 gives "12345". The file does not have to exist.
        return file.getName();
    }
}
