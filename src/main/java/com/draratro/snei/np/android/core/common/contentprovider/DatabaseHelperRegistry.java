/*
 * Keeps one list of cache helpers for the process: providers add theirs with register, and sign-in
 * refresh and cache clearing walk the list in registration order.
 */
package com.draratro.snei.np.android.core.common.contentprovider;

import com.draratro.snei.np.nativeclient.NativeClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide list of the cache database helpers the providers created, so that sign-in and
 * cache clearing reach every cache database.
 */
public final class DatabaseHelperRegistry {
    private static final DatabaseHelperRegistry INSTANCE = new DatabaseHelperRegistry();

    private final List<CacheDatabaseHelper> helpers = new ArrayList<CacheDatabaseHelper>();

    private DatabaseHelperRegistry() {
    }

    public static DatabaseHelperRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(CacheDatabaseHelper helper) {
        // Null helpers and duplicates (by equals) are ignored, so registering twice does not make
        // one database get cleared or rebuilt twice.
        if (helper != null && !helpers.contains(helper)) {
            helpers.add(helper);
        }
    }

    /**
     * Returns a copy taken under the lock, so the loops below do helper work without holding the
     * lock and a concurrent register cannot disturb their iteration.
     */
    synchronized List<CacheDatabaseHelper> getHelpers() {
        return new ArrayList<CacheDatabaseHelper>(helpers);
    }

    void refreshForApiType(NativeClient.ApiType apiType) {
        for (CacheDatabaseHelper helper : getHelpers()) {
            helper.refreshForApiType(apiType);
        }
    }

    void clearCache(String[] cacheNames) {
        for (CacheDatabaseHelper helper : getHelpers()) {
            helper.clearCache(cacheNames);
        }
    }
}
