/*
 * Adapts a CategoryListView's content adapter to Android's BaseAdapter contract. Count, item
 * lookup and view creation are delegated to view.adapter, and item ids come from the static
 * CategoryContentAdapter.getItemId.
 */
package com.ralverio.psstore.ui.psmstore;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapterクラス.<br>
 * 処理はCategoryListViewのアダプタへ委譲する.<br>
 */
final class GalleryAdapter extends BaseAdapter {
  /** 子要素 */
  final CategoryListView view;


  /**
   * @param aView 子要素
   */
  GalleryAdapter(final CategoryListView aView) {
    view = aView;
  }


  /**
   * {@inheritDoc}
   */
  public final int getCount() {
    // Read on every call, so the count follows whatever the delegate currently holds.
    return view.adapter.getItemCount();
  }


  /**
   * {@inheritDoc}
   */
  public final Object getItem(final int pos) {
    return view.adapter.getEntry(pos);
  }


  /**
   * {@inheritDoc}
   */
  public final long getItemId(final int pos) {
    return CategoryContentAdapter.getItemId(pos);
  }


  /**
   * {@inheritDoc}
   */
  public final View getView(final int pos, final View cv, final ViewGroup vg) {
    return view.adapter.getView(pos, cv, vg);
  }

}
