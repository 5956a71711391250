package com.ralverio.psstore.ui.store;

import android.view.View;

import com.ralverio.psstore.util.LegalNoticeChecker;

/**
 * Legal link button: queues the legal notice screen for the activity.
 */
final class LegalLinkClickListener implements View.OnClickListener {
    final ChargeSelectionActivity activity;

    LegalLinkClickListener(ChargeSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        LegalNoticeChecker.requireLegalNotice(activity);
    }
}
