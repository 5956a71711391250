/*
 * Holds the process-wide parsing settings and parses XML streams with SAX into handler objects.
 * configure stores the country, language, cache time-to-live and secure flag, and clears cached
 * documents when the country or language changes. loadNsx parses a list document into an
 * NsxHandler and caches it under "listType:productId" until it is asked for with a different
 * cachedTime. The platform model and type are set either from a numeric code or from a
 * "type.model" string, and static getters read them from the shared instance.
 */
package unnamed;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Locale;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public final class ConfigParser {
    /**
     * Shared instance read by the static getters and by NsxHandler.getCountryInfo; the public
     * constructor can still create other instances, whose state those callers never see.
     */
    private static ConfigParser sInstance = new ConfigParser();
    private String country;
    private boolean secure;
    private String language;
    private int languageId;
    private int cacheTtl;
    private String model = null;
    private int platformCode;
    private String platformType = null;
    /**
     * Parsed documents keyed as listType + ":" + productId, so ("a", "b") is stored under "a:b".
     */
    private final LinkedHashMap<String, NsxHandler> cache = new LinkedHashMap<>();

    public ConfigParser() {
        reset();
    }

    public static ConfigParser getInstance() {
        return sInstance;
    }

    public static String getModel() {
        return sInstance.model;
    }

    public static String getPlatformType() {
        return sInstance.platformType;
    }

    /**
     * Clears only the cache and the per-country settings; languageId, platformCode, model and
     * platformType keep their values.
     */
    public final void reset() {
        this.cache.clear();
        this.country = "";
        this.language = "";
        this.cacheTtl = 0;
        this.secure = false;
    }

    /**
     * Every parse failure, runtime ones included, is logged and swallowed, so the handler is still
     * returned, possibly only partly filled.
     */
    public final CountryInfoHandler parseCountryInfo(InputStream inputStream) {
        CountryInfoHandler countryInfoHandler = new CountryInfoHandler();
        try {
            SAXParserFactory.newInstance().newSAXParser().parse(inputStream, new XmlContentHandler(countryInfoHandler));
        } catch (ParserConfigurationException e) {
            Logger2.logException("parseNGS: " + e.getClass().getName() + ": " + e.getMessage(), e);
        } catch (SAXException e) {
            Logger2.logException("parseNGS: " + e.getClass().getName() + ": " + e.getMessage(), e);
        } catch (IOException e) {
            Logger2.logException("parseNGS: " + e.getClass().getName() + ": " + e.getMessage(), e);
        } catch (RuntimeException e) {
            Logger2.logException("parseNGS: " + e.getClass().getName() + ": " + e.getMessage(), e);
        }
        return countryInfoHandler;
    }

    public final int getLanguageId() {
        return this.languageId;
    }

    /**
     * A cached handler is reused only when its stored time equals cachedTime exactly: cached with
     * 100, a call with 100 returns it, while 99 or 101 parses the stream again.
     */
    public final NsxHandler loadNsx(String listType, String productId, long cachedTime, InputStream inputStream) {
        if (listType == null || productId == null) {
            throw new IllegalArgumentException();
        }
        String key = listType + ":" + productId;
        NsxHandler nsxHandler = this.cache.containsKey(key) ? this.cache.get(key) : null;
        try {
            if (nsxHandler != null && !nsxHandler.isOutdated(cachedTime)) {
                return nsxHandler;
            }
            if (listType == null || productId == null) {
                throw new IllegalArgumentException();
            }
            key = listType + ":" + productId;
            // Assigned before parsing, so each catch below returns this new, partly filled handler
            // rather than the older cached one.
            NsxHandler created = new NsxHandler(listType, productId, cachedTime);
            nsxHandler = created;
            SAXParserFactory.newInstance().newSAXParser().parse(inputStream, new XmlContentHandler(created));
            // Cached only once parsed whole, so a failed parse is read again on the next request.
            this.cache.put(key, created);
            return created;
        } catch (ParserConfigurationException e) {
            Logger2.logException("parse: " + e.getClass().getName() + ": " + e.getMessage(), e);
            return nsxHandler;
        } catch (SAXException e) {
            Logger2.logException("parse: " + e.getClass().getName() + ": " + e.getMessage(), e);
            return nsxHandler;
        } catch (IOException e) {
            Logger2.logException("parse: " + e.getClass().getName() + ": " + e.getMessage(), e);
            return nsxHandler;
        } catch (RuntimeException e) {
            Logger2.logException("parse: " + e.getClass().getName() + ": " + e.getMessage(), e);
            return nsxHandler;
        }
    }

    /**
     * Codes 2, 4 and 6 all give model "PC" with type "PN", and code 5 is the only one giving type
     * "SN".
     */
    public final void setPlatformCode(int platformCode) {
        this.platformCode = platformCode;
        switch (this.platformCode) {
            case 1:
                this.model = "P3";
                this.platformType = "PN";
                return;
            case 2:
            case 4:
            case 6:
                this.model = "PC";
                this.platformType = "PN";
                return;
            case 3:
                this.model = "XPERIA";
                this.platformType = "PN";
                return;
            case 5:
                this.model = "ST";
                this.platformType = "SN";
                return;
            // An unlisted code is still stored in platformCode but leaves model and platformType
            // as they were, null if never set.
            default:
                return;
        }
    }

    /* Expects "<platformType>.<model>". */
    public final void setPlatform(String str) {
        if (TextUtils.isEmpty(str)) {
            throw new IllegalArgumentException();
        }
        // "PN.P3" gives type "PN" and model "P3"; "a.b.c" throws, and so does "a." because split
        // drops trailing empty strings, while ".b" is accepted with an empty type.
        String[] split = str.split("[.]");
        if (split.length != 2) {
            throw new IllegalArgumentException();
        }
        this.model = split[1];
        this.platformType = split[0];
    }

    public final void configure(String country, String language, int cacheTtl, boolean secure) {
        // A cacheTtl of zero is accepted; only negative values are rejected.
        if (country == null || language == null || cacheTtl < 0) {
            throw new IllegalArgumentException();
        }
        // Compared ignoring case before lowercasing, so "US" after "us" keeps the cache; the first
        // call compares against the empty strings set by reset.
        if (!country.equalsIgnoreCase(this.country) || !language.equalsIgnoreCase(this.language)) {
            reset();
        }
        // Locale.ENGLISH keeps the lowercasing independent of the device locale, for example of
        // Turkish dotted and dotless i rules.
        this.country = country.toLowerCase(Locale.ENGLISH);
        this.language = language.toLowerCase(Locale.ENGLISH);
        this.languageId = Utils.toLanguageId(this.language);
        this.cacheTtl = cacheTtl;
        this.secure = secure;
    }

    public final String getCountry() {
        return this.country;
    }

    public final int getCacheTtl() {
        return this.cacheTtl;
    }

    public final boolean isSecure() {
        return this.secure;
    }

    public final int getPlatformCode() {
        return this.platformCode;
    }
}
