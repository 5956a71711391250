/*
 * Enables the category screen's forward button while a radio button is checked, and disables it
 * when the group reports -1 for a cleared selection. Unlike the reason-screen listener it stores
 * nothing, because the submit task reads the group directly.
 */
package com.ralverio.psstore.ui.psmui;

import android.widget.Button;
import android.widget.RadioGroup;

final class SelectReasonListener implements RadioGroup.OnCheckedChangeListener {
    final GriefReportSelectFragment fragment;
    final Button button;

    SelectReasonListener(GriefReportSelectFragment fragment, Button button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int paramInt) {
        // 次へボタン状態設定 未選択状態で次へボタン押せないように制御をいれる
        boolean enabled = paramInt != -1;
        button.setEnabled(enabled);
        button.setFocusable(enabled);
    }
}
