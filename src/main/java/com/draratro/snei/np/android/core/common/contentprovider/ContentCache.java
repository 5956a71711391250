package com.draratro.snei.np.android.core.common.contentprovider;

/**
 * Clears the cache databases of every registered provider.
 */
public final class ContentCache {
    private ContentCache() {
    }

    /**
     * @param cacheNames names of the cached entries to remove, or null for all
     */
    public static void clear(String[] cacheNames) {
        // Only helpers registered by now are cleared. A provider created later keeps its rows.
        DatabaseHelperRegistry.getInstance().clearCache(cacheNames);
    }
}
