/*
 * Runs one queued IconRequest: it decodes the icon off the UI thread, then on the UI thread hands
 * it to the request's callback and lets the loader start more work.
 */
package com.ralverio.psstore.ui.library;

import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

import com.ralverio.psstore.R;

final class IconLoadTask extends AsyncTask {
    final IconLoader loader;
    IconRequest request;
    int taskId;

    public IconLoadTask(IconLoader _loader, int _taskId, IconRequest _request) {
        loader = _loader;
        request = _request;
        taskId = _taskId;
    }

    /**
     * Falls back to the missing drawable when decoding produced no bitmap, so the callback still
     * gets one, then asks the loader to start another queued request.
     */
    private void deliverResult() {
        if (request.bitmap == null) {
            request.bitmap = ((BitmapDrawable) loader.context.getResources().getDrawable(R.drawable.missing)).getBitmap();
            request.path = "com.ralverio.psstore.R.drawable.missing";
        }
        request.callback.onIconLoaded(request.contentId, request.bitmap, request.path);
        loader.processQueue();
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        request.bitmap = IconLoader.loadBitmap(loader.context, request);
        return null;
    }

    @Override
    protected final void onCancelled() {
        deliverResult();
    }

    @Override
    protected final void onPostExecute(Object o) {
        deliverResult();
    }
}
