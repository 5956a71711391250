/*
 * Keeps a button in step with a check box. The button is enabled and focusable only while the box
 * is checked, the scroll view returns to the owner's saved position, and a checked box moves focus
 * to the button.
 */
package com.ralverio.psstore.ui.psmui;

import android.widget.Button;
import android.widget.CheckBox;

import com.ralverio.psstore.ui.widget.ScrollViewEx;

/**
 * チェック状態に合わせてボタンの有効状態を更新し、スクロール位置を戻す。
 */
final class CheckBoxLayoutRunnable implements Runnable {

    final GriefReportWarnFragment owner;
    final CheckBox                checkBox;
    final Button                  button;
    final ScrollViewEx            scrollView;

    /**
     * コンストラクタ。
     * @param owner 呼び出し元
     * @param checkBox {@link CheckBox}
     * @param button {@link Button}
     * @param scrollView {@link ScrollViewEx}
     */
    CheckBoxLayoutRunnable(final GriefReportWarnFragment owner, final CheckBox checkBox, final Button button, final ScrollViewEx scrollView) {
        this.owner = owner;
        this.checkBox = checkBox;
        this.button = button;
        this.scrollView = scrollView;
    }

    @Override
    public final void run() {
        final boolean checked = this.checkBox.isChecked();
        this.button.setEnabled(checked);
        this.button.setFocusable(checked);
        // Scrolls back to the owner's curScrollY, with x always 0. The field is read when run
        // executes, so it holds whatever value the owner saved last.
        this.scrollView.scrollTo(0, owner.curScrollY);
        // Focus is requested only after scrolling and only when checked. An unchecked button was
        // made non-focusable just above.
        if (checked == true) {
            this.button.requestFocus();
        }
    }

}
