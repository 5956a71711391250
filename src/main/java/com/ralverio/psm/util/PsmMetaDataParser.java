/*
 * Parses a title's XML metadata file with a pull parser into fields the getters expose, and
 * separately loads one icon file named in it. parseMetaData gathers values in locals and copies
 * them to the fields only after the file parsed and both a name and an app version were found, so
 * a failed call keeps the previous results. parseIcon scans the file again for a matching icon
 * element and reads the named file from beside the metadata file. Both close their streams in
 * finally blocks and report read and format failures as returned codes.
 */
package com.ralverio.psm.util;

import android.util.Xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads a title's metadata file (Application/app.info), an XML document:
 *
 * <pre>
 * &lt;app_info&gt;
 *   &lt;app_version&gt;1.00&lt;/app_version&gt;
 *   &lt;runtime_version&gt;1.00&lt;/runtime_version&gt;
 *   &lt;name locale="en-US" short="Short name"&gt;Full name&lt;/name&gt;   (one per locale)
 *   &lt;developer&gt;...&lt;/developer&gt;
 *   &lt;copyright&gt;...&lt;/copyright&gt;
 *   &lt;website&gt;...&lt;/website&gt;
 *   &lt;parental_lock&gt;0&lt;/parental_lock&gt;
 *   &lt;genre&gt;Action&lt;/genre&gt;                                     (any number)
 *   &lt;feature&gt;GamePad&lt;/feature&gt;                                  (any number)
 *   &lt;icon size="256x256" file="icon_256x256.png"/&gt;                (file beside app.info)
 * &lt;/app_info&gt;
 * </pre>
 *
 * The name is taken for "language-country" first, then for the language alone, then the one
 * without a locale, then the first one. The parse methods return 0 on success or an error code.
 */
public class PsmMetaDataParser {

    /**
     * Icon sizes a title ships.
     */
    public enum IconType {
        SIZE_256x256("256x256");

        /**
         * Matched exactly, case included, against an icon element's size attribute in parseIcon.
         */
        private final String size;

        private IconType(String size) {
            this.size = size;
        }
    }

    /** the metadata file is missing or cannot be read */
    private static final int ERROR_READ = 0x800810F0;
    /** the metadata file is not well-formed, or a required value is missing or wrong */
    private static final int ERROR_FORMAT = 0x800810F1;
    /** the requested icon is not listed or its file cannot be read */
    private static final int ERROR_ICON = 0x800810F2;

    /**
     * Set only by a successful parseMetaData (iconData by parseIcon); before that the strings are
     * null and the lock is 0.
     */
    private String appName;
    private String appShortName;
    private String appVersion;
    private String runtimeVersion;
    private String copyright;
    private String developerName;
    private String webSite;
    private int parentalLockLevel;
    private ArrayList<String> genreList;
    private ArrayList<String> featureList;
    private byte[] iconData;

    public PsmMetaDataParser() {
        this.genreList = new ArrayList<String>();
        this.featureList = new ArrayList<String>();
    }

