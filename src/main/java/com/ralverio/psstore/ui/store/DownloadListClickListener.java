/*
 * Click handler that ignores the clicked view and passes the main screen's activity from
 * GlobalState to LegalNoticeChecker.requireLegalNotice.
 */
package com.ralverio.psstore.ui.store;

import android.view.View;

import com.ralverio.psstore.util.GlobalState;
import com.ralverio.psstore.util.LegalNoticeChecker;

final class DownloadListClickListener implements View.OnClickListener {
    final DownloadListActivity activity;

    DownloadListClickListener(DownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        LegalNoticeChecker.requireLegalNotice(GlobalState.getMainScreen().getActivity2());
    }
}
