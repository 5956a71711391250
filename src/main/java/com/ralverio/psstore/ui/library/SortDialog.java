/*
 * Lets the user pick how the local library list is sorted (dialog id 10002). Three checkable
 * options map by array index to sort types 0, 1 and 2, which go to the owning fragment's
 * setSortType; the fragment's current adapter is then told its data changed. Button clicks are
 * queued as SortClickTask objects, while list item clicks apply the position directly. It never
 * calls readData, so values stays null, and every close uses restart false.
 */
package com.ralverio.psstore.ui.library;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;

import com.ralverio.psstore.R;
import com.ralverio.psstore.util.DelayedTaskManager;
import com.ralverio.psstore.util.DensityResourceResolver;

public final class SortDialog extends LibraryDialog implements AdapterView.OnItemClickListener {
    /* package */LocalLibraryFragment owner;
    /* package */final int[] sortIds = {R.id.sort_last_play_date, R.id.sort_name, R.id.sort_add_date};
    /* package */final Object lock = new Object();
    /* package */CheckedTextView[] sortViews = new CheckedTextView[sortIds.length];

    public SortDialog(LocalLibraryFragment owner) {
        super(owner.getActivity());
        this.owner = owner;
    }

    /**
     * Does nothing without an owner. With no current adapter, the sort type is still set but
     * notifyDataSetChanged is not called.
     */
    void applySort(int position) {
        if(owner != null) {
            owner.setSortType(position);
            LibraryBaseAdapter adapter = owner.getCurrentAdapter();
            if(adapter != null)
                adapter.notifyDataSetChanged();
        }
    }

    /***************************************************************
     * 表示コントロール
     ***************************************************************/
    /** ダイアログサイズ取得(幅) */
    @Override
    protected final int getWidth() {
        Context context = getContext();
        return context.getResources().getDimensionPixelSize(
                DensityResourceResolver.resolveResourceId(context, R.dimen.lib_sort_dlg_width));
    }

    /** ダイアログサイズ取得(高さ) */
    @Override
    protected final int getHeight() {
        Context context = getContext();
        return context.getResources().getDimensionPixelSize(
                DensityResourceResolver.resolveResourceId(context, R.dimen.lib_sort_dlg_height));
    }

    /** ダイアログID取得 */
    @Override
    protected final int getDialogId() {
        // None of the ids that InfoClickTask opens; this dialog is built directly from a
        // LocalLibraryFragment.
        return 10002;
    }

    /** ダイアログレイアウトID取得 */
    @Override
    protected final int getLayoutId() {
        return DensityResourceResolver.resolveResourceId(getContext(), R.layout.lib_sort);
    }

    /***************************************************************
     * イベントハンドラ
     ***************************************************************/
    /** ×ボタン押下時処理 */
    @Override
    public final void onCancel(DialogInterface dialog) {
        // Closes without reopening the info dialog.
        closeDialog(false);
    }

    /** ボタン押下時処理 */
    @Override
    public final void onClick(View v) {
        DelayedTaskManager helper = getHelper();

        // The click is handled later by the queued SortClickTask, not here.
        if(!helper.add(new SortClickTask(this, v, helper))) {
        }
    }

    /***************************************************************
     * 表示コントロール
     ***************************************************************/
    /**
     * List項目選択時のイベント
     * 
     * @param position 項目
     * @see AdapterView.OnItemClickListener#onItemClick(AdapterView, View, int, long)
     */
    @Override
    public final void onItemClick(AdapterView _adapterView, View _view, int position, long _id) {
        assert owner != null;

        // position is used unchanged as the sort type index.
        applySort(position);
        closeDialog(false);
    }

    /***************************************************************
     * 取り込みデータ
     ***************************************************************/
    public final void bindData(Bundle extras) {
        // position in the extras is the current sort type; it is 0 when absent, so the first
        // option is checked.
        int index = extras.getInt("position", 0);

        for(int i = 0; i < sortIds.length; i++) {
            CheckedTextView view = (CheckedTextView)findViewById(sortIds[i]);
            view.setOnClickListener(this);
            view.setChecked(i == index);
            // sortViews keeps the same order as sortIds, which SortClickTask relies on to find the
            // index.
            sortViews[i] = view;
        }

        View view = findViewById(R.id.cancel_button);
        view.setOnClickListener(this);
    }
}
