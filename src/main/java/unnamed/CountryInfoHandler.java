/*
 * Parses a "cntryinfo" element whose attributes carry rating flags, store category ids, OS version
 * limits and availability windows, and collects the text of its "excluded_category_id" children
 * into a set. markComplete sets loaded; until then the string getters return "" and isPsmAvailable
 * returns its caller-supplied default. reset restores sentinels: -1 for numbers and times, true
 * for the rating flags and "" for strings. A date that fails to parse resets the handler and is
 * reported as a SAXException.
 */
package unnamed;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.TimeZone;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class CountryInfoHandler implements XmlElementHandler {
    private boolean loaded;
    private int skinVersion;
    private boolean gameRating;
    private boolean videoRating;
    private String contentRatingType;
    private String categoryIdPrefix;
    private String baseManifestCategoryIdSuffix;
    private String whatsNewCategoryIdSuffix;
    private String topTenCategoryIdSuffix;
    private String defaultFocusTab;
    private long gameAvailableUntil;
    private long gameAvailableFrom;
    private long videoAvailableUntil;
    private long videoAvailableFrom;
    private long psmAvailableUntil;
    private long psmAvailableFrom;
    /**
     * Final and created once in the constructor, so reset clears it instead of replacing it;
     * because it is a set, duplicate ids collapse into one entry.
     */
    private final HashSet<String> excludedCategoryIds;
    private int redownloadableUpperLimitOsVer;
    private int storeAccessibleUpperLimitOsVer;

    CountryInfoHandler() {
        this.excludedCategoryIds = new HashSet<>();
        // Starts from the same defaults a later reset would give.
        reset();
    }

    @Override
    public final void reset() {
        this.loaded = false;
        this.skinVersion = -1;
        this.gameRating = true;
        this.videoRating = true;
        this.contentRatingType = "";
        this.categoryIdPrefix = "";
        this.baseManifestCategoryIdSuffix = "";
        this.whatsNewCategoryIdSuffix = "";
        this.topTenCategoryIdSuffix = "";
        this.defaultFocusTab = "";
        this.gameAvailableUntil = -1;
        this.gameAvailableFrom = -1;
        this.videoAvailableUntil = -1;
        this.videoAvailableFrom = -1;
        this.excludedCategoryIds.clear();
        this.redownloadableUpperLimitOsVer = -1;
        this.storeAccessibleUpperLimitOsVer = -1;
    }

    @Override
    public final void onStartElement(String name, Attributes attributes) throws SAXException {
        // Any handled element other than excluded_category_id is taken to be the cntryinfo root;
        // the child element contributes only text, through onText.
        if (!name.equalsIgnoreCase("excluded_category_id")) {
            try {
                this.skinVersion = Integer.parseInt(Utils.requireAttribute(attributes, "skin_version"));
                this.gameRating = Boolean.valueOf(Utils.getAttributeOr(attributes, "game_rating", "true"));
                this.videoRating = Boolean.valueOf(Utils.getAttributeOr(attributes, "video_rating", "true"));
                // With null given as the fallback, a missing store string can leave its field null
                // rather than the "" that reset leaves. isPsmAvailable treats both cases as empty
                // through TextUtils.isEmpty.
                this.contentRatingType = Utils.getAttributeOr(attributes, "psm_content_rating_type", null);
                this.categoryIdPrefix = Utils.getAttributeOr(attributes, "psm_store_category_id_prefix", null);
                this.baseManifestCategoryIdSuffix = Utils.getAttributeOr(attributes, "psm_store_base_manifest_category_id_suffix", null);
                this.whatsNewCategoryIdSuffix = Utils.getAttributeOr(attributes, "psm_store_whatsnew_category_id_suffix", null);
                this.topTenCategoryIdSuffix = Utils.getAttributeOr(attributes, "psm_store_topten_category_id_suffix", null);
                this.defaultFocusTab = Utils.getAttributeOr(attributes, "psm_store_default_focus_tab", null);
                // The OS version limits are given "999" as the fallback value and are parsed as
                // ints.
                this.redownloadableUpperLimitOsVer = Integer.parseInt(Utils.findAttributeByName(attributes, "psm_redownloadable_upperlimit_OSver", "999"));
                this.storeAccessibleUpperLimitOsVer = Integer.parseInt(Utils.findAttributeByName(attributes, "psm_store_accessible_upperlimit_OSver", "999"));
                // Timestamps must match this pattern exactly, with a literal T and Z and three
                // millisecond digits; they are read in GMT and stored as epoch milliseconds.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                this.gameAvailableUntil = simpleDateFormat.parse(Utils.requireAttribute(attributes, "game_available_until")).getTime();
                this.gameAvailableFrom = simpleDateFormat.parse(Utils.requireAttribute(attributes, "game_available_from")).getTime();
                this.videoAvailableUntil = simpleDateFormat.parse(Utils.requireAttribute(attributes, "video_available_until")).getTime();
                this.videoAvailableFrom = simpleDateFormat.parse(Utils.requireAttribute(attributes, "video_available_from")).getTime();
                // The PSM window is optional: an empty or absent value leaves the bound at -1,
                // which isPsmAvailable treats as unavailable.
                String untilValue = Utils.getAttributeOr(attributes, "psm_available_until", "");
                if (!untilValue.isEmpty()) {
                    this.psmAvailableUntil = simpleDateFormat.parse(untilValue).getTime();
                } else {
                    this.psmAvailableUntil = -1;
                }
                String fromValue = Utils.getAttributeOr(attributes, "psm_available_from", "");
                if (!fromValue.isEmpty()) {
                    this.psmAvailableFrom = simpleDateFormat.parse(fromValue).getTime();
                } else {
                    this.psmAvailableFrom = -1;
                }
            } catch (ParseException e) {
                // Restores the reset defaults before signalling the failure to the parser.
                reset();
                throw new SAXException();
            }
        }
    }

    @Override
    public final void onChildElement(String name, XmlElementHandler child) {
    }

    @Override
    public final void onText(String name, String text) {
        if (name.equalsIgnoreCase("excluded_category_id")) {
            // Each text chunk is added as its own entry, and a repeated id is stored once.
            this.excludedCategoryIds.add(text);
        }
    }

    @Override
    public final boolean handlesElement(String name) {
        return name.equalsIgnoreCase("cntryinfo") || name.equalsIgnoreCase("excluded_category_id");
    }

    @Override
    public final boolean isRootElement(String name) {
        return name.equalsIgnoreCase("cntryinfo");
    }

    /* When loaded, all store ids must be present and now must lie in the PSM availability window. */
    public final boolean isPsmAvailable(long now, boolean defaultValue) {
        if (this.loaded) {
            // Any empty store string, any unset bound, or a now outside [from, until] gives false.
            // Example with from 1000 and until 2000: now 1500 returns true, now 2000 is also true
            // because the bounds are inclusive, and now 2500 returns false.
            if (!(TextUtils.isEmpty(this.contentRatingType) || TextUtils.isEmpty(this.categoryIdPrefix) || TextUtils.isEmpty(this.baseManifestCategoryIdSuffix) || TextUtils.isEmpty(this.whatsNewCategoryIdSuffix) || TextUtils.isEmpty(this.topTenCategoryIdSuffix) || this.psmAvailableFrom < 0 || this.psmAvailableUntil < 0 || this.psmAvailableFrom > now || now > this.psmAvailableUntil)) {
                return true;
            }
        } else if (defaultValue) {
            return true;
        }
        return false;
    }

    public final String getContentRatingType() {
        // Returns "" until markComplete, whatever parsing stored.
        return this.loaded ? this.contentRatingType : "";
    }

    public final String getCategoryIdPrefix() {
        return this.loaded ? this.categoryIdPrefix : "";
    }

    public final String getBaseManifestCategoryIdSuffix() {
        return this.loaded ? this.baseManifestCategoryIdSuffix : "";
    }

    @Override
    public final void markComplete() {
        this.loaded = true;
    }

    public final String getWhatsNewCategoryIdSuffix() {
        return this.loaded ? this.whatsNewCategoryIdSuffix : "";
    }

    public final String getTopTenCategoryIdSuffix() {
        return this.loaded ? this.topTenCategoryIdSuffix : "";
    }

    public final String getDefaultFocusTab() {
        return this.loaded ? this.defaultFocusTab : "";
    }

    /**
     * Unlike the string getters, the OS version limits ignore loaded, and they report -1 after
     * reset.
     */
    public final int getRedownloadableUpperLimitOsVer() {
        return this.redownloadableUpperLimitOsVer;
    }

    public final int getStoreAccessibleUpperLimitOsVer() {
        return this.storeAccessibleUpperLimitOsVer;
    }
}
