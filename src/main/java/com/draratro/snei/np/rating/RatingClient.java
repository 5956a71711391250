/*
 * Holds the rating server's connection settings and the vote credentials, and provides the request
 * and parsing steps that the API classes build on. The constructor fixes the host, port and scheme
 * once. getBaseUrl joins them with the platform and the current region. send runs any request on a
 * new connection manager that is shut down afterwards, and returns the status, headers and fully
 * read body without judging the status. parseResults turns a reply body into one RatingResult per
 * block. setRegion and setParamToVote change state that later requests read.
 */
package com.draratro.snei.np.rating;

/*
 * Wire format (chosen for this client; the rating server's own format is not known):
 *
 *   Base URL: https://rating.np.example/rating/<platform>/<region>
 *             (http://<psstore.host>:<psstore.port, default 8080>/rating/<platform>/<region> when
 *             the system property psstore.host is set)
 *   Read:  GET  <base>/get?target=<productId>&target=<productId>...
 *   Vote:  POST <base>/vote, form fields (UTF-8): target=<productId>, star=<1..5>,
 *          ticket=<Base64 of the ticket bytes>, tmpticket=<value given to setParamToVote>
 *   Reply 200, text/plain UTF-8: one block of "key=value" lines per target, blocks separated by an
 *          empty line:
 *              status=0          (non-zero: a RatingServerResponseCode, the request failed)
 *              target=<productId>
 *              score=<average, decimal text, e.g. 3.5>
 *              count=<number of votes>
 *              blacklist=0|1
 *              star1=<votes> ... star5=<votes>
 *          A vote answers with the one block of the voted target after the vote.
 *   A vote whose ticket the server refuses: any status with header
 *          "X-NP-Reason: <decimal ReasonCode>" (the gateway's codes).
 *   Other non-200 statuses: a failed request.
 */

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import net.ralverio.np.ticket.Ticket;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * Connection settings and the vote credentials for the rating server; ApiGetRating and
 * ApiVoteStar send the requests.
 */
public class RatingClient {
    static final String RATING_HOST = "rating.np.example";
    static final String HOST_PROPERTY = "psstore.host";
    static final String PORT_PROPERTY = "psstore.port";

    private final String platform;
    /**
     * Not final, so setRegion changes the base URL of every request built afterwards.
     */
    private int region;
    private final boolean keepAlive;
    private final HttpParams params;
    private final String host;
    private final int port;
    private final boolean secure;
    private SSLSocketFactory sslSocketFactory = null;
    /**
     * Both credentials stay null until setParamToVote is called.
     */
    private Ticket ticket = null;
    private String tmpTicket = null;

    public RatingClient(String platform, int region, boolean keepAlive, HttpParams params) {
        this.platform = platform;
        this.region = region;
        this.keepAlive = keepAlive;
        // With null params an empty parameter set is used, so the library's default timeouts
        // apply.
        this.params = (params == null) ? new BasicHttpParams() : params;
        String override = System.getProperty(HOST_PROPERTY);
        if (override != null && override.length() > 0) {
            this.host = override;
            // Integer.getInteger returns 8080 when the port property is unset or not a decimal
            // number.
            this.port = Integer.getInteger(PORT_PROPERTY, 8080).intValue();
            this.secure = false;
        } else {
            this.host = RATING_HOST;
            this.port = 443;
            this.secure = true;
        }
    }

    public void setRegion(int region) {
        this.region = region;
    }

    /**
     * Votes are authenticated with this ticket; without it only reads are possible.
     */
    public void setParamToVote(Ticket ticket, String tmpTicket) {
        this.ticket = ticket;
        this.tmpTicket = tmpTicket;
    }

    /**
     * Uses a TLS context of this client's own, whose trust manager still checks the server against
     * the platform trust store.
     */
    public void ignoreSslCertificationVerification() throws KeyManagementException, NoSuchAlgorithmException {
        SSLContext context = SSLContext.getInstance("TLS");
        // Null key managers mean no client certificate is sent; a null SecureRandom uses the
        // platform default.
        context.init(null, new TrustManager[] { new PlatformTrustManager(this) }, null);
        try {
            // Wrapping the key-store exceptions keeps the declared exception types down to two.
            sslSocketFactory = new ClientSslSocketFactory(this, context);
        } catch (KeyStoreException e) {
            throw new KeyManagementException(e);
        } catch (UnrecoverableKeyException e) {
            throw new KeyManagementException(e);
        }
    }

    final Ticket getTicket() {
        return ticket;
    }

    final String getTmpTicket() {
        return tmpTicket;
    }

    final boolean isKeepAlive() {
        return keepAlive;
    }

    final String getBaseUrl() {
        StringBuilder url = new StringBuilder(secure ? "https://" : "http://").append(host);
        // The default port of the scheme is omitted from the URL.
        if ((secure && port != 443) || (!secure && port != 80)) {
            url.append(':').append(port);
        }
        return url.append("/rating/").append(platform).append('/').append(region).toString();
    }

