/*
 * Downloads a title's metadata XML over HTTPS and hands it to PsmCdnMetaTable for parsing and
 * storage, recording the outcome as the task status. One static HttpClient is built once, with a
 * pooled connection manager and a 10-second default keep-alive, and every instance shares it.
 * Callers must call setParams with four strings before run. run calls fetchMetadata, which maps
 * the HTTP status to a result code. run turns each known network or argument exception into its
 * own status value; anything else sets a generic status and is rethrown.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.draratro.snei.np.android.game.util.PsmUrlBuilder;
import com.draratro.snei.np.nativeclient.net.CustomSSLSocketFactory;

import java.io.IOException;
import java.net.ConnectException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.TrustManager;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public final class MetaFetchTask extends DatabaseTask {
   /**
    * Shared by all instances. Its pool allows at most 10 connections in total and 10 per route.
    */
   private static final DefaultHttpClient httpClient;
   private String fileName;
   private String titleDir;
   private String titleId;
   private String version;


   static {
      // The same params object is configured here and passed to the client, so the timeouts and
      // pool limits set on it apply to every request.
      HttpClientFactory config = HttpClientFactory.getInstance();
      config.setTimeouts(60000, 30000);
      HttpParams params = config.getParams();
      ConnManagerParams.setMaxTotalConnections(params, 10);
      ConnPerRouteBean perRoute = new ConnPerRouteBean(10);
      ConnManagerParams.setMaxConnectionsPerRoute(params, perRoute);
      SSLSocketFactory factory;
      if(NpConfig.isDebugMode()) {
         TrustManager[] managers = new TrustManager[1];
         TrustAllManager manager = new TrustAllManager();
         managers[0] = manager;
         factory = null;

         // on failure the default socket factory is used
         try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, managers, null);
            factory = new TrustAllSocketFactory2(config, context);
         } catch (NoSuchAlgorithmException e) {
         } catch (KeyManagementException e) {
         } catch (GeneralSecurityException e) {
         } catch (RuntimeException e) {
         }
      } else {
         factory = null;
      }

      // Outside debug mode factory is still null here, so the library's default SSL socket factory
      // is installed.
      if(factory == null) {
         factory = SSLSocketFactory.getSocketFactory();
      }

      config.setSocketFactory(factory);
      ClientConnectionManager connectionManager = config.getConnectionManager();
      // This runs once, at setup, and closes only connections already idle for 10000 ms; it sets
      // up no recurring eviction.
      connectionManager.closeIdleConnections(10000L, TimeUnit.MILLISECONDS);
      DefaultHttpClient client = new DefaultHttpClient(connectionManager, params);
      httpClient = client;
      // Without this strategy, a response with no Keep-Alive timeout would leave its connection
      // reusable indefinitely.
      KeepAliveStrategy strategy = new KeepAliveStrategy();
      client.setKeepAliveStrategy(strategy);
   }

   public MetaFetchTask(SQLiteDatabase database, TlvTableRegistry registry) {
      super(database, registry);
   }

   /**
    * The XML body is stored only on HTTP 200; 404 and other status codes map to separate result
    * codes without storing the body.
    */
   private int fetchMetadata() throws IOException {
      // The storage path built from titleId and version is used in the URL and, on success, is
      // also stored as the title directory column.
      String storagePath = PsmUrlBuilder.buildStoragePathForFile(this.titleId, this.version);
      String platform = NpConfig.getPlatformName();
      Object[] formatArgs = new Object[3];
      formatArgs[0] = platform;
      formatArgs[1] = platform;
      formatArgs[2] = storagePath;
      // The platform name fills the first two placeholders, one in the host name and one as the
      // first path segment. The storage path goes last, just before metadata.xml.
      String baseUrl = String.format("https://meta.%s.cdn-host.example/psm/%s/%s/metadata.xml", formatArgs);
      String url = CountryQuery.appendParams(com.ralverio.psstore.util.ServerUrls.resolve(baseUrl));
      String message = "Download PSM CDN Meta data. URL: " + url;
      Logger2.release();
      HttpGet request = new HttpGet(url);
      // The call blocks until the response arrives. Its exceptions propagate to run, which
      // converts them to statuses.
      HttpResponse response = httpClient.execute(request);
      int statusCode = response.getStatusLine().getStatusCode();
      int result;
      if(statusCode == 200) {
         HttpEntity entity = response.getEntity();

         String body;
         try {
            // Consuming the entity in finally returns the pooled connection even if reading or
            // decoding the body throws. Without it, the 10-connection pool could be used up.
            body = EntityUtils.toString(entity, "UTF-8");
         } finally {
            entity.consumeContent();
         }

         TlvTableRegistry registry = this.getTableRegistry();
         long key = (long)PsmCdnMetaTable.typeId;
         PsmCdnMetaTable table = (PsmCdnMetaTable)registry.getTableByKey(key);
         SQLiteDatabase database = this.getDatabase();
         String currentTitleId = this.titleId;
         String currentVersion = this.version;
         String currentTitleDir = this.titleDir;
         String currentFileName = this.fileName;
         // The titleDir and fileName fields become insertMeta's locale and ratingType arguments,
         // and storagePath becomes titleDirWithVersion. The result is 0 only when parsing found
         // every required element, and only then are the row and its genres inserted.
         result = table.insertMeta(database, currentTitleId, currentVersion, currentTitleDir, currentFileName, storagePath, body);
      } else if(statusCode == 404) {
         releaseEntity(response);
         result = -2145386494;
      } else {
         releaseEntity(response);
         result = -2146959289;
      }

      return result;
   }

   /**
    * Consumes a response body that will not be read, so its connection goes back to the pool; a
    * response without an entity needs nothing.
    */
   private static void releaseEntity(HttpResponse response) throws IOException {
      HttpEntity entity = response.getEntity();
      if(entity != null) {
         entity.consumeContent();
      }
   }

   @Override
   public final void run() {
      int status;
      try {
         // Catch order matters here: each subclass is caught before its parent.
         // HttpHostConnectException comes before ConnectException, SSLPeerUnverifiedException
         // before SSLException, and all of them before the IOException catch-all.
         status = this.fetchMetadata();
      } catch (IllegalArgumentException e) {
         // This catch is also reached by a NumberFormatException. For example, an all-digit
         // packageSize too large for a long makes the parser throw one.
         this.setStatus(-2146959310);
         return;
      } catch (ProtocolException e) {
         this.setStatus(-2146959291);
         return;
      } catch (UnknownHostException e) {
         this.setStatus(-2146959294);
         return;
      } catch (HttpHostConnectException e) {
         this.setStatus(-2146959296);
         return;
      } catch (ConnectTimeoutException e) {
         // A connect timeout and any other ConnectException share one status; only
         // HttpHostConnectException, caught above, has its own.
         this.setStatus(-2146959290);
         return;
      } catch (ConnectException e) {
         this.setStatus(-2146959290);
         return;
      } catch (SocketTimeoutException e) {
         this.setStatus(-2146959293);
         return;
      } catch (SocketException e) {
         this.setStatus(-2146959292);
         return;
      } catch (SSLPeerUnverifiedException e) {
         this.setStatus(-2146959262);
         return;
      } catch (SSLException e) {
         this.setStatus(-2146959261);
         return;
      } catch (IOException e) {
         this.setStatus(-2146959280);
         return;
      } catch (Throwable e) {
         // Anything not matched above still records a generic failure status before it is
         // rethrown, so a caller that catches it can read getStatus.
         this.setStatus(-2146959359);
         throw e;
      }

      // Reached only when fetchMetadata returned normally. The status is then its HTTP-derived or
      // insert result, which is 0 on success.
      this.setStatus(status);
   }

   public final void setParams(Object ... params) {
      // Exactly four values are required: titleId, version, then the two values queryOrFetch
      // passes as locale and ratingType. Each is cast to String, so a value of another type throws
      // ClassCastException.
      if(params == null || params.length != 4) {
         throw new IllegalArgumentException();
      } else {
         String first = (String)params[0];
         this.titleId = first;
         String second = (String)params[1];
         this.version = second;
         String third = (String)params[2];
         this.titleDir = third;
         String fourth = (String)params[3];
         this.fileName = fourth;
      }
   }
}
