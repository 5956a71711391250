/*
 * Shows a read-only detail view of one library title: icon, name, developer, update date, last
 * play, size and version. Every value comes from the values bundle through the shared
 * LibraryDialog bind methods. Both the OK button and cancelling close it with restart true, which
 * reopens the info dialog for the same title.
 */
package com.ralverio.psstore.ui.library;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import com.ralverio.psstore.R;
import com.ralverio.psstore.util.DensityResourceResolver;
import com.ralverio.psstore.util.ViewUtils;

public final class DetailDialog extends LibraryDialog {
    public DetailDialog(Activity activity) {
        super(activity);
        ScrollView scroll = (ScrollView)contentView.findViewById(R.id.dialog_scroll_view);
        ViewUtils.adjustScrollPadding(scroll, R.dimen.lib_detail_dlg_frame_padding_right,
                R.dimen.lib_detail_dlg_scrollbar_offset);
    }

    /***************************************************************
     * 表示コントロール
     ***************************************************************/
    /** ダイアログサイズ取得(幅) */
    @Override
    protected final int getWidth() {
        Context context = getContext();
        return context.getResources().getDimensionPixelSize(
                DensityResourceResolver.resolveResourceId(context, R.dimen.lib_detail_dlg_width));
    }

    /** ダイアログサイズ取得(高さ) */
    @Override
    protected final int getHeight() {
        Context context = getContext();
        return context.getResources().getDimensionPixelSize(
                DensityResourceResolver.resolveResourceId(context, R.dimen.lib_detail_dlg_height));
    }

    /** ダイアログID取得 */
    @Override
    protected final int getDialogId() {
        // This is the id InfoClickTask requests for the info button, and the id closeDialog
        // removes.
        return 10004;
    }

    /** ダイアログレイアウトID取得 */
    @Override
    protected final int getLayoutId() {
        return DensityResourceResolver.resolveResourceId(getContext(), R.layout.lib_detail);
    }

    /** アイコンサイズ */
    @Override
    protected final int getIconSize() {
        // The pixel size that bindIcon passes to IconLoader.
        return getDimenPx(R.dimen.lib_detail_dlg_icon_size);
    }

    /***************************************************************
     * イベントハンドラ
     ***************************************************************/
    /** ×ボタン押下時処理 */
    @Override
    public final void onCancel(DialogInterface dialog) {
        closeDialog(true);
    }

    /** OKボタン押下時処理 */
    @Override
    public final void onClick(View v) {
        // bindData gives only btn_ok this listener, so no id check is needed.
        closeDialog(true);
    }

    /***************************************************************
     * 取り込みデータ
     ***************************************************************/
    public final void bindData(Bundle extras) {
        // readData must come before the binds, which all read values.
        super.readData(extras);

        bindIcon();
        bindName();
        bindDeveloper();
        bindUpdateDate();
        bindLastPlay();
        bindSize();
        bindVersion();

        // Gives every label that is found the same width, the width of the widest label text.
        alignLabels();

        View btnOk = findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(this);
    }
}
