/*
 * Probes a CDN resource with one HTTP GET and returns either the HTTP status code or a negative
 * code for the kind of failure. storeTypeNames maps store-type bits to the name used in the URL,
 * and matchStoreTypes filters those same keys against a bitmask. Each probe uses a fresh client,
 * and that client's connection manager is shut down afterwards.
 */
package unnamed;

import java.io.IOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;

public final class CdnStatusChecker {

    /**
     * Only key 2 is registered, so checkStatus accepts only storeType 2 and matchStoreTypes
     * returns either {2} or an empty set.
     */
    private static final LinkedHashMap storeTypeNames;

    static {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        storeTypeNames = linkedHashMap;
        linkedHashMap.put(Integer.valueOf(2), "video");
    }

    public static int checkStatus(int storeType, String resourceId) {
        // Returned as is when the request fails with an IOException that none of the more specific
        // handlers catch.
        int status = -2146951167;
        NpConfig.isTestMode();
        String storeName = (String) storeTypeNames.get(Integer.valueOf(storeType));
        if (storeName == null) {
            throw new IllegalArgumentException("storeType");
        }
        // MessageFormat fills {0} twice, once in the host and once in the path. For example,
        // storeType 2 with resourceId "abc" puts "video" in both places and ends the path with
        // "/video/abc/g".
        HttpGet httpGet = new HttpGet(MessageFormat.format("http://{0}.cdn.storemirror.example/cdn/{0}/{1}/g", storeName, resourceId));
        HttpClient client = HttpClientFactory.getInstance().createClient();
        try {
            // Any status the server sends, including 4xx and 5xx, is passed through unchanged.
            status = client.execute(httpGet).getStatusLine().getStatusCode();
        } catch (ClientProtocolException e) {
            status = -2146959295;
        } catch (HttpHostConnectException e) {
            // HttpHostConnectException is a SocketException subtype, so this handler must stay
            // above the SocketException one or it would get that code instead.
            status = -2146959296;
        } catch (ConnectTimeoutException e) {
            status = -2146959293;
        } catch (SocketException e) {
            status = -2146959292;
        } catch (UnknownHostException e) {
            status = -2146959294;
        } catch (IOException e) {
        } finally {
            // Runs on success and on failure. The factory instance is new for each probe, so the
            // manager being closed belongs to this client alone.
            client.getConnectionManager().shutdown();
        }
        return status;
    }

    public static Set matchStoreTypes(int policy) {
        int intValue;
        HashSet hashSet = new HashSet();
        for (Map.Entry entry : (Set<Map.Entry>) storeTypeNames.entrySet()) {
            intValue = ((Integer) entry.getKey()).intValue();
            // A key matches when all of its bits are set in policy. For example, policy 3 (binary
            // 11) includes key 2, but policy 1 does not.
            if ((intValue & policy) == intValue) {
                hashSet.add(Integer.valueOf(intValue));
            }
        }
        return hashSet;
    }
}
