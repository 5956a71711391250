package com.ralverio.psstore.ui.library;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralverio.psstore.R;
import com.ralverio.psstore.util.DensityResourceResolver;
import com.ralverio.psstore.util.ViewUtils;

public final class LicenseDialog extends LibraryDialog {
    public LicenseDialog(Activity activity) {
        super(activity);
        ScrollView scroll = (ScrollView)contentView.findViewById(R.id.dialog_scroll_view);
        ViewUtils.adjustScrollPadding(scroll, R.dimen.lib_ipn_dlg_item_padding_r,
                R.dimen.lib_ipn_dlg_scrollbar_offset);
    }

    /***************************************************************
     * 表示コントロール
     ***************************************************************/
    /** ダイアログサイズ取得(幅) */
    @Override
    protected final int getWidth() {
        Context context = getContext();
        return context.getResources().getDimensionPixelSize(
                DensityResourceResolver.resolveResourceId(context, R.dimen.lib_ipn_dlg_width));
    }

    /** ダイアログサイズ取得(高さ) */
    @Override
    protected final int getHeight() {
        Context context = getContext();
        return context.getResources().getDimensionPixelSize(
                DensityResourceResolver.resolveResourceId(context, R.dimen.lib_ipn_dlg_height));
    }

    /** ダイアログID取得 */
    @Override
    protected final int getDialogId() {
        // Matches the id that InfoClickTask requests for the notices button.
        return 10006;
    }

    /** ダイアログレイアウトID取得 */
    @Override
    protected final int getLayoutId() {
        return DensityResourceResolver.resolveResourceId(getContext(), R.layout.lib_ipn);
    }

    /** Y座標オフセット */
    @Override
    protected final int getYOffset() {
        // The vertical offset is the dialog's top padding dimension, in pixels.
        Context context = getContext();
        return context.getResources().getDimensionPixelSize(
                DensityResourceResolver.resolveResourceId(context, R.dimen.lib_ipn_dlg_padding_top));
    }

    /***************************************************************
     * イベントハンドラ
     ***************************************************************/
    /** ×ボタン押下時処理 */
    @Override
    public final void onCancel(DialogInterface dialog) {
        // Cancelling behaves the same as OK.
        closeDialog(true);
    }

    /** OKボタン押下時処理 */
    @Override
    public final void onClick(View v) {
        // btn_ok is the only view given this listener.
        closeDialog(true);
    }

    /***************************************************************
     * 取り込みデータ
     ***************************************************************/
    public final void bindData(Bundle extras) {
        super.readData(extras);

        String copyright = values.getAsString("MetaDataTable.copyright");
        ((TextView)findViewById(R.id.text_license)).setText(copyright);

        View btnOk = findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(this);
    }
}
