/*
 * CacheKey subclass whose onEvict runs the base eviction, shows the license activity's dialog 1
 * and then removes its own key from the DelayedTaskManager that queued it.
 */
package com.ralverio.psstore.ui.store;

import com.ralverio.psstore.util.CacheKey;
import com.ralverio.psstore.util.DelayedTaskManager;

final class ProductLicenseShowDialogTask extends CacheKey {

    final ProductLicenseDialogListener listener;
    final DelayedTaskManager executor;

    ProductLicenseShowDialogTask(final ProductLicenseDialogListener listener,
            final DelayedTaskManager executor) {
        this.listener = listener;
        this.executor = executor;
    }

    @Override
    public final void onEvict() {
        super.onEvict();
        this.listener.activity.showDialog(1);
        this.executor.dismiss(this.getKey());
    }

}
