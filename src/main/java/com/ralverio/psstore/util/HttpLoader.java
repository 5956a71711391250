/*
 * Performs blocking HTTP GET downloads with the Apache client and wraps the outcome in a
 * FetchResult, turning I/O and protocol exceptions into status codes. executeRequest does the
 * request, and fetch runs it on the calling thread and passes the result through a
 * ResultProcessor. fetchAsync and fetchOnUiThread each start a new thread that runs
 * BackgroundFetchTask or UiFetchTask. Both tasks call fetch and deliver the result to a
 * FetchCallback, on the worker thread or the main thread respectively.
 */
package com.ralverio.psstore.util;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

import unnamed.HttpClientFactory;

public class HttpLoader {

    private static final String tag = HttpLoader.class
            .getSimpleName();

    
    private static FetchResult executeRequest(final String url, ByteRange range) {
        Logger.markStep();

        // Each request gets a fresh client, and its connection manager is shut down in the finally
        // block, so no connections outlive the call.
        HttpClientFactory factory = HttpClientFactory.getInstance();
        HttpClient client = factory.createClient();
        int expectedStatusCode = HttpStatus.SC_OK;
        HttpGet request = new HttpGet(url);
        
        if (range != null) {
            Header header = range.toHeader();
            if (header != null) {
                Logger.markStep();
                request.addHeader(header);
                // A Range request succeeds with 206, not 200. For example, the default ByteRange
                // sends "bytes=0-32767", and a server that replies 200 with the full body yields
                // status 5.
                expectedStatusCode = HttpStatus.SC_PARTIAL_CONTENT;
            } else {
                Logger.markStep();
            }
        }
        
        // Result status: 0 ok, 1 I/O error, 2 protocol error, 3 no entity, 4 entity read error, 5 unexpected HTTP status
        try {
            HttpResponse response = client.execute(request);
            int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode != expectedStatusCode) {
                Logger.markStep();
                return new FetchResult(5, statusCode, null);
            }
            
            HttpEntity entity = response.getEntity();
            if (entity == null) {
                return new FetchResult(3, statusCode, null);
            }
            
            byte[] data = null;
            try {
                Logger.markStep();
                // The body is read in full here, inside the try, because the finally block shuts
                // the connection down as soon as this method returns.
                data = EntityUtils.toByteArray(entity);
            } catch (IOException e) {
                Logger.logWarning(tag, e.getMessage());
                return new FetchResult(4, statusCode, null);
            }
            
            return new FetchResult(0, statusCode, data);
        } catch (ClientProtocolException e) {
            Logger.logWarning(tag, e.getMessage());
            // No response was received, so the HTTP status is reported as 0.
            return new FetchResult(2, 0, null);
        } catch (IOException e) {
            Logger.logWarning(tag, e.getMessage());
            return new FetchResult(1, 0, null);
        } finally {
            if (client != null && client.getConnectionManager() != null) {
                client.getConnectionManager().shutdown();
            }
        }
    }

    public static FetchResultBase fetch(final String url, ByteRange range,
            final ResultProcessor processor) {
        FetchResult result = executeRequest(url, range);
        // The processor sees every outcome, including failures, and must not be null.
        return processor.process(result);
    }

    public static void fetchAsync(final String url, ByteRange range,
            final ResultProcessor processor, final FetchCallback callback) {
        Runnable taskFetch = new BackgroundFetchTask(url, range, processor, callback);
        Thread thread = new Thread(taskFetch);
        // Each call gets one new thread, with no pooling, and the callback runs on that thread
        // rather than the UI thread.
        thread.start();
    }

    public static void fetchOnUiThread(final String url, final ResultProcessor processor,
            final FetchCallback callback) {
        Runnable taskFetch = new UiFetchTask(url, processor, callback);
        Thread thread = new Thread(taskFetch);
        // The network request runs on a new thread with no Range header; only the callback is
        // delivered on the main thread.
        thread.start();
    }
}
