/*
 * Builds Apache HttpClient instances from parts that are created lazily and then cached: protocol
 * params, a scheme registry for http on port 80 and https on port 443, and a connection manager.
 * Each setter changes one setting, clears the cached parts that depend on it so the next build
 * picks it up, and returns this for chaining. getInstance returns a new factory each time, so
 * every factory starts from the defaults. createClient builds a single-connection manager and
 * getConnectionManager builds a thread-safe one; whichever is built first is cached and reused by
 * the other.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public final class HttpClientFactory {

    private static HttpClientFactory instance = null;
    private int bufferSize;
    private ClientConnectionManager connManager;
    private int connectTimeout;
    private SocketFactory plainSocketFactory;
    private HttpParams params;
    private SchemeRegistry schemeRegistry;
    private SocketFactory sslSocketFactory;
    private int socketTimeout;
    private String userAgent;

    public HttpClientFactory() {
        // 90000 ms, or 90 seconds, for both the connect and the read timeout until setTimeouts
        // changes them.
        this.connectTimeout = 90000;
        this.socketTimeout = 90000;
        // -1 leaves the socket buffer at the library default; getParams sets it only when the
        // value is 0 or more.
        this.bufferSize = -1;
        // Copied once here, so a user agent that NpConfig sets later does not reach this factory.
        this.userAgent = NpConfig.getUserAgent();
        this.plainSocketFactory = PlainSocketFactory.getSocketFactory();
        this.sslSocketFactory = SSLSocketFactory.getSocketFactory();
        this.params = null;
        this.schemeRegistry = null;
        this.connManager = null;
    }

    public static HttpClientFactory getInstance() {
        return new HttpClientFactory();
    }

    /**
     * Built once per factory and reused until setSocketFactory clears it.
     */
    private SchemeRegistry buildSchemeRegistry() {
        SchemeRegistry schemeRegistry;
        SchemeRegistry schemeRegistry2;
        if (this.schemeRegistry != null) {
            schemeRegistry2 = this.schemeRegistry;
        } else {
            schemeRegistry = new SchemeRegistry();
            schemeRegistry.register(new Scheme("http", this.plainSocketFactory, 80));
            schemeRegistry.register(new Scheme("https", this.sslSocketFactory, 443));
            this.schemeRegistry = schemeRegistry;
            schemeRegistry2 = this.schemeRegistry;
        }
        return schemeRegistry2;
    }

    /**
     * The same params object is used by the connection manager and by every client from this
     * factory. It is rebuilt only after a setter sets it to null.
     */
    public final HttpParams getParams() {
        HttpParams params;
        if (this.params != null) {
            params = this.params;
        } else {
            params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpConnectionParams.setConnectionTimeout(params, this.connectTimeout);
            HttpConnectionParams.setSoTimeout(params, this.socketTimeout);
            HttpProtocolParams.setUserAgent(params, this.userAgent);
            if (this.bufferSize >= 0) {
                HttpConnectionParams.setSocketBufferSize(params, this.bufferSize);
            }
            this.params = params;
            params = this.params;
        }
        return params;
    }

    public final ClientConnectionManager getConnectionManager() {
        ClientConnectionManager connectionManager;
        if (this.connManager != null) {
            connectionManager = this.connManager;
        } else {
            // getParams and buildSchemeRegistry return their cached values, so the manager shares
            // the exact params object that clients receive.
            HttpParams params = getParams();
            SchemeRegistry schemeRegistry = buildSchemeRegistry();
            this.connManager = new ThreadSafeClientConnManager(params, schemeRegistry);
            connectionManager = this.connManager;
        }
        return connectionManager;
    }

    /**
     * Each call returns a new DefaultHttpClient, but all of them share the cached manager.
     * Shutting that manager down affects every client this factory builds until a setter clears
     * the cache.
     */
    public final HttpClient createClient() {
        ClientConnectionManager connectionManager;
        HttpParams params = getParams();
        if (this.connManager != null) {
            connectionManager = this.connManager;
        } else {
            // The same cached object as params above; calling getParams again does not build a
            // second copy.
            HttpParams params2 = getParams();
            SchemeRegistry schemeRegistry = buildSchemeRegistry();
            this.connManager = new SingleClientConnManager(params2, schemeRegistry);
            connectionManager = this.connManager;
        }
        return new DefaultHttpClient(connectionManager, params);
    }

    /**
     * Clearing params and connManager makes the next build use the new timeouts; the scheme
     * registry is left as it is.
     */
    public final HttpClientFactory setTimeouts(int connectTimeout, int socketTimeout) {
        this.connectTimeout = connectTimeout;
        this.socketTimeout = socketTimeout;
        this.params = null;
        this.connManager = null;
        return this;
    }

    /**
     * Replaces only the factory registered for https. Clearing the registry and the manager makes
     * the next build register it.
     */
    public final HttpClientFactory setSocketFactory(SocketFactory socketFactory) {
        this.sslSocketFactory = socketFactory;
        this.schemeRegistry = null;
        this.connManager = null;
        return this;
    }

    public final HttpClientFactory setLargeBuffer() {
        // 64 KiB, applied the next time getParams rebuilds.
        this.bufferSize = 65536;
        this.params = null;
        this.connManager = null;
        return this;
    }

    /**
     * Only in debug mode does it try to build a TrustAllSocketFactory2 over a TLS context. Calling
     * init with three nulls makes the context use the platform's default key and trust managers.
     * In any other mode, or on any failure, it falls back to the library's standard
     * SSLSocketFactory. In every case setSocketFactory clears the cached registry and manager.
     */
    public final void useTrustAll() {
        SSLSocketFactory trustAllSocketFactory2 = null;
        if (NpConfig.isDebugMode()) {
            try {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, null, null);
                // The constructor's checked key-store exceptions are subclasses of
                // GeneralSecurityException and land in that handler.
                trustAllSocketFactory2 = new TrustAllSocketFactory2(this, sslContext);
            } catch (NoSuchAlgorithmException | KeyManagementException e) {
            } catch (GeneralSecurityException e) {
            } catch (RuntimeException e) {
            }
        }
        if (trustAllSocketFactory2 == null) {
            trustAllSocketFactory2 = SSLSocketFactory.getSocketFactory();
        }
        setSocketFactory(trustAllSocketFactory2);
    }
}
