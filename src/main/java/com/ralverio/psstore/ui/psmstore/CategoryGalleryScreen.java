/*
 * Presents the category gallery screen: it supplies a TaskFactory2 built from its context and, as
 * content, a PsmStoreView initialised with a TopContentRequester bound to this presenter.
 */
package com.ralverio.psstore.ui.psmstore;

import unnamed.BaseView;
import unnamed.BasePresenter;
import unnamed.PageNavigator;
import unnamed.TaskFactory2;

public class CategoryGalleryScreen extends BasePresenter {
    @SuppressWarnings("unused")
    private static final String TAG = CategoryGalleryScreen.class.getSimpleName();

    /**
     * コンストラクタ
     *
     * @param navigator ページナビゲータ
     */
    public CategoryGalleryScreen(PageNavigator navigator) {
        super(navigator);
    }

    @Override
    public final void onStart2() {
        // onStart2 and onStop2 only delegate to the base presenter.
        super.onStart2();
    }

    @Override
    public final void onStop2() {
        super.onStop2();
    }

    @Override
    public final int getLayoutId() {
        return 1;
    }

    @Override
    protected final TaskFactory2 createFactory() {

        // ローダーの生成
        return new TaskFactory2(getContext());
    }

    @Override
    protected final BaseView createContent() {
        PsmStoreView view = new PsmStoreView(getContext(), getFactory());
        // The requester is given to the view before the view is returned as content.
        view.initView(new TopContentRequester(this));
        return view;
    }
}
