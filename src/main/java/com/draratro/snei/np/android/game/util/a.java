package com.draratro.snei.np.android.game.util;

import com.ralverio.psstore.util.EncodingUtils;
import com.ralverio.psstore.util.ServerUrls;

import unnamed.NpConfig;

/**
 * Download location of a content package in the store: the package sits next to the version file
 * of its store key.
 */
public final class a {

    private static final String f = "https://sec.%s.cdn.example/store/%s/%s/%s";

    private a() {
    }

    public static String b(String key, String path) {
        String platform = NpConfig.getPlatformName();
        // Only key is encoded; path goes in unchanged, so callers pass it already encoded.
        return ServerUrls.resolve(String.format(f, platform, platform, EncodingUtils.urlEncode(key), path));
    }
}
