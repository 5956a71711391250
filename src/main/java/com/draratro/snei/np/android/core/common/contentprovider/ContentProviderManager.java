package com.draratro.snei.np.android.core.common.contentprovider;

import com.draratro.snei.np.nativeclient.NativeClient;

/**
 * Tells the cache providers about session changes.
 */
public final class ContentProviderManager {
    private static final ContentProviderManager INSTANCE = new ContentProviderManager();

    private ContentProviderManager() {
    }

    public static ContentProviderManager getInstance() {
        return INSTANCE;
    }

    /**
     * A new session of this API type started; its caches are rebuilt.
     */
    public void notifySignIn(NativeClient.ApiType apiType) {
        // Each helper registered so far is told in registration order. Helpers created after this
        // call miss this sign-in.
        DatabaseHelperRegistry.getInstance().refreshForApiType(apiType);
    }
}
