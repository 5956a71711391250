/*
 * Posted to the main looper by UiFetchTask; running it passes the captured result to that task's
 * callback on the UI thread.
 */
package com.ralverio.psstore.util;

final class UiResultDelivery implements Runnable {    
    final UiFetchTask parent;
    final FetchResultBase result;
    
    UiResultDelivery(UiFetchTask parent, FetchResultBase result) {
        this.parent = parent;
        this.result = result;
    }
    
    @Override
    public final void run() {
        parent.callback.onResult(result);
    }
}
