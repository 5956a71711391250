/*
 * Runnable that the comment screen posts to its EditText, so focus is requested when the view's
 * message queue runs it rather than during onCreateView.
 */
package com.ralverio.psstore.ui.psmui;

import android.widget.EditText;

final class CommentFocusRunnable implements Runnable {
    final GriefReportUserReportFragment fragment;
    final EditText editText;

    CommentFocusRunnable(GriefReportUserReportFragment fragment, EditText editText) {
        this.fragment = fragment;
        this.editText = editText;
    }

    @Override
    public final void run() {
        editText.requestFocus();
    }
}
