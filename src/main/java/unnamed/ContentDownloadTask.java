/*
 * Downloads one file over HTTP into local content storage and records the attempt as a row in the
 * NSXManifest table. configure supplies the URL and optional WebSettings. run then derives a
 * storage path from the URL and issues a GET through a client built from the factory's connection
 * manager and parameters. On a 2xx reply it replaces any existing file with the response body. The
 * HTTP columns of the row are filled in a finally block, so a failed request still records its
 * URL, path and status, and each caught network exception sets its own result code before the row
 * is written.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.SystemClock;
import android.webkit.WebSettings;

import com.draratro.snei.np.android.core.common.contentprovider.ContentStorage;
import com.draratro.snei.np.android.core.common.contentprovider.EntityType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLPeerUnverifiedException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;

public final class ContentDownloadTask extends DatabaseTask
{
    private String url;

    private WebSettings webSettings;

    public ContentDownloadTask(SQLiteDatabase database, TlvTableRegistry tableRegistry)
    {
        super(database, tableRegistry);
    }

    /**
     * Requires exactly four elements, of which only the first (URL string) and the fourth
     * (WebSettings, may be null) are read.
     */
    public final void configure(Object aobj[])
    {
        if(aobj != null && aobj.length == 4)
        {
            url = (String)aobj[0];
            webSettings = (WebSettings)aobj[3];
        } else
        {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Writes only when createNewFile creates the file, so an existing file at that path is left
     * untouched and nothing is copied; callers must delete it first. Missing parent directories
     * are created, and any IOException marks the file for deletion at VM exit before being
     * rethrown.
     */
    private static void writeStreamToFile(String fileName, InputStream stream)
        throws IOException
    {
        if(fileName == null || stream == null)
        {
            throw new IllegalArgumentException();
        }
        java.io.File file = new File(fileName);
        
        try {
            File parentDir = file.getParentFile();
            if (!parentDir.exists())
                if(!parentDir.mkdirs())
                    throw new IOException("");
            if(file.createNewFile())
            {
                byte buffer[] = new byte[2048];
                int bytesRead;
                FileOutputStream fos = new FileOutputStream(file.getAbsolutePath());
                try {
                    // Copies in 2048-byte chunks until read returns -1 at end of stream, or 0.
                    while((bytesRead = stream.read(buffer)) > 0){
                        fos.write(buffer, 0, bytesRead);
                    }
                    fos.flush();
                } finally {
                    fos.close();
                }
            }
        }
        catch (IOException iooe) {
            file.deleteOnExit();
            throw iooe;
        }
    }

    @Override
    public final void run() {
        int resultCode = 0;
        long lastUpdated = -1;
        ContentValues cv = new ContentValues();
        String urlString = url;
        String fileName = null;

        try {
            // Get content
            WebSettings webSettings = this.webSettings;
            if(urlString == null)
            {
                throw new IllegalArgumentException();
            }
            // Stays 500 if execute throws, so the manifest row still records an HTTP code.
            int status = 500;
            lastUpdated = -1L;
            // The file name is the URL's last segment and the directory is the segment two before
            // it. For "a/b/P1/x/icon.png" the parts are [a, b, P1, x, icon.png], giving
            // root/P1/icon.png; a URL with fewer than three segments uses "z" as the directory.
            String data[] = urlString.split("/");
            String fileType = data.length <= 0 ? urlString : data[-1 + data.length];
            String productId = data.length < 3 ? "z" : data[-3 + data.length];
            fileName = MessageFormat.format("{0}/{1}/{2}", new Object[] {
                ContentStorage.getRootPath(), productId, fileType
            });
            Map headers = new HashMap();
            if(webSettings != null)
                headers.put("User-Agent", webSettings.getUserAgentString());
            HttpClientFactory httpclientbuilder = HttpClientFactory.getInstance();
            httpclientbuilder.setTimeouts(90000, 90000);
            HttpParams httpParams = httpclientbuilder.getParams();
            ClientConnectionManager mcm = httpclientbuilder.getConnectionManager();
            HttpClient httpClient = new DefaultHttpClient(mcm, httpParams);
            // The interceptor is attached only when WebSettings supplied a User-Agent.
            if(headers.size() > 0)
                ((DefaultHttpClient)httpClient).addRequestInterceptor(new HeaderInterceptor(headers));
            try
            {
                try
                {
                    HttpUriRequest httpUriRequest = new HttpGet(com.ralverio.psstore.util.ServerUrls.resolve(urlString));
                    HttpResponse httpResponse = httpClient.execute(httpUriRequest);
                    try
                    {
                        status = httpResponse.getStatusLine().getStatusCode();
                        // Any 2xx code counts as success: 200 and 206 both divide to 2. Other
                        // codes leave the old file in place and only record the status.
                        if(status / 100 == 2)
                        {
                            HttpEntity httpentity = httpResponse.getEntity();
                            try
                            {
                                InputStream inputStream = httpentity.getContent();
                                try
                                {
                                    Header firstHeader = httpResponse.getFirstHeader("Date");
                                    if(firstHeader != null)
                                        lastUpdated = (new Date(firstHeader.getValue())).getTime();
                                    if(fileName == null)
                                        throw new IllegalArgumentException();
                                    File file = new File(fileName);
                                    // The old copy has to be removed because writeStreamToFile
                                    // writes nothing when the file already exists.
                                    if(file.exists() && !file.delete())
                                        throw new IOException();
                                    writeStreamToFile(fileName, inputStream);
                                }
                                finally
                                {
                                    inputStream.close();
                                }
                            }
                            finally
                            {
                                httpentity.consumeContent();
                            }
                        }
                    }
                    finally
                    {
                        // Cleanup runs innermost first: close the stream, consume the entity,
                        // abort the request, then shut down the connection manager. Each step
                        // still runs if an earlier one threw.
                        httpUriRequest.abort();
                    }
                }
                finally
                {
                    httpClient.getConnectionManager().shutdown();
                }
            }
            finally
            {
                // The manifest row is filled in even when the request failed
                cv.put(HttpCacheColumns.LastUpdated.name(), Long.valueOf(lastUpdated));
                // LastModified is milliseconds since boot, not wall-clock time, while LastUpdated
                // is the server Date in epoch milliseconds, or -1 when absent.
                cv.put(HttpCacheColumns.LastModified.name(), Long.valueOf(SystemClock.elapsedRealtime()));
                cv.put(HttpCacheColumns._data.name(), fileName);
                cv.put(HttpCacheColumns.URL.name(), urlString);
                cv.put(HttpCacheColumns.HttpResponseCode.name(), Integer.valueOf(status));
            }
        }
        catch(ClientProtocolException cpe)
        {
            resultCode = -2146959295;
        }
        catch(UnknownHostException uhe)
        {
            resultCode = -2146959294;
        }
        catch(HttpHostConnectException hhce)
        {
            // HttpHostConnectException is a SocketException subtype and must be caught before it
            // to keep its own code. Likewise SSLPeerUnverifiedException precedes SSLException, and
            // all of these precede IOException.
            resultCode = -2146959296;
        }
        catch(ConnectTimeoutException cte)
        {
            resultCode = -2146959293;
        }
        catch(SocketException se)
        {
            resultCode = -2146959292;
        }
        catch(SSLPeerUnverifiedException spue)
        {
            resultCode = -2146959262;
        }
        catch(SSLException se)
        {
            resultCode = -2146959261;
        }
        catch(IOException ioe)
        {
            resultCode = -2146959280;
        }
        catch(RuntimeException re)
        {
            // Covers IllegalArgumentException from a null URL or a bad Date header. Errors are not
            // caught and skip the database write.
            resultCode = -2146959279;
        }
        
        SQLiteDatabase db = getDatabase();
        
        try {
            // The result code is stored beside the HTTP status. replaceRow runs inside a
            // transaction that is committed only if it returns normally, and an SQLiteException is
            // caught so run still returns.
            cv.put(HttpCacheColumns.ResponseCode.name(), Integer.valueOf(resultCode));
            DatabaseTable tbl = getTableRegistry().getTableByKey(
                    (long) EntityType.NSXManifest.ordinal());
            db.beginTransaction();
            tbl.replaceRow(db, cv);
            db.setTransactionSuccessful();
        } catch (SQLiteException e) {
            String msg = "doRun().db:" + e.getClass().getSimpleName() + ":"
                    + e.getMessage();
            Logger2.initialize();
        } finally {
            db.endTransaction();
        }
        return;
    }
}
