/*
 * Click handler for the back button on the reason screen; it passes the click straight to the host
 * activity's back handling.
 */
package com.ralverio.psstore.ui.psmui;

import android.view.View;

final class DontWorkBackListener implements View.OnClickListener {
    final GriefReportDontWorkFragment fragment;

    DontWorkBackListener(GriefReportDontWorkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View arg1) {
        this.fragment.getActivity().onBackPressed();
    }
}