    /**
     * Reads the metadata of the given app.info, choosing the name for the language and country.
     */
    public int parseMetaData(String path, String language, String country) {
        // Ranks of the name chosen so far: 3 exact locale, 2 language, 1 no locale, 0 first.
        int bestRank = -1;
        // Values are gathered in locals and committed only at the end, so a file that fails part
        // way changes no field.
        String name = null;
        String shortName = null;
        String version = null;
        String runtime = null;
        String copy = null;
        String developer = null;
        String web = null;
        int lock = 0;
        ArrayList<String> genres = new ArrayList<String>();
        ArrayList<String> features = new ArrayList<String>();

        InputStream in = null;
        try {
            in = new FileInputStream(path);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            int event = parser.next();
            // Skips the prolog, comments and whitespace up to the first element, which must be
            // app_info.
            while (event != XmlPullParser.END_DOCUMENT && event != XmlPullParser.START_TAG) {
                event = parser.next();
            }
            if (event != XmlPullParser.START_TAG || !"app_info".equals(parser.getName())) {
                return ERROR_FORMAT;
            }
            // Only direct children of the root are read; elements at rootDepth + 2 or deeper are
            // passed over by the depth check below.
            final int rootDepth = parser.getDepth();
            while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (event != XmlPullParser.START_TAG || parser.getDepth() != rootDepth + 1) {
                    continue;
                }
                final String tag = parser.getName();
                if ("name".equals(tag)) {
                    // Attributes are read first because readText moves the parser on to the end
                    // tag.
                    final String locale = parser.getAttributeValue(null, "locale");
                    final String shortValue = parser.getAttributeValue(null, "short");
                    final String value = readText(parser);
                    final int rank = rankLocale(locale, language, country);
                    // Strictly greater, so among names of equal rank the first in the file wins.
                    // With language "en" and country "US", names for "fr", "en" and "en-US" rank
                    // 0, 2 and 3, and the last is kept; any first name beats the starting -1.
                    if (rank > bestRank) {
                        bestRank = rank;
                        name = value;
                        // Without a short attribute the full name also serves as the short name.
                        shortName = shortValue != null ? shortValue : value;
                    }
                } else if ("app_version".equals(tag)) {
                    version = readText(parser);
                } else if ("runtime_version".equals(tag)) {
                    runtime = readText(parser);
                } else if ("copyright".equals(tag)) {
                    copy = readText(parser);
                } else if ("developer".equals(tag)) {
                    developer = readText(parser);
                } else if ("website".equals(tag)) {
                    web = readText(parser);
                } else if ("parental_lock".equals(tag)) {
                    // Surrounding whitespace is trimmed; text such as "high" or empty text throws
                    // NumberFormatException, which is returned as ERROR_FORMAT.
                    lock = Integer.parseInt(readText(parser).trim());
                } else if ("genre".equals(tag)) {
                    genres.add(readText(parser));
                } else if ("feature".equals(tag)) {
                    features.add(readText(parser));
                }
            }
        } catch (IOException e) {
            return ERROR_READ;
        } catch (XmlPullParserException e) {
            return ERROR_FORMAT;
        } catch (NumberFormatException e) {
            return ERROR_FORMAT;
        } finally {
            // Runs on every return inside the try, including the early ERROR_FORMAT for a wrong
            // root element.
            close(in);
        }
        // Name and app version are required; every other element may be absent, leaving null, 0 or
        // an empty list.
        if (name == null || version == null) {
            return ERROR_FORMAT;
        }
        this.appName = name;
        this.appShortName = shortName;
        this.appVersion = version;
        this.runtimeVersion = runtime;
        this.copyright = copy;
        this.developerName = developer;
        this.webSite = web;
        this.parentalLockLevel = lock;
        this.genreList = genres;
        this.featureList = features;
        return 0;
    }

    /**
     * Reads the icon of the given size named in the given app.info; getIconData returns it.
     */
    public int parseIcon(String path, IconType iconType) {
        String iconFile = null;
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            int event;
            // Unlike parseMetaData, this search accepts an icon element at any depth and stops at
            // the first one whose size matches.
            while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && "icon".equals(parser.getName())
                        && iconType.size.equals(parser.getAttributeValue(null, "size"))) {
                    iconFile = parser.getAttributeValue(null, "file");
                    break;
                }
            }
        } catch (IOException e) {
            return ERROR_READ;
        } catch (XmlPullParserException e) {
            return ERROR_FORMAT;
        } finally {
            close(in);
        }
        if (iconFile == null) {
            return ERROR_ICON;
        }
        // The file attribute is resolved against the directory holding the metadata file, so
        // "icon_256x256.png" is read from beside it.
        final File file = new File(new File(path).getParentFile(), iconFile);
        // The buffer is sized from the file length before opening; a missing file then fails to
        // open and returns ERROR_ICON.
        byte[] data = new byte[(int) file.length()];
        InputStream icon = null;
        try {
            icon = new FileInputStream(file);
            int read = 0;
            // One read may return fewer bytes than asked, so reading repeats until the buffer is
            // full; end of stream before that returns ERROR_ICON.
            while (read < data.length) {
                final int n = icon.read(data, read, data.length - read);
                if (n < 0) {
                    return ERROR_ICON;
                }
                read += n;
            }
        } catch (IOException e) {
            return ERROR_ICON;
        } finally {
            close(icon);
        }
        // Replaced only after the whole file was read, so a failure keeps the earlier icon.
        this.iconData = data;
        return 0;
    }

    private static int rankLocale(String locale, String language, String country) {
        if (locale == null || locale.length() == 0) {
            return 1;
        }
        // Both "en-US" and "en_US" split into language and country, compared without regard to
        // case; a language-only locale ranks 2 when its language matches.
        final String[] parts = locale.split("[-_]");
        if (language != null && parts[0].equalsIgnoreCase(language)) {
            if (parts.length > 1 && country != null && parts[1].equalsIgnoreCase(country)) {
                return 3;
            }
            return 2;
        }
        return 0;
    }

    /**
     * Text of the current element, "" when it is empty; leaves the parser on its end tag.
     */
    private static String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        final String text = parser.nextText();
        // Empty text comes back as "", so the parental lock parsing can trim it without a null
        // check.
        return text != null ? text : "";
    }

    private static void close(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
            }
        }
    }

    public String getAppName() {
        return appName;
    }

    public String getAppShortName() {
        return appShortName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getRuntimeVersion() {
        return runtimeVersion;
    }

    public String getCopyright() {
        return copyright;
    }

    public String getDeveloperName() {
        return developerName;
    }

    public String getWebSite() {
        return webSite;
    }

    public int getParentalLockLevel() {
        return parentalLockLevel;
    }

    /**
     * Returns the stored list itself, so a caller's changes show in later calls until the next
     * successful parse.
     */
    public ArrayList getGenreList() {
        return genreList;
    }

    public ArrayList getFeatureList() {
        return featureList;
    }

    public byte[] getIconData() {
        return iconData;
    }
}
