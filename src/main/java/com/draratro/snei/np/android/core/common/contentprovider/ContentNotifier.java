package com.draratro.snei.np.android.core.common.contentprovider;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

/**
 * Tells observers of the game provider that the cart or purchase state of some contents changed.
 * Each content id is announced as content://&lt;authority&gt;/getproduct/&lt;id&gt;. Until a provider
 * has attached, changes are not announced.
 */
public final class ContentNotifier {
    /**
     * Written by attach and read by notifyChange, possibly on different threads. notifyChange
     * copies both into locals before using them.
     */
    private static volatile ContentResolver resolver = null;
    private static volatile String authority = null;

    private ContentNotifier() {
    }

    /**
     * Called by the game provider when it is attached to its authority.
     */
    public static void attach(Context context, String providerAuthority) {
        // A null context or authority leaves the previous attachment unchanged. A later attach
        // replaces it.
        if (context != null && providerAuthority != null) {
            resolver = context.getContentResolver();
            authority = providerAuthority;
        }
    }

    public static void notifyChange(String[] contentIds) {
        ContentResolver cr = resolver;
        String auth = authority;
        if (cr == null || auth == null || contentIds == null) {
            return;
        }
        for (String id : contentIds) {
            if (id != null) {
                // Ids are URI-encoded so an id containing '/' stays one path segment. Null ids are
                // skipped, and other ids in the array are still announced.
                cr.notifyChange(Uri.parse("content://" + auth + "/getproduct/" + Uri.encode(id)), null);
            }
        }
    }
}
