package com.draratro.snei.np.android.core.common.contentprovider;

import android.content.Context;

import java.io.File;

/**
 * Directory of the downloaded content files (NSX manifests), kept per product under the app's
 * cache directory. The directory is set when the first cache database is opened.
 */
public final class ContentStorage {
    static final String DIRECTORY_NAME = "contents";

    private static volatile String rootPath = null;

    private ContentStorage() {
    }

    static void initialize(Context context) {
        // Only the first call with a context sets the path. The path is recorded whether or not
        // mkdirs succeeded.
        if (rootPath == null && context != null) {
            File dir = new File(context.getCacheDir(), DIRECTORY_NAME);
            dir.mkdirs();
            rootPath = dir.getAbsolutePath();
        }
    }

    /**
     * @return the absolute path of the content directory, or null before a cache database exists
     */
    public static String getRootPath() {
        return rootPath;
    }
}
