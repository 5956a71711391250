/*
 * Downloads one URL into a new numbered file in the image cache directory and records the outcome
 * in the ImageInfoTable found through the registry. Every instance shares one static HTTP client,
 * which the static initializer configures once with connection limits that depend on the Android
 * API level. setUrl must be called before run, because run reads the stored url. run turns the
 * HTTP status or the thrown exception into a result code, deletes the file on any failure, stores
 * the url, file name and both codes, and syncs the cache now and then.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;

import com.draratro.snei.np.android.core.common.contentprovider.ImageCache;
import com.draratro.snei.np.nativeclient.net.CustomSSLSocketFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.TrustManager;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;

public final class HttpDownloadTask extends DatabaseTask {

    /**
     * Shared by all tasks so that concurrent runs get distinct file numbers; incrementAndGet makes
     * the first name end in 1.
     */
    private static final AtomicInteger sFileCounter = new AtomicInteger(0);
    /**
     * Built once in the static block and shared by every task, so its connection manager's limits
     * bound all concurrent downloads in the process.
     */
    private static final DefaultHttpClient sHttpClient;

    static {
        HttpClientFactory builder = HttpClientFactory.getInstance();
        builder.setTimeouts(60000, 30000);

        // API level 10 and below get a larger buffer and a total cap of 5 connections with no
        // per-route setting; newer levels allow 10 in total and 10 per route.
        if (Build.VERSION.SDK_INT <= 10) {
            builder.setLargeBuffer();
        }
        HttpParams params = builder.getParams();
        if (Build.VERSION.SDK_INT <= 10) {
            ConnManagerParams.setMaxTotalConnections(params, 5);
        } else {
            ConnManagerParams.setMaxTotalConnections(params, 10);
            ConnManagerParams.setMaxConnectionsPerRoute(params,
                    new ConnPerRouteBean(10));

        }

        SSLSocketFactory factory = null;

        // In debug mode, builds a TLS context whose only trust manager is TrustAllManager and
        // wraps it in CustomSSLSocketFactory.
        if (NpConfig.isDebugMode()) {
            TrustManager[] trustAllCertificates = new TrustManager[] { new TrustAllManager() };
            try {

                SSLContext sc = SSLContext.getInstance("TLS");
                sc.init(null, trustAllCertificates, null);
                factory = new CustomSSLSocketFactory(sc);

            } catch (NoSuchAlgorithmException e) {
                factory = null;
            } catch (KeyManagementException e) {
                factory = null;
            } catch (GeneralSecurityException e) {
                factory = null;
            } catch (RuntimeException e) {
                factory = null;
            }

        }

        // Reached outside debug mode, or when any of the exceptions above left factory null, so
        // the platform default factory is used.
        if (factory == null) {
            factory = SSLSocketFactory.getSocketFactory();
        }

        builder.setSocketFactory(factory);

        ClientConnectionManager manager = builder.getConnectionManager();
        // Called once during setup, so it acts only on connections that are already idle at this
        // moment.
        manager.closeIdleConnections(10000, TimeUnit.MILLISECONDS);

        sHttpClient = new DefaultHttpClient(manager, params);
        sHttpClient.setKeepAliveStrategy(new FallbackKeepAliveStrategy());
    }

    private String url = null;

    public HttpDownloadTask(SQLiteDatabase database, TlvTableRegistry registry) {
        super(database, registry);
    }

    /**
     * Returns the HTTP status code and writes the body only for a 200, truncating any existing
     * file. For other statuses the entity, if present, is consumed and no file is created. For
     * example, a 404 returns 404 without touching the disk.
     */
    private static int downloadToFile(String uri, String fileName)
            throws ConnectTimeoutException, UnknownHostException,
            SSLPeerUnverifiedException, SocketException, SocketTimeoutException,
            ClientProtocolException, IOException,
            IllegalStateException {
        HttpGet method = new HttpGet(uri);

        HttpResponse response = sHttpClient.execute(method);
        int httpCode = response.getStatusLine().getStatusCode();

        if (httpCode == HttpStatus.SC_OK) {
            HttpEntity entity = response.getEntity();
            InputStream input = entity.getContent();
            byte[] buffer = new byte[4096];
            FileOutputStream output = new FileOutputStream(fileName, false);
            try {
                int readAmount = 0;
                // read returns -1 at end of stream; the > 0 test also stops on a zero-length read.
                while ((readAmount = input.read(buffer)) > 0) {
                    output.write(buffer, 0, readAmount);
                }
                output.flush();
            } finally {
                // The nested finally blocks close the input and consume the entity even if closing
                // the output throws.
                try {
                    output.close();
                } finally {
                    try {
                        input.close();
                    } finally {
                        entity.consumeContent();
                    }
                }
            }
        } else if (response.getEntity() != null) {
            response.getEntity().consumeContent();
        }
        return httpCode;
    }

    /**
     * Accepts exactly one argument, cast to String. The raw value is kept: run decodes it for the
     * request but passes it undecoded to storeResponse.
     */
    public final void setUrl(Object... params) {
        if (params == null || params.length != 1) {
            throw new IllegalArgumentException();
        }
        this.url = (String) params[0];
    }

    @Override
    public final void run() {
        String decodedUrl = Uri.decode(url);
        // The counter restarts with the process, so numbers whose files an earlier run left are skipped.
        String fileName;
        do {
            fileName = ImageCache.getDirectory()
                    + "/"
                    + String.valueOf(sFileCounter.incrementAndGet());
        } while (new File(fileName).exists());
        // httpCode stays 0 when no response arrived. responseCode starts at the generic failure
        // value, which an unexpected throwable also leaves in place.
        int httpCode = 0;
        int responseCode = -2146959359;

        // Each subclass is caught before its superclass: HttpHostConnectException before
        // ConnectException before SocketException, and SSLPeerUnverifiedException before
        // SSLException before IOException. A connect timeout and a refused connection share one
        // code.
        try {
            httpCode = downloadToFile(decodedUrl, fileName);

            // A completed request with a non-200 status gets its own code, while httpCode still
            // records the actual status, such as 404.
            if (httpCode != HttpStatus.SC_OK) {
                responseCode = -2146959289;
            } else {
                responseCode = 0;
            }
        } catch (IllegalArgumentException e) {
            responseCode = -2146959310;
        } catch (ProtocolException e) {
            responseCode = -2146959291;
        } catch (UnknownHostException e) {
            responseCode = -2146959294;
        } catch (HttpHostConnectException e) {
            responseCode = -2146959296;
        } catch (ConnectTimeoutException e) {
            responseCode = -2146959290;
        } catch (ConnectException e) {
            responseCode = -2146959290;
        } catch (SocketTimeoutException e) {
            responseCode = -2146959293;
        } catch (SocketException e) {
            responseCode = -2146959292;
        } catch (SSLPeerUnverifiedException e) {
            responseCode = -2146959262;
        } catch (SSLException e) {
            responseCode = -2146959261;
        } catch (IOException e) {
            responseCode = -2146959280;
        } catch (Throwable th) {
            responseCode = -2146959359;
            // Any other throwable propagates, but the finally block still records the failure
            // first.
            throw th;
        } finally {
            // The cast relies on the registry mapping ImageInfoTable.typeId to an ImageInfoTable;
            // getTableByKey returns null for an unregistered key.
            ImageInfoTable cacheTable = (ImageInfoTable) getTableRegistry()
                    .getTableByKey(ImageInfoTable.typeId);

            // a failed download leaves no partial file behind
            if (responseCode != 0) {
                File file = new File(fileName);
                try {
                    if (file.exists() && !file.delete()) {
                        String logmessage="Cannot delete file: "+ file.getAbsolutePath();

                        Logger2.initialize();
                    }
                } catch (SecurityException e) {
                    // A SecurityException from exists or delete is only logged, so the recording
                    // steps below still run.
                    Logger2.logException(e.getMessage(), e);
                }
            }
            // Runs on success and failure alike, so the file name is stored even when the file has
            // just been deleted.
            cacheTable.storeResponse(getDatabase(), url, fileName,
                    responseCode, httpCode);
            cacheTable.recordTimestamp(fileName,
                    Long.valueOf(System.currentTimeMillis()));

            // sync the cache on every 60th recorded file
            if (ImageInfoTable.getTimestamps().size() % 60 == 0) {
                ImageCache
                        .sync(cacheTable,
                                getDatabase());
            }
        }
    }

}
