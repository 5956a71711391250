/*
 * Back-button handler for the comment screen; it hides the soft keyboard first and then passes the
 * click to the activity's back handling.
 */
package com.ralverio.psstore.ui.psmui;

import android.view.View;

final class UserReportBackListener implements View.OnClickListener {
    final GriefReportUserReportFragment fragment;

    UserReportBackListener(GriefReportUserReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View paramAnonymousView) {
        // Hiding comes first, while this fragment's view, which supplies the window token, still
        // exists.
        fragment.hideKeyboard();
        fragment.getActivity().onBackPressed();
    }
}
