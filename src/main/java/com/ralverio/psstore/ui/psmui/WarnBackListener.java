/*
 * Back-button handler for the warning screen; it passes the click straight to the host activity's
 * back handling and sends no tracking event.
 */
package com.ralverio.psstore.ui.psmui;

import android.view.View;

final class WarnBackListener implements View.OnClickListener {
    final GriefReportWarnFragment fragment;

    WarnBackListener(GriefReportWarnFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View paramAnonymousView) {
        fragment.getActivity().onBackPressed();
    }
}
