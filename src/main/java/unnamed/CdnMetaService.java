/*
 * Singleton ProductApi that fetches CDN metadata. fetchMetadata builds a parameter bundle and a
 * catalog URL from the request's country and locale, the given language and the store session's
 * token. It submits a DescriptionLoader that reports through CdnMetaCallback2. fetchMetadataList
 * goes through getProductInfoList with the second RouteTable instead. init passes the context and
 * base URL to ProductApi.init and sets the keys of both tables.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;

public final class CdnMetaService extends ProductApi
{
    private static final CdnMetaService INSTANCE = new CdnMetaService();
    private final RouteTable primaryConfig = new RouteTable();
    private final RouteTable secondaryConfig = new RouteTable();

    private CdnMetaService()
    {
    }

    public static CdnMetaService getInstance()
    {
        return INSTANCE;
    }

    public final int fetchMetadata(DataCallback request, String language, ObjectCallback callback)
    {
        final String country = request.getCountry();
        final String version = request.getLocale();
        final String ratingType = SessionRegistry.getStoreSession().getToken();

        CdnMetaCallback2 callback2 = new CdnMetaCallback2(this, callback, request);

        final Bundle params = new Bundle();
        params.putString("npTitleId", country);
        params.putString("version", version);
        params.putString("locale", language);
        params.putString("ratingType", ratingType);
        // The four values fill the %s slots in order and match the bundle entries: country,
        // version (taken from getLocale), language, then the rating type.
        String url = CursorQuery.buildUri(getCatalogBaseUrl(), "/getpsmcdnmeta/%s/%s/%s/%s", country, version, language, ratingType);
        return submitRequest(new DescriptionLoader(getContentResolver(), primaryConfig, callback2), params, Uri.parse(url));
    }

    public final synchronized void init(Context context, String cdnBaseUrl, String winHost, String linHost)
    {
        super.init(context, cdnBaseUrl, winHost);

        this.primaryConfig.setKey(winHost);
        this.secondaryConfig.setKey(linHost);
    }

    public final int fetchMetadataList(ArrayList cdnUrls, ObjectCallback callback)
    {
        return getProductInfoList(cdnUrls, this.secondaryConfig, callback);
    }

    @Override
    public final UrlRegistry getInfoProvider()
    {
        return this.primaryConfig;
    }
}
