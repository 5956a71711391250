/*
 * Deferred action whose onEvict opens LegalNoticeActivity from the stored activity and then asks
 * the stored DelayedTaskManager to dismiss the entry under this object's key.
 */
package com.ralverio.psstore.util;

import android.content.Intent;

import com.ralverio.psstore.AppBaseActivity;
import com.ralverio.psstore.ui.store.LegalNoticeActivity;

/**
 * 法务声明页面打开动作。
 */
final class LegalNoticeAction extends CacheKey {
    final AppBaseActivity activity;

    final DelayedTaskManager actionGate;

    LegalNoticeAction(final AppBaseActivity activityRequest,
                      final DelayedTaskManager actionGateRequest) {
        this.activity = activityRequest;
        this.actionGate = actionGateRequest;
    }

    @Override
    public final void onEvict() {
        super.onEvict();
        Intent intent = new Intent(activity, LegalNoticeActivity.class);
        activity.startActivity(intent);
        // Dismissal comes after the start request, so the entry is released only once the screen
        // launch has been asked for.
        actionGate.dismiss(getKey());
    }
}
