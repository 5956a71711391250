/*
 * Sends an HTTP HEAD request for one URL on a background thread. It then reports the
 * Content-Length header and a small status code to a ContentLengthCallback on the UI thread.
 * probeContentLength fills two fields that onPostExecute then passes on.
 */
package com.ralverio.psstore.util;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.URI;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;

public class ContentLengthTask extends AsyncTask<String, Void, Void> {

    private static final String TAG = ContentLengthTask.class.getSimpleName();
    private ContentLengthCallback callback;
    /**
     * Stays -1 unless a 200 response carries a Content-Length header.
     */
    private long contentLength;
    /**
     * Codes are 0 success, 1 protocol error, 2 I/O error, 3 status 500 or above, 4 not found, 5
     * any other status, and 100 no URL given. The field starts at 0, so a 200 without the header,
     * or a missing status line, reports length -1 with code 0.
     */
    private int statusCode;

    public ContentLengthTask(ContentLengthCallback callback) {
        this.contentLength = -1;
        this.callback = callback;
    }

    /**
     * Only params[0] is used; any further URLs are ignored.
     */
    private Void probeContentLength(String... params) {
        if (params == null || params.length == 0) {
            this.statusCode = 100;
            Logger.markStep();
            return null;
        }

        String targetUrl = params[0];
        Logger.markStep();

        HttpClient m_client = new DefaultHttpClient();
        HttpHead request = new HttpHead(URI.create(targetUrl));
        try {
            HttpResponse response = m_client.execute(request);
            StatusLine result = response.getStatusLine();
            if (result != null) {
                int code = result.getStatusCode();
                Logger.markStep();
                if (code == HttpStatus.SC_OK) {
                    Header contentLengthHeader = response.getFirstHeader(HTTP.CONTENT_LEN);
                    if (contentLengthHeader != null) {
                        Logger.markStep();
                        this.contentLength = Long.parseLong(contentLengthHeader.getValue());
                        this.statusCode = 0;
                    }
                } else if (code == HttpStatus.SC_NOT_FOUND) {
                    this.statusCode = 4;
                    Logger.markStep();
                } else if (code >= HttpStatus.SC_INTERNAL_SERVER_ERROR) {
                    this.statusCode = 3;
                    Logger.markStep();
                } else {
                    this.statusCode = 5;
                    Logger.markStep();
                }

            }
        } catch (ClientProtocolException e) {
            this.statusCode = 1;
            Logger.markExit();
        } catch (IOException e) {
            this.statusCode = 2;
            Logger.markExit();
        } finally {
            // Runs on every path out of the try, so the client's connections are released.
            if (m_client.getConnectionManager() != null) {
                m_client.getConnectionManager().shutdown();
            }
        }

        return null;
    }

    @Override
    protected Void doInBackground(String... params) {
        return probeContentLength(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        if (callback != null) {
            callback.onContentLength(contentLength, statusCode);
        }
    }
}
