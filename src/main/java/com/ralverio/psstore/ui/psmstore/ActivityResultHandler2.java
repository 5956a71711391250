/*
 * Failure callback bound to a StoreBrowserController that forwards the result code to a
 * ResultCallback, but only for request code 1015. It ignores the intent data, and other request
 * codes do nothing.
 */
package com.ralverio.psstore.ui.psmstore;

import android.content.Intent;

import com.ralverio.psstore.ui.main.FailureCallback;
import com.ralverio.psstore.util.Logger;

final class ActivityResultHandler2 implements FailureCallback {
    final StoreBrowserController owner;
    final ResultCallback callback;

    ActivityResultHandler2(StoreBrowserController controller, ResultCallback callback2) {
        owner = controller;
        callback = callback2;
    }

    @Override
    public final void onResult(int i, int j, Intent intent) {
        String s = StoreBrowserController.TAG;
        String s1 = "preCheck:onActivityResult:" + i + ":" + j + ":" + intent;
        Logger.markStep();
        if (i == 1015) {
            ResultCallback resultcallback2 = callback;
            resultcallback2.onResult(j);
        }
    }
}
