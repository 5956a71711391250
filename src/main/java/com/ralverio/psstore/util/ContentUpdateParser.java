/*
 * Parses an XML content-update response into a PsmContentUpdateInfo holding a default locale and a
 * map from locale to description text. parse resets the per-call fields, finds the updateInfo
 * element and hands off to parseUpdateInfo, which walks its localizedMeta children through
 * parseLocalizedMeta. Both helpers fill the shared defaultLocale and descriptions fields, which
 * parse packages at the end. Parse or I/O errors set errorCode and make parse return null.
 */
package com.ralverio.psstore.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ContentUpdateParser {
    private static final String tag = ContentUpdateParser.class
            .getSimpleName();

    private int errorCode = 0;
    private String defaultLocale;
    private Map descriptions;

    /**
     * The fields are reset here because an instance can be reused, and they are instance state, so
     * one instance should parse one response at a time.
     */
    public final PsmContentUpdateInfo parse(byte[] responseBytes) {
        errorCode = 0;
        defaultLocale = null;
        descriptions = null;

        PsmContentUpdateInfo result = null;

        ByteArrayInputStream input = new ByteArrayInputStream(responseBytes);
        XmlPullParser xpp = null;
        try {
            // Parse the response using Android's built-in XML pull parser
            xpp = XmlPullParserFactory.newInstance().newPullParser();
            xpp.setInput(input, "utf-8");

            // updateInfo
            while (XmlUtils.advanceTo(xpp, XmlPullParser.START_TAG, 1, 0)) {
                if ("updateInfo".equals(xpp.getName())) {
                    // A failed updateInfo parse returns null, since result has not been assigned
                    // yet.
                    if (!parseUpdateInfo(xpp)) {
                        return result;
                    }
                    break;
                } else {
                    xpp.next();
                }
            }

            // If no updateInfo element was found, the loop ends and a result is still built, with
            // a null default locale and a null descriptions map.
            result = new PsmContentUpdateInfo(defaultLocale, descriptions);
        } catch (XmlPullParserException e) {
            Logger.markStep();
            errorCode = -2146955241;
        } catch (IOException e) {
            Logger.markStep();
            errorCode = -2146955241;
        }

        return result;
    }

    private boolean parseUpdateInfo(XmlPullParser xpp) throws IOException, XmlPullParserException {
        boolean result = false;

        if (XmlUtils.isStartTagNamed(xpp, "updateInfo")) {
            defaultLocale = xpp.getAttributeValue(null, "default_locale");
            descriptions = new HashMap();
            
            final int parent = xpp.getDepth();
            final int desired = parent + 1;
            // The scan asks for start tags at parent+1, the depth of updateInfo's direct children.
            while (XmlUtils.advanceTo(xpp, XmlPullParser.START_TAG, desired, parent)) {
                if ("localizedMeta".equals(xpp.getName())) {
                    if (!parseLocalizedMeta(xpp)) {
                        return result; // Failed!
                    }
                }
                // Step past the current tag so the next advanceTo call finds the following child
                // rather than the same one.
                xpp.next();
            }
        } else {
            Logger.markStep();
            errorCode = -2146955241;
            return result; // Failed!
        }

        result = true;

        return result;
    }

    private boolean parseLocalizedMeta(XmlPullParser xpp) throws IOException,
            XmlPullParserException {
        
        boolean result = false;

        if (XmlUtils.isStartTagNamed(xpp, "localizedMeta")) {
            String locale = xpp.getAttributeValue(null, "locale");
            
            final int parent = xpp.getDepth();
            final int desired = parent + 1;
            while (XmlUtils.advanceTo(xpp, XmlPullParser.START_TAG, desired, parent)) {
                if ("description".equals(xpp.getName())) {
                    String description = XmlUtils.readText(xpp);
                    // Keyed by the localizedMeta locale attribute, so a repeated locale, or
                    // several description elements in one block, keep only the last text; a
                    // missing attribute gives a null key, which HashMap accepts.
                    descriptions.put(locale, description);
                }
                xpp.next();
            }
        } else {
            Logger.markStep();
            errorCode = -2146955241;
            return result; // Failed!
        }

        result = true;

        return result;
    }
}
