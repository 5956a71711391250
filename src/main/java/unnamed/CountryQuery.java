/*
 * Keeps a cached query string built from parts of the device id plus an optional country override,
 * and appends it to URLs. init takes the code fields from the device id, setCountryOverride swaps
 * the country part, and both rebuild queryParams under the class lock. Before init runs,
 * appendParams adds nothing unless an override is already set.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

public final class CountryQuery {
    private static String queryParams = "";
    private static String countryCode = null;
    private static String pccCode = null;
    private static String countryOverride = null;

    public static String appendParams(String url) {
        // Null or empty URLs come back unchanged. The URL must not carry a query of its own,
        // because the cached string begins with "?".
        if (!TextUtils.isEmpty(url)) {
            url = url + queryParams;
        }
        return url;
    }

    /**
     * Joins the non-empty parts with '&' in the fixed order cc, pcc, country. For example,
     * ("ABCD", "0123", "US") gives "?cc=ABCD&pcc=0123&country=us", and three empty parts give "".
     */
    private static String buildQuery(String countryCode, String pccCode, String country) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(countryCode)) {
            sb.append("cc=");
            sb.append(countryCode);
        }
        if (!TextUtils.isEmpty(pccCode)) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append("pcc=");
            sb.append(pccCode);
        }
        if (!TextUtils.isEmpty(country)) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append("country=");
            sb.append(country.toLowerCase(Locale.ENGLISH));
        }
        return sb.length() > 0 ? "?" + sb.toString() : "";
    }

    public static synchronized void init(Context context) {
        synchronized (CountryQuery.class) {
            String deviceId = NpConfig.getDeviceId(context);
            // Characters 4–7 and 8–11 of the device id become cc and pcc; an id shorter than 12
            // characters throws StringIndexOutOfBoundsException.
            countryCode = deviceId.substring(4, 8);
            pccCode = deviceId.substring(8, 12);
            queryParams = buildQuery(countryCode, pccCode, countryOverride);
        }
    }

    public static synchronized void setCountryOverride(String country) {
        synchronized (CountryQuery.class) {
            countryOverride = country;
            // Rebuilt from the stored codes, so an override set before init still applies after
            // init, and the reverse also holds.
            queryParams = buildQuery(countryCode, pccCode, countryOverride);
        }
    }
}
