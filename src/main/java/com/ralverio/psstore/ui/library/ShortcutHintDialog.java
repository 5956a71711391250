/*
 * Explains shortcut creation and lets the user opt out of seeing this explanation again (dialog id
 * 10007). Closing by OK or by cancel stores the checkbox state as notDisplayAgain in the
 * LocalLibrary preferences, reopens the info dialog, and sends the title broadcast. InfoDialog
 * reads the same key to skip this dialog on later shortcut requests. bindData must run before
 * either close path, since it sets prefs and checkBox.
 */
package com.ralverio.psstore.ui.library;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralverio.psstore.R;
import com.ralverio.psstore.util.DensityResourceResolver;
import com.ralverio.psstore.util.ViewUtils;

public final class ShortcutHintDialog extends LibraryDialog {
    private CheckBox checkBox;

    /* package */SharedPreferences prefs;

    public ShortcutHintDialog(Activity activity) {
        super(activity);
        ScrollView scroll = (ScrollView)contentView.findViewById(R.id.dialog_scroll_view);
        ViewUtils.adjustScrollPadding(scroll, R.dimen.lib_hint_dlg_frame_padding_right,
                R.dimen.lib_hint_dlg_scrollbar_offset);
    }

    private void saveAndClose() {
        // commit writes the flag synchronously, before the info dialog is reopened and reads the
        // flag again in bindData.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("notDisplayAgain", checkBox.isChecked());
        editor.commit();

        // Reopening comes before the broadcast, and both happen on every close, whether the box is
        // checked or not.
        closeDialog(true);
        LibraryDialogFactory.sendTitleBroadcast(getOwnerActivity(), values);
    }

    /***************************************************************
     * 表示コントロール
     ***************************************************************/
    /** ダイアログサイズ取得(幅) */
    @Override
    protected final int getWidth() {
        Context context = getContext();
        return context.getResources().getDimensionPixelSize(
                DensityResourceResolver.resolveResourceId(context, R.dimen.lib_hint_dlg_width));
    }

    /** ダイアログサイズ取得(高さ) */
    @Override
    protected final int getHeight() {
        Context context = getContext();
        return context.getResources().getDimensionPixelSize(
                DensityResourceResolver.resolveResourceId(context, R.dimen.lib_hint_dlg_height));
    }

    /** ダイアログID取得 */
    @Override
    protected final int getDialogId() {
        // The id that InfoClickTask requests while the hint has not been turned off.
        return 10007;
    }

    /** ダイアログレイアウトID取得 */
    @Override
    protected final int getLayoutId() {
        return DensityResourceResolver.resolveResourceId(getContext(),
                R.layout.dialog_shortcut_creation_hint);
    }

    /***************************************************************
     * イベントハンドラ
     ***************************************************************/

    /** ×ボタン押下時処理 */
    @Override
    public final void onCancel(DialogInterface dialog) {
        // Cancelling counts as confirming: the checkbox is saved and the broadcast still goes out.
        saveAndClose();
    }

    /** OKボタン押下時処理 */
    @Override
    public final void onClick(View v) {
        // OKボタン
        saveAndClose();
    }

    /***************************************************************
     * 取り込みデータ
     ***************************************************************/
    public final void bindData(Bundle extras) {
        super.readData(extras);

        prefs = getContext().getSharedPreferences("LocalLibrary", Context.MODE_PRIVATE);
        // Kept so that saveAndClose can read its checked state.
        checkBox = (CheckBox)findViewById(R.id.check_not_display_again);

        // Android 3.x のみ
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)) {

            // 空行の高さを補う
            ((TextView)findViewById(R.id.text_blank_line1)).setText("\n");
            ((TextView)findViewById(R.id.text_blank_line2)).setText("\n");
        }

        // The OK button is the only view given this listener.
        Button btnYes = (Button)findViewById(R.id.button_ok);
        btnYes.setOnClickListener(this);
    }
}
