/*
 * CacheKey subclass whose onEvict opens the chosen legal notice through WebActivityLauncher, using
 * the listener's activity, and then removes its own key from the DelayedTaskManager that queued
 * it.
 */
package com.ralverio.psstore.ui.store;

import com.ralverio.psstore.util.CacheKey;
import com.ralverio.psstore.util.DelayedTaskManager;
import com.ralverio.psstore.util.WebActivityLauncher;

final class LegalNoticeOpenTask extends CacheKey {

    final LegalNoticeItemClickListener listener;
    final String noticeName;
    final DelayedTaskManager executor;

    LegalNoticeOpenTask(final LegalNoticeItemClickListener listener, final String noticeName,
            final DelayedTaskManager executor) {
        this.listener = listener;
        this.noticeName = noticeName;
        this.executor = executor;
    }

    @Override
    public final void onEvict() {
        WebActivityLauncher.launch(this.listener.activity, this.noticeName);
        // The key is dismissed only after the launch call returns.
        this.executor.dismiss(this.getKey());
    }

}