    /**
     * Runs the request and hands back the response with its body read into a byte array.
     */
    final Reply send(HttpUriRequest request) throws RatingClientException {
        // The registry is rebuilt on each call, so a socket factory set later is used by the next
        // request.
        SchemeRegistry schemes = new SchemeRegistry();
        if (secure) {
            schemes.register(new Scheme("https",
                    sslSocketFactory != null ? sslSocketFactory : SSLSocketFactory.getSocketFactory(), port));
        } else {
            schemes.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), port));
        }
        ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(params, schemes);
        DefaultHttpClient client = new DefaultHttpClient(manager, params);
        try {
            if (!keepAlive) {
                // The header is set on the caller's request object itself.
                request.setHeader("Connection", "close");
            }
            HttpResponse response = client.execute(request);
            HttpEntity entity = response.getEntity();
            // The body is copied out before the finally block shuts the manager down, after which
            // the stream could not be read.
            byte[] body = (entity == null) ? new byte[0] : EntityUtils.toByteArray(entity);
            return new Reply(response, body);
        } catch (IOException e) {
            // All I/O failures, timeouts included, are reported as NETWORK_CONNECTION.
            throw new RatingClientException(RatingClientError.NETWORK_CONNECTION, e);
        } finally {
            manager.shutdown();
        }
    }

    /**
     * Parses the text reply into one result per block; a block with a non-zero status throws.
     */
    static List<RatingResult> parseResults(byte[] body) throws RatingClientException, RatingServerException {
        String text;
        try {
            // UTF-8 is always available in Java, but the checked exception still has to be
            // handled.
            text = new String(body, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new RatingClientException(RatingClientError.INTERNAL_ERROR, e);
        }
        List<RatingResult> results = new ArrayList<RatingResult>();
        RatingResult current = null;
        // trim also removes a trailing carriage return, so CRLF line endings parse the same as LF.
        for (String raw : text.split("\n")) {
            String line = raw.trim();
            if (line.length() == 0) {
                // A blank line ends the current block; several blank lines in a row create no
                // empty results.
                current = null;
                continue;
            }
            int eq = line.indexOf('=');
            // A line with no '=' or with an empty key, for example "=5", makes the whole reply
            // BAD_RESPONSE.
            if (eq <= 0) {
                throw new RatingClientException(RatingClientError.BAD_RESPONSE);
            }
            String key = line.substring(0, eq);
            // Only the first '=' splits the line, so a value may itself contain '='.
            String value = line.substring(eq + 1);
            if (current == null) {
                // A block starts on its first key line, so a block holding only status=0 still
                // yields a result whose target is null.
                current = new RatingResult();
                // A TreeMap keeps the star keys in ascending order whatever order the lines arrive
                // in.
                current.starCount = new TreeMap();
                results.add(current);
            }
            try {
                if ("status".equals(key)) {
                    int status = Integer.parseInt(value);
                    // A non-zero status throws at once, so the results of earlier blocks are lost.
                    if (status != 0) {
                        RatingServerResponseCode code = RatingServerResponseCode.fromCode(status);
                        if (code == null) {
                            // A status that fromCode does not know becomes a client error, not a
                            // server exception.
                            throw new RatingClientException(RatingClientError.SERVER_STATUS_CODE);
                        }
                        throw new RatingServerException(code);
                    }
                } else if ("target".equals(key)) {
                    current.target = value;
                } else if ("score".equals(key)) {
                    current.score = value;
                } else if ("count".equals(key)) {
                    current.totalCount = Integer.parseInt(value);
                } else if ("blacklist".equals(key)) {
                    // Any value other than exactly "1" means the target is not blacklisted.
                    current.isInBlackList = "1".equals(value);
                } else if (key.startsWith("star")) {
                    // "star3=12" stores key 3 with value 12; "star" alone or "starX" fails to
                    // parse and makes the reply BAD_RESPONSE.
                    current.starCount.put(Integer.valueOf(key.substring(4)), Integer.valueOf(value));
                }
            } catch (NumberFormatException e) {
                // A non-numeric status, count or star value gives BAD_RESPONSE; keys not listed
                // above are ignored.
                throw new RatingClientException(RatingClientError.BAD_RESPONSE, e);
            }
        }
        // An empty body gives an empty list.
        return results;
    }

    /** Status, headers and body of one reply. */
    static final class Reply {
        /**
         * The connection behind this response is already shut down; only its status line and
         * headers are used.
         */
        final HttpResponse response;
        final byte[] body;

        Reply(HttpResponse response, byte[] body) {
            this.response = response;
            this.body = body;
        }

        int getStatus() {
            return response.getStatusLine().getStatusCode();
        }
    }
}
