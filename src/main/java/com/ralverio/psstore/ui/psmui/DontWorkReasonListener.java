/*
 * Reacts to the radio group on GriefReportDontWorkFragment on every check change. It stores the
 * mapped reason in the fragment and enables the forward button only while a radio button is
 * checked.
 */
package com.ralverio.psstore.ui.psmui;

import android.widget.Button;
import android.widget.RadioGroup;

final class DontWorkReasonListener implements RadioGroup.OnCheckedChangeListener {
    final GriefReportDontWorkFragment fragment;
    final Button button;

    DontWorkReasonListener(GriefReportDontWorkFragment fragment, Button button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int paramInt) {
        // DontWorkSubmitTask reads this field later when starting the send; an id with no mapping
        // stores null.
        fragment.griefreportReason = GriefReportDontWorkFragment.toReportReason(paramInt);

        // 次へボタン状態設定 未選択状態で次へボタン押せないように制御をいれる
        boolean enabled = paramInt != -1;
        // RadioGroup reports -1 when its selection is cleared, so clearing turns the button off
        // again.
        button.setEnabled(enabled);
        button.setFocusable(enabled);
    }
}
