package com.draratro.snei.np.android.game.util;

import com.ralverio.psstore.util.EncodingUtils;
import com.ralverio.psstore.util.ServerUrls;

import unnamed.CountryQuery;
import unnamed.NpConfig;

/**
 * Builds the CDN locations of a title's files. Files of one content version sit under
 * "<id>/<version>/"; the package file sits under "<id>/".
 */
public final class PsmUrlBuilder {

    /**
     * The platform name fills both the host and the first path segment; the last slot takes the
     * encoded "<id>/<name>" path.
     */
    private static final String PACKAGE_URL_FORMAT = "https://psm.sec.%s.cdn.content-mirror.example/psm/%s/%s";

    private static final String IMAGE_URL_FORMAT = "http://images.%s.cdn.storemirror.example/psm/%s/%s/%s";

    private PsmUrlBuilder() {
    }

    /**
     * Path part "<id>/<name>", each part URL-encoded.
     */
    public static String buildStoragePathForFile(String id, String name) {
        return EncodingUtils.urlEncode(id) + "/" + EncodingUtils.urlEncode(name);
    }

    /**
     * URL of the package file of a content on the content CDN.
     */
    public static String buildPackageUrl(String contentId, String fileName) {
        String platform = NpConfig.getPlatformName();
        // The storage path is already encoded, so the format inserts it unchanged.
        return ServerUrls.resolve(String.format(PACKAGE_URL_FORMAT, platform, platform, buildStoragePathForFile(contentId, fileName)));
    }

    /**
     * URL of an image named by its key, in the given size.
     */
    public static String buildImageUrl(ImageSize imageSize, String key) {
        String platform = NpConfig.getPlatformName();
        // Only the key is encoded; the size name goes in as is. Country parameters are added after
        // ServerUrls.resolve.
        return CountryQuery.appendParams(ServerUrls.resolve(String.format(IMAGE_URL_FORMAT, platform, platform,
                EncodingUtils.urlEncode(key), imageSize.name())));
    }
}
