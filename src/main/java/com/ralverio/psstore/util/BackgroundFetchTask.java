/*
 * Runnable used by HttpLoader.fetchAsync: on its own thread it fetches the URL with the optional
 * byte range, runs the response through the processor, and hands the result to the callback on
 * that same thread.
 */
package com.ralverio.psstore.util;

final class BackgroundFetchTask implements Runnable {    
    final String url;
    final ByteRange range;
    final ResultProcessor processor;
    final FetchCallback callback;
    
    BackgroundFetchTask(final String url, ByteRange range, ResultProcessor processor, FetchCallback callback) {
        this.url = url;
        this.range = range;
        this.processor = processor;
        this.callback = callback;
    }
    
    @Override
    public final void run() {
        FetchResultBase result = HttpLoader.fetch(url, range, processor);
        callback.onResult(result);
    }
}
