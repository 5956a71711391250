/*
 * Downloads an XML version listing over HTTP, optionally checks its bytes with a
 * ByteArrayValidator, and parses it into UpdatePackage objects keyed by package name. getPackage
 * drives the flow: loadPackageList gets the body from fetchVersionXml, walks the document for
 * Package elements that follow a VersionInfo tag, and hands each one to parsePackage, which reads
 * child elements and calls parseDependencies for Dependency blocks. The requested package is then
 * taken out of the map and its dependencies are resolved against the packages left in it.
 * initUserAgent should run before getPackage so the request carries a name/versionCode user agent;
 * failures surface as VersionCheckException with numeric codes.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.LinkedHashMap;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class VersionChecker {

    /**
     * Default listing location; fetchVersionXml replaces it with a non-empty "versionInfoUrl"
     * preference when prefs is set.
     */
    private final String baseUrl;

    /**
     * May be null, in which case the downloaded bytes are used without a check.
     */
    private final ByteArrayValidator verifier;

    public VersionChecker(String baseUrl, ByteArrayValidator verifier) {
        super();
        this.baseUrl = baseUrl;
        this.verifier = verifier;
    }

    /**
     * Expects the parser just after a Package start tag and consumes events through the matching
     * end tag. Reaching end of document first, or meeting any child element not handled below,
     * throws. Returns null when the collected values fail the checks for the package's state.
     */
    private static UpdatePackage parsePackage(XmlPullParser parser,
            String packageName) throws IOException, XmlPullParserException,
            VersionCheckException {
        boolean terminated = false;
        String infoUrl = null;
        // -1 marks a value that was not given; it stays -1 when the element's text is not all
        // digits.
        int minSupportedVersion = -1;
        int latestVersion = -1;
        String appUrl = null;
        String md5 = null;
        long appSize = -1;
        LinkedHashMap dependencies = new LinkedHashMap();

        while (true) {
            int byteValue = parser.next();
            if (byteValue == XmlPullParser.END_DOCUMENT) {
                throw new VersionCheckException(-2146430971);
            }
            String name = null;

            switch (byteValue) {
            case XmlPullParser.START_TAG:
                name = parser.getName();
                // Only the presence of SupportTerminated matters; its content is not read.
                if ("SupportTerminated".equals(name)) {
                    terminated = true;
                } else if ("InfoUrl".equals(name)) {
                    infoUrl = parser.nextText();
                } else if ("MinSupportedVersion".equals(name)) {
                    String value2 = parser.nextText();
                    if (TextUtils.isDigitsOnly(value2)) {
                        minSupportedVersion = Integer.parseInt(value2);
                    }
                } else if ("LatestVersion".equals(name)) {
                    String value3 = parser.nextText();
                    if (TextUtils.isDigitsOnly(value3)) {
                        latestVersion = Integer.parseInt(value3);
                    }
                } else if ("AppUrl".equals(name)) {
                    // md5 and size come from attributes of the AppUrl element and must be read
                    // before nextText moves the parser past its start tag.
                    md5 = parser.getAttributeValue(null, "md5");
                    String sizeString = parser.getAttributeValue(null, "size");
                    if (!TextUtils.isEmpty(sizeString)
                            && TextUtils.isDigitsOnly(sizeString)) {
                        appSize = Long.parseLong(sizeString);
                    }
                    // nextText leaves the parser on the AppUrl end tag, which the END_TAG case
                    // then passes over.
                    appUrl = parser.nextText();
                } else if ("Dependency".equals(name)) {
                    // parseDependencies consumes events up to the Dependency end tag; several
                    // Dependency blocks merge, and a later entry for the same name overwrites the
                    // earlier one.
                    LinkedHashMap incoming = parseDependencies(parser);
                    dependencies.putAll(incoming);
                } else {
                    throw new VersionCheckException(-2146430971,
                            parser.getLineNumber(), parser.getColumnNumber());
                }
                break;

            case XmlPullParser.END_TAG:
                // End tags other than Package, such as those left by nextText, just continue the
                // loop.
                name = parser.getName();
                if ("Package".equals(name)) {
                    UpdatePackage packge = new UpdatePackage(packageName,
                            terminated, infoUrl, minSupportedVersion,
                            latestVersion, appUrl, md5, appSize, dependencies);

                    boolean validPackage = false;

                    // The getters return -1 and null for terminated packages, so the terminated
                    // branch in effect only requires an InfoUrl; a live package needs both
                    // versions above 0 and a non-empty AppUrl.
                    if (!TextUtils.isEmpty(packge.getName())) {
                        if (packge.isTerminated()) {
                            if (packge.getInfoUrl() != null
                                    && packge.getMinSupportedVersion() == -1
                                    && packge.getLatestVersion() == -1
                                    && TextUtils.isEmpty(packge.getAppUrl())) {
                                validPackage = true;
                            }
                        } else {
                            if (packge.getMinSupportedVersion() > 0
                                    && packge.getLatestVersion() > 0
                                    && !TextUtils.isEmpty(packge
                                            .getAppUrl())) {
                                validPackage = true;
                            }
                        }
                    }

                    if (validPackage) {
                        return packge;
                    } else {
                        return null;
                    }
                }
                break;
            }
        }
    }

    /**
     * Sends one GET with 60 s connect and read timeouts and returns the body as an in-memory
     * stream. Transport failures, a non-200 status, running past the time budget, a validator
     * rejection and body read errors each map to their own exception code.
     */
    private static InputStream fetchVersionXml(SharedPreferences sharedPref, String baseUrl,
            String userAgent,
            ByteArrayValidator verifier) throws VersionCheckException {
        final long start = System.currentTimeMillis();
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, 60 * 1000);
        HttpConnectionParams.setSoTimeout(params, 60 * 1000);
        HttpProtocolParams.setUserAgent(params, userAgent);
        
        if (sharedPref != null) {
            
            String savedUrl = sharedPref.getString("versionInfoUrl", "");
            if (!TextUtils.isEmpty(savedUrl)) {
                if (savedUrl.startsWith("http://") || savedUrl.startsWith("https://")) {
                    baseUrl = savedUrl;
                } else {
                    baseUrl = "http://" + savedUrl;
                }
            }
        }

        SchemeRegistry schemeRegistry = new SchemeRegistry();
        // Plain http sockets come from TrackingSocketFactory, whose lastSocket is read below to
        // shorten the read timeout; https connections do not go through it, so for them that step
        // is skipped.
        TrackingSocketFactory factory = new TrackingSocketFactory();
        schemeRegistry.register(new Scheme("http", factory, 80));
        schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        ClientConnectionManager ccm = new ThreadSafeClientConnManager(params,
                schemeRegistry);
        try {
            DefaultHttpClient httpClient = new DefaultHttpClient(ccm, params);
            HttpResponse response;
            try {
                response = httpClient.execute(new HttpGet(baseUrl));
            } catch (IOException e) {
                throw new VersionCheckException(-2146430973, e);
            }
            int code = response.getStatusLine().getStatusCode();
            // Any status other than 200 is reported with the status code itself as the exception
            // code.
            if (code != HttpStatus.SC_OK) {
                throw new VersionCheckException(code, (byte) 0);
            }

            // The whole request shares one 60 s budget: if headers arrive after 45 s, the body
            // read gets a 15 s timeout; at 60 s or more it fails before reading the body.
            long timeoutInMillis = 60 * 1000;
            long now = System.currentTimeMillis();
            long remain = 0;
            long elapsed = now - start;
            if (elapsed < timeoutInMillis) {
                remain = timeoutInMillis - elapsed;
            } else {
                throw new VersionCheckException(-2146430970);
            }

            // Update for remaining time
            try {
                if (factory.lastSocket != null) {
                    factory.lastSocket.setSoTimeout((int) remain);
                }
            } catch (SocketException e) {
                throw new VersionCheckException(-2146430975, e);
            }

            try {
                // The whole body is buffered so the validator sees every byte and the returned
                // stream does not depend on the connection, which the finally block shuts down.
                byte versionXml[] = EntityUtils.toByteArray(response.getEntity());
                if ((verifier != null) && !verifier.validate(versionXml)) {
                    throw new VersionCheckException(-2146430968);
                }
                InputStream is = new ByteArrayInputStream(versionXml);
                return is;
            } catch (SocketTimeoutException e) {
                throw new VersionCheckException(-2146430970, e);
            } catch (IllegalStateException e) {
                throw new VersionCheckException(-2146430972, e);
            } catch (IOException e) {
                throw new VersionCheckException(-2146430972, e);
            }
        } finally {
            // Runs on every path, including the normal return; the returned stream stays readable
            // because it wraps the byte array.
            ccm.shutdown();
        }
    }

    /**
     * Uses the prefs and userAgent fields for the request. Package elements count only after a
     * VersionInfo start tag has been seen; those without a name attribute or failing
     * parsePackage's checks are dropped. A repeated name replaces the earlier package but keeps
     * its original position in the map.
     */
    private LinkedHashMap loadPackageList() throws VersionCheckException {

        InputStream inputStream = fetchVersionXml(prefs, baseUrl, userAgent,
                verifier);
        LinkedHashMap packages = new LinkedHashMap();
        try {
            XmlPullParser parser = Xml.newPullParser();
            try {
                // A null encoding lets the parser detect the encoding from the document itself.
                parser.setInput(inputStream, null);
            } catch (XmlPullParserException e) {
                throw new VersionCheckException(-2146430975,
                        e.getLineNumber(), e.getColumnNumber(), e);
            }

            try {
                int byteValue = parser.getEventType();
                boolean valid = false;
                while (byteValue != XmlPullParser.END_DOCUMENT) {
                    if (byteValue == XmlPullParser.START_TAG) {
                        String name = parser.getName();
                        if (valid) {
                            if ("Package".equals(name)) {
                                String attr = parser.getAttributeValue(null,
                                        "name");
                                if (!TextUtils.isEmpty(attr)) {
                                    UpdatePackage packge = parsePackage(parser,
                                            attr);
                                    if (packge != null) {
                                        packages.put(attr, packge);
                                    }
                                }
                            }
                        } else {
                            if ("VersionInfo".equals(name)) {
                                valid = true;
                            }
                        }
                    }
                    // After parsePackage the parser sits on the Package end tag, so next()
                    // continues with whatever follows that package.
                    byteValue = parser.next();
                }
            } catch (XmlPullParserException e) {
                throw new VersionCheckException(-2146430971,
                        e.getLineNumber(), e.getColumnNumber(), e);
            } catch (SocketTimeoutException e) {
                throw new VersionCheckException(-2146430970, e);
            } catch (IOException e) {
                throw new VersionCheckException(-2146430971, e);
            }
            return packages;
        } finally {
            try {
                // Closing the byte-array stream holds no network resource, so a failure here is
                // ignored.
                inputStream.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Reads Dependent children until the Dependency end tag. Entries without a name are skipped; a
     * missing or non-digit minSupportedVersion gives 0, which adds no requirement because
     * getMinSupportedVersion takes the larger bound. Other start tags are ignored, but their end
     * tags throw, as does reaching end of document.
     */
    private static LinkedHashMap parseDependencies(XmlPullParser parser)
            throws IOException, XmlPullParserException, VersionCheckException {
        LinkedHashMap dependencies = new LinkedHashMap();
        while (true) {
            int byteValue = parser.next();
            if (byteValue == XmlPullParser.END_DOCUMENT) {
                throw new VersionCheckException(-2146430971);
            }
            switch (byteValue) {
            case XmlPullParser.START_TAG:
                String name = parser.getName();
                if ("Dependent".equals(name)) {
                    String attr = parser.getAttributeValue(null, "name");
                    if (!TextUtils.isEmpty(attr)) {
                        int version = 0;
                        String versionStr = parser.getAttributeValue(null,
                                "minSupportedVersion");
                        if (versionStr != null
                                && TextUtils.isDigitsOnly(versionStr)) {
                            version = Integer.valueOf(versionStr).intValue();
                        }
                        // The int is autoboxed to Integer, which UpdatePackage.resolveDependencies
                        // casts back.
                        dependencies.put(attr, version);
                    }
                }
                break;

            case XmlPullParser.END_TAG:
                name = parser.getName();
                if ("Dependency".equals(name)) {
                    return dependencies;
                } else if (!"Dependent".equals(name)) {
                    throw new VersionCheckException(-2146430971);
                }
                break;
            }
        }
    }

    /**
     * Rejects a null or empty name before any network traffic; every call downloads and parses the
     * listing again. The requested package is removed before resolution, so it is not among the
     * packages its dependencies can resolve to. Returns null when the name is absent or its entry
     * failed validation.
     */
    public final UpdatePackage getPackage(String name)
            throws VersionCheckException {
        if (TextUtils.isEmpty(name)) {
            throw new VersionCheckException(-2146430974);
        }
        LinkedHashMap loadPackageList = loadPackageList();
        LinkedHashMap packages = loadPackageList;
        UpdatePackage packge = (UpdatePackage) packages.remove(name);
        if (packge != null) {
            packge.resolveDependencies(packages);
        }
        return packge;
    }

    /**
     * Stays null until initUserAgent succeeds.
     */
    private String userAgent = null;

    /**
     * When null, fetchVersionXml keeps baseUrl and skips the saved-URL lookup.
     */
    private SharedPreferences prefs;

    /**
     * Builds "packageName/versionCode" from this application's own package info, so versionCode 12
     * gives a value ending in "/12". A null context or a failed lookup leaves the previous value
     * unchanged.
     */
    public final void initUserAgent(Context context) {
        if (context == null) {
            return;
        }

        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();

        try {
            PackageInfo packageInfo = pm.getPackageInfo(
                    packageName, PackageManager.GET_META_DATA);
            userAgent = new StringBuilder().append(packageInfo.packageName)
                    .append("/").append(packageInfo.versionCode).toString();

        } catch (PackageManager.NameNotFoundException e) {
            // ignored
        }
    }
}
