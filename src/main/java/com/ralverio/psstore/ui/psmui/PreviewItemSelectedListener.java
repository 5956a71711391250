/*
 * Updates the preview page title to follow the selected item, delaying each update until the
 * selection has settled.
 */
package com.ralverio.psstore.ui.psmui;

import android.view.View;
import android.widget.AdapterView;

/**
 * 選択中のページに追従してページタイトルを更新する。
 */
final class PreviewItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final PreviewActivity activity;

    /**
     * コンストラクタ。
     */
    PreviewItemSelectedListener(final PreviewActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
        // 選択が落ち着くまで遅延実行する
        this.activity.uiHandler.removeCallbacks(this.activity.previewAdapterHelper);
        this.activity.previewAdapterHelper.setPage(position);
        this.activity.uiHandler.postDelayed(this.activity.previewAdapterHelper, 500);
    }

    @Override
    public final void onNothingSelected(final AdapterView<?> v) {
    }

}
