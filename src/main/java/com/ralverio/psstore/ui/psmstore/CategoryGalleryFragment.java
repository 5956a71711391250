/*
 * Shows a vertical, scaling gallery of the image-bearing contents of one category and pages in
 * more contents from a loader. bind must run first: it inflates the layout, wraps the initial
 * items as GalleryItem, and wires up the adapter and the selection listener. onStart2 then creates
 * and starts a loader, and its GalleryLoadCallback appends each page and advances loadIndex. A
 * selection reaches selectionListener through DelayedItemSelector, which is posted on the shared
 * handler. onDestroy cancels the loader, removes any pending selection and drops the view and
 * loader references.
 */
package com.ralverio.psstore.ui.psmstore;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.ralverio.psstore.R;
import com.ralverio.psstore.ui.widget.GalleryVerticalScaleAlpha;
import com.ralverio.psstore.util.DensityResourceResolver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import unnamed.BaseView;
import unnamed.DownloadTask;
import unnamed.BitmapItem;
import unnamed.TaskFactory2;

/**
 * カテゴリ内コンテンツのギャラリー
 */
public class CategoryGalleryFragment extends BaseView {
    static final String TAG = CategoryGalleryFragment.class.getSimpleName();

    /**
     * コンストラクタ。
     *
     * @param context Context。
     */
    public CategoryGalleryFragment(Context context, TaskFactory2 factory) {
        super(context, factory);
    }

    /**
     * 画像つきコンテンツ一覧取得
     * @param selectionListener 選択通知リスナ
     * @param category カテゴリID
     * @param previousSelections 選択されたコンテンツID
     * @param defaultItems コンテンツ情報一覧
     * @param selectionIndex コンテンツ選択状態
     * @param page 次回の読み込み開始位置
     */
    public final void bind(ItemSelectionListener selectionListener,
                           String category,
                           HashSet previousSelections,
                           ArrayList defaultItems,
                           int selectionIndex,
                           int page) {

        // shared
        categoryId = category;
        selectedIds = previousSelections;
        // loadIndex is the start position of the next request, and a negative value means every
        // page has arrived, so loadCategory creates no loader.
        loadIndex = page;

        // primary
        this.selectionListener = selectionListener;
        int layoutId = DensityResourceResolver.resolveResourceId(getContext(), R.layout.composite_sb_sub_gallery);
        setView(inflate2(layoutId));
        // The adapter gets this same list as its backing store, so the adds made in
        // GalleryLoadCallback grow items and items.size() reflects every entry shown.
        items = new ArrayList();
        for (int i = 0; i < defaultItems.size(); i++) {
            BitmapItem item = (BitmapItem) defaultItems.get(i);
            items.add(new GalleryItem(item));
        }

        // This replaces the handler from the field initializer and is bound to the calling
        // thread's looper; delayed selections must be posted to and removed from this same
        // handler.
        handler = new Handler();
        delayedSelector = new DelayedItemSelector(this);

        // gallery
        View parent = getView();
        gallery = (GalleryVerticalScaleAlpha) parent.findViewById(R.id.gallery_category_contents);
        adapter = new GalleryThumbnailAdapter(this, getContext(), items, getFactory());
        gallery.setAdapter(adapter);
        // The earlier selection is restored before the selection listener is attached on the next
        // line.
        gallery.setSelection(selectionIndex);
        gallery.setOnItemSelectedListener(new GalleryItemSelectedListener(this));
    }

    /**
     * カテゴリ内容のロード
     * @param category カテゴリID
     */
    void loadCategory(String category) {
        // After GalleryLoadCallback.onSuccess sets loadIndex to -1, no new loader is made and the
        // field keeps its previous value.
        if (loadIndex >= 0) {
            loader = getFactory().createLoader(new GalleryLoadCallback(this), category);
            // The offset is the number of entries already shown; for example, 12 displayed items
            // make the next request start at 12.
            loader.setOffset(items.size());
        }
    }

    @Override
    public final void onStart2() {

        // カテゴリの内容を取得
        if (loader == null || loader.isFinished()) {
            // A loader is created only when none exists or the last one has finished, so a restart
            // resumes an idle loader instead of requesting the category again.
            loadCategory(categoryId);
        }

        // loader can still be null here when paging has ended, and only an idle loader is started,
        // so a running one is not started twice.
        if (loader != null && loader.isIdle()) {
            loader.start();
        }
    }

    /**
     * Stopping leaves the loader untouched; only onDestroy cancels it.
     */
    @Override
    public final void onStop2() { }

    @Override
    protected final void onDestroy() {
        super.onDestroy();

        // 未完了なら中断
        if (loader != null && loader.isRunning()) {
            loader.cancel();
        }

        // 未完了のApply処理を止める
        if (delayedSelector != null) {
            // handler itself is never cleared, but delayedSelector is set to null below, so a
            // second onDestroy skips this step.
            handler.removeCallbacks(delayedSelector);
        }

        if (items != null) {
            items.clear();
        }

        // リスナの撤去
        if (gallery != null) {
            gallery.setOnItemSelectedListener(null);
            gallery.setAdapter(null);
        }

        // 参照のクリア
        items = null;
        adapter = null;
        gallery = null;
        selectionListener = null;
        loader = null;
        delayedSelector = null;
    }

    // 縦並び用共有パラメータ
    String categoryId;
    HashSet selectedIds;

    // 縦並び
    private List items;
    GalleryVerticalScaleAlpha gallery;
    GalleryThumbnailAdapter adapter;
    ItemSelectionListener selectionListener;
    DownloadTask loader;
    /**
     * Count of contents received so far, used as the next load start, or -1 once the final result
     * has arrived.
     */
    int loadIndex;
    /**
     * When true, the next gallery selection is delivered at once instead of after the 500 ms
     * delay, and the flag is then cleared.
     */
    boolean loading;
    DelayedItemSelector delayedSelector = null;
    Handler handler = new Handler();
}
