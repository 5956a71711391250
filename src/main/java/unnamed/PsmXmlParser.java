/*
 * Reads a psm XML element out of a data object's thumbnail URL field and copies three of its
 * attributes back into the same object. Any parse or number failure ends quietly, keeping whatever
 * was already set before it.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.math.BigDecimal;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class PsmXmlParser {

    public static void parsePsmXml(DataCallback callback) {
        String thumbnailUrl = callback.getThumbnailUrl();
        // The substring check is a cheap filter: text without "psm" is not parsed at all.
        if (!TextUtils.isEmpty(thumbnailUrl) &&
            thumbnailUrl.contains("psm")) {
            XmlPullParser parser = Xml.newPullParser();
            StringReader reader = new StringReader(thumbnailUrl);
            try {
                parser.setInput(reader);
                // In XmlPullParser, 1 is END_DOCUMENT and 2 is START_TAG; only the first psm start
                // tag is read, because of the break after it.
                for (int eventType = parser.getEventType(); 
                    eventType != 1; 
                    eventType = parser.next()) {
                    if (eventType == 2 && "psm".equals(parser.getName())) {
                        String country = parser.getAttributeValue(null, "appVersion");
                        // Country and locale are set before packageSize is converted, so a bad
                        // packageSize still leaves them set while the timestamp keeps its old
                        // value.
                        callback.setCountry(country);
                        String locale = parser.getAttributeValue(null, "priceTier");
                        callback.setLocale(locale);
                        String packageSize = parser.getAttributeValue(null, "packageSize");
                        // A missing or non-numeric packageSize attribute makes BigDecimal throw,
                        // which is handled below like a parse failure; a fractional value is
                        // truncated, so "12.9" becomes 12.
                        BigDecimal decimal = new BigDecimal(packageSize);
                        long timestamp = decimal.longValue();
                        callback.setTimestamp(timestamp);
                        break;
                    }
                }
            } catch (XmlPullParserException e) {
                return;
            } catch( IOException e) {
                return;
            } catch (NumberFormatException | NullPointerException e) {
                return;
            } finally {
                reader.close();
            }
            
        }
    }
}
