/*
 * Async query handler that turns a CDN metadata cursor row into a StoreItem and appends a locale's
 * description text to its thumbnail value. buildResult maps and saves the row, then takes the
 * description from a static per-locale cache, downloading and parsing the XML on a miss; a failure
 * travels back as a ResponseCode in the cursor extras. onQueryComplete reports either the item or
 * that code to the listener, then drops the listener and repository, so one instance serves one
 * query.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class DescriptionLoader extends AsyncQueryHandler {
    /**
     * Static, so one download per locale serves every loader; putIfAbsent keeps the first text
     * stored for a locale.
     */
    private static final ConcurrentHashMap descriptionCache = new ConcurrentHashMap();
    private ObjectCallback listener;
    private UrlRegistry repository;

    public DescriptionLoader(ContentResolver resolver, UrlRegistry repo, ObjectCallback callback) {
        super(resolver);
        this.listener = callback;
        this.repository = repo;
    }

    /**
     * GETs the locale's description XML over the default SSL factory, caches the parsed text and
     * returns 0. Otherwise it returns a fixed code for a non-200 status, or a code chosen by the
     * exception type. The connection manager is shut down on every path.
     */
    private int fetchDescription(String locale) {
        String key = String.format("https://sec.%s.cdn.content-mirror.example/psm/common_description/%s.xml", NpConfig.getPlatformName(), locale);
        String url = CountryQuery.appendParams(com.ralverio.psstore.util.ServerUrls.resolve(key));
        HttpClientFactory builder = HttpClientFactory.getInstance();
        SSLSocketFactory socketFactory = SSLSocketFactory.getSocketFactory();
        builder.setSocketFactory(socketFactory);
        HttpClient client = builder.createClient();
        try {
            HttpResponse response = client.execute(new HttpGet(url));
            if (response.getStatusLine().getStatusCode() != 200) {
                return -2145386492;
            }
            HttpEntity entity = response.getEntity();
            String desc;
            try {
                String descriptionXml = EntityUtils.toString(entity, "UTF-8");
                desc = parseDescription(descriptionXml);
            }
            finally {
                // Releases the entity even when reading or parsing fails.
                entity.consumeContent();
            }
            descriptionCache.putIfAbsent(locale, desc);
            return 0;
        }
        catch (ClientProtocolException ignore) {
            return -2146959295;
        }
        catch (UnknownHostException ignore) {
            return -2146959294;
        }
        catch (HttpHostConnectException ignore) {
            return -2146959296;
        }
        catch (ConnectTimeoutException | ConnectException ignore) {
            return -2146959290;
        }
        catch (SocketTimeoutException ignore) {
            return -2146959293;
        }
        catch (SocketException ignore) {
            return -2146959292;
        }
        catch (IOException ignore) {
            return -2146959280;
        }
        finally {
            ClientConnectionManager manager = client.getConnectionManager();
            manager.shutdown();
        }
    }

    /**
     * Returns the text of the first description element, or null when there is none or the XML
     * fails to parse.
     */
    private static String parseDescription(String s) {
        XmlPullParser parser = Xml.newPullParser();
        StringReader reader = new StringReader(s);
        try
        {
            parser.setInput(reader);
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if ("description".equals(name)) {
                        return parser.nextText();
                    }
                }
                eventType = parser.next();
            }
        }
        catch (XmlPullParserException | IOException ignore) {}
        finally {
            reader.close();
        }
        return null;
    }

    @Override
    protected final Object buildResult(Object cookie, Cursor cursor) {
        // Each early exit returns no item; only the empty-cursor case closes the cursor here.
        if (listener == null) {
            return null;
        }
        if (cookie == null || cursor == null) {
            return null;
        }
        Bundle extras = cursor.getExtras();
        int responseCode = extras.getInt("ResponseCode", 0);
        if (responseCode != 0) {
            return null;
        }
        if (!cursor.moveToNext()) {
            cursor.close();
            return null;
        }

        // The object stored under this path key both maps the row and saves the item through the
        // resolver.
        CursorQuery factory = (CursorQuery) repository.get("/getpsmcdnmeta/%s/%s/%s/%s");
        StoreItem item = (StoreItem) factory.mapRow(cursor);
        cursor.close();
        factory.save(getResolver(), item);

        Bundle bundle = (Bundle) cookie;
        String locale = bundle.getString("locale");
        String description = (String) descriptionCache.get(locale);
        if (description == null) {
            int i = fetchDescription(locale);
            // The code is written into the cursor extras, where onQueryComplete finds it and
            // reports it instead of an item.
            if (i != 0) {
                extras.putInt("ResponseCode", i);
                return null;
            }
            description = (String) descriptionCache.get(locale);
        }
        String thumbnail = item.getThumbnail();
        // Example: thumbnail "abc" and description "xyz" become "abcxyz".
        item.setThumbnail(thumbnail + description);
        return item;
    }

    @Override
    protected final void onQueryComplete(int token, Object cookie, Cursor cursor, Object result) {
        try {
            if (listener == null) {
                return;
            }
            if (cursor == null) {
                // With no cursor there are no extras to read, so a fixed error code is reported.
                listener.onLoaded(token, (Bundle) cookie, -2146959359);
                return;
            }
            Bundle extras = cursor.getExtras();
            int code = extras.getInt("ResponseCode", 0);
            if (code == 0)
                listener.onLoaded(token, (Bundle) cookie, (StoreItem) result);
            else
                listener.onLoaded(token, (Bundle) cookie, code);
        }
        finally {
            // Cleared on every path, so any later completion on this instance returns early.
            listener = null;
            repository = null;
        }
    }
}
