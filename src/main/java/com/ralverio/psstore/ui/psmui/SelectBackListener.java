/*
 * Back-button handler for the category screen; it passes the click to the host activity's back
 * handling and sends no tracking event.
 */
package com.ralverio.psstore.ui.psmui;

import android.view.View;

final class SelectBackListener implements View.OnClickListener {
    final GriefReportSelectFragment fragment;

    SelectBackListener(GriefReportSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View paramView) {
        this.fragment.getActivity().onBackPressed();
    }
}
