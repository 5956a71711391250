package com.draratro.snei.np.android.core.common.contentprovider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import unnamed.ImageInfoTable;

/**
 * Directory of the downloaded image files, and the trimming of it. The directory is set when the
 * first cache database is opened.
 */
public final class ImageCache {
    static final String DIRECTORY_NAME = "images";

    private static volatile String directory = null;

    private ImageCache() {
    }

    static void initialize(Context context) {
        // Only the first call with a context sets the directory. The path is recorded whether or
        // not mkdirs succeeded.
        if (directory == null && context != null) {
            File dir = new File(context.getCacheDir(), DIRECTORY_NAME);
            dir.mkdirs();
            directory = dir.getAbsolutePath();
        }
    }

    /**
     * @return the absolute path of the image directory, or null before a cache database exists
     */
    public static String getDirectory() {
        return directory;
    }

    /**
     * Starts the trimming of the image files unless a trim is already running.
     */
    public static void sync(ImageInfoTable table, SQLiteDatabase database) {
        // A request made while a trim is running is dropped, not queued.
        if (!CacheCleanupThread.isRunning()) {
            new CacheCleanupThread(table, database).start();
        }
    }
}
