/*
 * Fetches a page with an HTTP GET through Apache HttpClient. On a 200 response with a body, it
 * reads the body as UTF-8, passes it through GrcWebActivity.stripNdSections, stores the result in
 * the activity's pendingUrl and sends message 0. Other outcomes send a code instead: 1 for a
 * protocol error, 2 for an I/O failure, 3 for a 5xx status, 4 for any other non-200 status, 5 for
 * no entity, 6 for a body read failure and 7 for a parse failure. A null status line returns
 * without sending anything. pendingUrl is written before message 0 is sent, so the handler reads
 * the new value.
 */
package com.ralverio.psstore.ui.store;

import android.os.Handler;

import com.ralverio.psstore.util.Logger;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ParseException;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

final class GrcHttpFetchTask implements Runnable {

    final GrcWebActivity activity;
    final String url;
    final Handler handler;

    GrcHttpFetchTask(final GrcWebActivity activity, final String url, final Handler handler) {
        this.activity = activity;
        this.url = url;
        this.handler = handler;
    }

    @Override
    public final void run() {
        // A new client is made for each run, and its connection manager is shut down in the
        // finally block on every path, including the early returns.
        final HttpClient httpClient = new DefaultHttpClient();
        final HttpGet getMethod = new HttpGet(this.url);
        try {
            final HttpResponse httpResponse = httpClient.execute(getMethod);
            final StatusLine statusLine = httpResponse.getStatusLine();
            // With no status line the handler receives no message at all, but the finally block
            // still shuts the client down.
            if (statusLine == null) {
                return;
            }

            final int stateCode = statusLine.getStatusCode();
            final String TAG = GrcWebActivity.TAG;
            Object[] args = {stateCode};
            Logger.markStep();

            // Example: 200 takes the entity branch, 503 sends 3, and 404 falls through to 4.
            if (stateCode == HttpStatus.SC_OK) {
                final HttpEntity httpEntity = httpResponse.getEntity();
                if (httpEntity != null) {
                    final String TAG2 = GrcWebActivity.TAG;
                    args = new Object[1];
                    args[0] = httpEntity.getContentLength();
                    Logger.markStep();

                    try {
                        // UTF-8 is used only when the entity's content type names no charset.
                        final String result = EntityUtils.toString(httpEntity, "UTF-8");
                        this.activity.pendingUrl = GrcWebActivity.stripNdSections(result);
                        // This return still runs the outer finally, which shuts the connection
                        // manager down.
                        this.handler.sendEmptyMessage(0);
                        return;
                    } catch (IOException e) {
                        final String TAG3 = GrcWebActivity.TAG;
                        String.format("Result=%08X", 6);
                        Logger.markExit();
                        // Read failures in this inner try are caught here as 6 or 7, so they never
                        // reach the outer IOException catch that sends 2.
                        this.handler.sendEmptyMessage(6);
                    } catch (ParseException e) {
                        final String TAG4 = GrcWebActivity.TAG;
                        String.format("Result=%08X", 7);
                        Logger.markExit();
                        this.handler.sendEmptyMessage(7);
                    }
                } else {
                    final String TAG5 = GrcWebActivity.TAG;
                    args = new Object[1];
                    args[0] = 5;
                    Logger.markStep();

                    // A 200 response without an entity sends 5.
                    this.handler.sendEmptyMessage(5);
                }
            } else if (stateCode >= HttpStatus.SC_INTERNAL_SERVER_ERROR) {// 5xx:
                                                                          // Server
                                                                          // error
                final String TAG6 = GrcWebActivity.TAG;
                args = new Object[1];
                args[0] = 3;
                Logger.markStep();

                this.handler.sendEmptyMessage(3);
            } else {
                final String TAG7 = GrcWebActivity.TAG;
                args = new Object[1];
                args[0] = 4;
                Logger.markStep();

                this.handler.sendEmptyMessage(4);
            }
        } catch (ClientProtocolException e) {
            // ClientProtocolException extends IOException, so this catch must stay ahead of the
            // IOException one or code 1 could never be sent.
            final String TAG8 = GrcWebActivity.TAG;
            String.format("Result=%08X", 1);
            Logger.markExit();
            this.handler.sendEmptyMessage(1);
        } catch (IOException e) {
            final String TAG9 = GrcWebActivity.TAG;
            String.format("Result=%08X", 2);
            Logger.markExit();
            // Code 2 covers I/O failures while executing the request, such as a connection that
            // cannot be made.
            this.handler.sendEmptyMessage(2);
        } finally {
            if (httpClient.getConnectionManager() != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }
    }
}
