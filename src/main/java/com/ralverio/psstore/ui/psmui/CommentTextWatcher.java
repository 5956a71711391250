/*
 * Keeps the send button and the report intent in step with the comment field. On every text change
 * the button is enabled and focusable only for non-empty text. The text is also written to the
 * activity's report intent as the "comment" extra, so the comment screen can prefill the field
 * from that extra when its view is rebuilt.
 */
package com.ralverio.psstore.ui.psmui;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;

final class CommentTextWatcher implements TextWatcher {
    final GriefReportUserReportFragment fragment;
    final Button button;

    CommentTextWatcher(GriefReportUserReportFragment fragment, Button button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public final void afterTextChanged(Editable paramAnonymousEditable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence paramAnonymousCharSequence, int paramAnonymousInt1, int paramAnonymousInt2, int paramAnonymousInt3) {
    }

    @Override
    public final void onTextChanged(CharSequence paramAnonymousCharSequence, int paramAnonymousInt1, int paramAnonymousInt2, int paramAnonymousInt3) {
        // XOR with true negates isEmpty, so enabled is true for any non-empty text; null or
        // zero-length text gives false.
        boolean enabled = TextUtils.isEmpty(paramAnonymousCharSequence) ^ true;
        button.setEnabled(enabled);
        button.setFocusable(enabled);
        Intent requestIntent = fragment.getRequestIntent();
        // Empty text is stored as a null extra rather than "", e.g. deleting the last character
        // writes a null comment.
        String comment = null;
        if (enabled) {
            comment = paramAnonymousCharSequence.toString();
        }
        GriefReportNavigator.setComment(requestIntent, comment);
    }
}
