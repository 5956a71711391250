/*
 * Receives pages of category contents from the gallery loader and appends them to the adapter,
 * leaving out contents whose ids are in the owner's selection set. Partial updates and the final
 * result both go through applyPage. After success, loadIndex is set to -1 so no further loads
 * start. An error is passed to the main screen's terminate handling, with a retry listener.
 */
package com.ralverio.psstore.ui.psmstore;

import com.ralverio.psstore.util.GlobalState;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.BitmapItem;
import unnamed.Category;
import unnamed.ContentDownloadSpec;
import unnamed.ExitAction;

/**
 * カテゴリ内容取得コールバック
 */
final class GalleryLoadCallback implements ContentDownloadSpec {
    final CategoryGalleryFragment owner;

    GalleryLoadCallback(CategoryGalleryFragment owner) {
        this.owner = owner;
    }

    /**
     * カテゴリ内容の表示
     * @param result 画像つきコンテンツ情報リスト
     */
    private void applyPage(Category result) {
        // Auto-notify is turned off so that the adds below cause one refresh rather than one per
        // item.
        owner.adapter.setNotifyOnChange(false);

        // 次回の読み込み開始位置
        owner.loadIndex += result.getItems().size();

        // loadIndex counts every received item, not only the shown ones; for example, 20 received
        // with 3 filtered out adds 20 to loadIndex but only 17 to the adapter.
        ArrayList contents = result.getItemsFiltered(owner.selectedIds);
        for (Iterator it = contents.iterator(); it.hasNext();) {
            GalleryItem item = new GalleryItem((BitmapItem) it.next());
            owner.adapter.add(item);
        }

        // ビューの更新
        owner.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onStart() { }

    @Override
    public final void onUpdate(Object data) {
        applyPage((Category) data);
    }

    @Override
    public final void onError(Object request, int error) {
        GlobalState.getMainScreen().handleTerminate(error, new GalleryNavigationListener(this), ExitAction.NOP);
    }

    @Override
    public final void onSuccess(Object request, Object result) {
        applyPage((Category) result);

        // 以後の読み込みは行わないようにする
        owner.loadIndex = -1;
    }

    @Override
    public final void onCancel() { }
}
