/*
 * Looks up the cart batch for the session "ZNK" and owner "t2n" in CartBatchRegistry. Whether it
 * has pending items is put under "I3o", and the task always returns 0.
 */
package com.draratro.snei.np.android.core.common.nav.task;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import unnamed.CartBatchRegistry;

/**
 * Checks whether the cart batch of the session is in quick purchase preview.
 */
public class Task_IsInQuickPurchasePreview extends TaskBase {

    public Task_IsInQuickPurchasePreview(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    protected final int execute(Bundle parameter, Bundle result) {
        String sessionId = parameter.getString("ZNK");
        String ownerId = parameter.getString("t2n");

        // Uses getBatch, not activateBatch, and calls hasPendingItems on the result directly. A
        // null batch would therefore throw a NullPointerException.
        boolean isInCartOrQuickPurchasePreview = CartBatchRegistry.getInstance().getBatch(sessionId, ownerId)
                .hasPendingItems();

        result.putBoolean("I3o", isInCartOrQuickPurchasePreview);

        return 0;
    }

    @Override
    protected final boolean isValidInput(Bundle parameter) {
        if (parameter == null) {
            return false;
        }
        if (!(parameter.containsKey("ZNK") &&
                parameter.containsKey("t2n"))) {
            return false;
        }
        String sessionId = parameter.getString("ZNK");
        String ownerId = parameter.getString("t2n");
        // Both strings must be non-empty; presence alone is not enough.
        if (TextUtils.isEmpty(sessionId) ||
                TextUtils.isEmpty(ownerId)) {
            return false;
        }
        
        return true;
    }

}
