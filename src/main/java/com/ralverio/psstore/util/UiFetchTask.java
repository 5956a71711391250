/*
 * Runnable run by HttpLoader.fetchOnUiThread. It performs the fetch on its worker thread without a
 * byte range, then posts a UiResultDelivery to the main looper so that the callback runs on the UI
 * thread.
 */
package com.ralverio.psstore.util;

import android.os.Handler;
import android.os.Looper;

final class UiFetchTask implements Runnable {    
    final String url;
    final ByteRange range;
    final ResultProcessor processor;
    final FetchCallback callback;
    
    UiFetchTask(final String url, ResultProcessor processor, FetchCallback callback) {
        this.url = url;
        this.range = null;
        this.processor = processor;
        this.callback = callback;
    }
    
    @Override
    public final void run() {
        // Fetch from network
        FetchResultBase result = HttpLoader.fetch(url, range, processor);
        
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new UiResultDelivery(this, result));
    }
}
