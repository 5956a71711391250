/*
 * Gives gateway APIs one way to send a UTF-8 form POST and get back the reply body. The
 * constructor fixes the host, port and scheme once, and getUrl joins them with a path. post builds
 * a new connection manager and client for each call, registering only the scheme chosen at
 * construction. It sends the form and reads the whole body. It then turns a reason header, a
 * non-200 status or an I/O failure into the gateway's own exceptions. A socket factory set by
 * ignoreSslCertificationVerification is used only by posts that start after that call.
 */
package com.draratro.snei.np.gateway;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * Form-POST transport shared by the gateway APIs. The host is the one the API names unless the
 * system property psstore.host is set; then requests go to that host over plain http, on the port
 * in psstore.port (default 8080).
 */
public abstract class BaseAPI {
    static final String HOST_PROPERTY = "psstore.host";
    static final String PORT_PROPERTY = "psstore.port";

    /** Header of a refused request; its value is the decimal ReasonCode. */
    static final String REASON_HEADER = "X-NP-Reason";

    private final String host;
    private final int port;
    private final boolean secure;
    private final boolean keepAlive;
    private final String userAgent;
    private final HttpParams httpParams;
    /**
     * Stays null until ignoreSslCertificationVerification runs; while null, post uses the
     * library's default SSL socket factory.
     */
    private SSLSocketFactory sslSocketFactory = null;

    protected BaseAPI(String defaultHost, boolean keepAlive, int connectionTimeout, int soTimeout, String userAgent) {
        String override = System.getProperty(HOST_PROPERTY);
        if (override != null && override.length() > 0) {
            this.host = override;
            // Integer.getInteger falls back to 8080 when the property is unset or is not a decimal
            // number.
            this.port = Integer.getInteger(PORT_PROPERTY, 8080).intValue();
            this.secure = false;
        } else {
            this.host = defaultHost;
            this.port = 443;
            this.secure = true;
        }
        this.keepAlive = keepAlive;
        this.userAgent = userAgent;
        // These parameters are shared by every client that post creates; both timeouts are in
        // milliseconds.
        this.httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, connectionTimeout);
        HttpConnectionParams.setSoTimeout(httpParams, soTimeout);
    }

    /**
     * Uses a TLS context of this API's own, whose trust manager still checks the server against
     * the platform trust store.
     */
    public void ignoreSslCertificationVerification() throws KeyManagementException, NoSuchAlgorithmException {
        SSLContext context = SSLContext.getInstance("TLS");
        // Null key managers mean no client certificate is offered, and a null SecureRandom lets
        // the platform pick one.
        context.init(null, new TrustManager[] { new PlatformTrustManager(this) }, null);
        try {
            // The key-store exceptions this constructor can throw are wrapped so callers only
            // handle the two declared exception types.
            sslSocketFactory = new ApiSslSocketFactory(this, context);
        } catch (KeyStoreException e) {
            throw new KeyManagementException(e);
        } catch (UnrecoverableKeyException e) {
            throw new KeyManagementException(e);
        }
    }

    protected final String getUrl(String path) {
        StringBuilder url = new StringBuilder(secure ? "https://" : "http://").append(host);
        if ((secure && port != 443) || (!secure && port != 80)) {
            url.append(':').append(port);
        }
        return url.append(path).toString();
    }

    /**
     * Posts the fields form-encoded and returns the body of a 200 reply.
     */
    protected final byte[] post(String path, List<NameValuePair> fields) throws UnsupportedEncodingException,
            HttpResponseException, GatewayServerException, AuthGatewayException {
        // The registry is rebuilt on every call, so the socket factory in use is the one set at
        // the time of the post.
        SchemeRegistry schemes = new SchemeRegistry();
        if (secure) {
            schemes.register(new Scheme("https",
                    sslSocketFactory != null ? sslSocketFactory : SSLSocketFactory.getSocketFactory(), port));
        } else {
            schemes.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), port));
        }
        // Shutting this manager down in the finally block closes its connections, so nothing is
        // reused across posts; keepAlive only decides the Connection header.
        ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(httpParams, schemes);
        DefaultHttpClient client = new DefaultHttpClient(manager, httpParams);
        try {
            HttpPost post = new HttpPost(getUrl(path));
            // The fields are encoded as UTF-8; for an empty list the form body is empty.
            post.setEntity(new UrlEncodedFormEntity(fields, "UTF-8"));
            post.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            if (userAgent != null) {
                post.setHeader("User-Agent", userAgent);
            }
            if (!keepAlive) {
                post.setHeader("Connection", "close");
            }
            HttpResponse response = client.execute(post);
            int status = response.getStatusLine().getStatusCode();
            HttpEntity entity = response.getEntity();
            // The body is read in full before any check, because the manager is shut down when
            // this method returns.
            byte[] body = (entity == null) ? new byte[0] : EntityUtils.toByteArray(entity);
            // The reason header is checked before the status, so a reply carrying it throws
            // GatewayServerException even with status 200.
            Header reason = response.getFirstHeader(REASON_HEADER);
            if (reason != null) {
                int code;
                try {
                    code = Integer.parseInt(reason.getValue().trim());
                } catch (NumberFormatException e) {
                    // A value that is not a decimal integer, for example "abc", is reported as
                    // code -1.
                    code = -1;
                }
                throw new GatewayServerException(code);
            }
            if (status != 200) {
                throw new HttpResponseException(response.getStatusLine().getReasonPhrase(), status);
            }
            return body;
        } catch (UnsupportedEncodingException e) {
            // This catch must come first, because UnsupportedEncodingException is an IOException;
            // otherwise it would be wrapped as AuthGatewayException.
            throw e;
        } catch (IOException e) {
            // Any other I/O failure, connection errors and timeouts included, becomes
            // AuthGatewayException.
            throw new AuthGatewayException(e);
        } finally {
            manager.shutdown();
        }
    }
}
