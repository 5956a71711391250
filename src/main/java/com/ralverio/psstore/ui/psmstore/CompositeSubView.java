/*
 * Hosts a gallery of items plus two child panes, and swaps which pane shows the selected item.
 * createContent binds a CategoryGalleryFragment with the title, id set, item list, start position
 * and flag. It routes the gallery's picks through SelectionListener back into showSelected. onInit
 * registers a CategoryListPage as child 1 and a ProductPage as child 2. showSelected hides both,
 * then shows child 1 for streamable items or child 2 for downloadable ones. The listener in
 * callback hears about content and rating changes until onDestroy clears it.
 */
package com.ralverio.psstore.ui.psmstore;

import android.view.ViewGroup;

import com.ralverio.psstore.R;
import com.ralverio.psstore.util.DensityResourceResolver;
import com.ralverio.psstore.util.GlobalState;
import com.ralverio.psstore.util.Logger;

import java.util.ArrayList;
import java.util.HashSet;

import unnamed.BaseView;
import unnamed.BitmapItem;
import unnamed.CompositePresenter;
import unnamed.ContentPartEntry;
import unnamed.DetailEvents;
import unnamed.PageNavigator;
import unnamed.StringItem;
import unnamed.TaskFactory2;
import unnamed.ViewEventReporter;

public class CompositeSubView extends CompositePresenter {
  static final String TAG = CompositeSubView.class.getSimpleName();

  private final HashSet ids;
  /**
   * Held only until createContent hands it to the gallery, then released.
   */
  private ArrayList items; // destroyedするまでにnullにする
  private final String title;

  private int position;
  private int flag;

  ContentListener callback; // destroyed時にnullにする
  /**
   * Item currently shown in a child pane; it starts as the entry at pos and SelectionListener
   * replaces it on each pick.
   */
  BitmapItem selected;

  public CompositeSubView(final PageNavigator glue, final String title,
      final ArrayList items, final int pos, final int selectedFlag,
      final HashSet idList, final ContentListener callback) {
    super(glue, DensityResourceResolver.resolveResourceId(glue.getContext(),
        R.layout.composite_sb_sub));
    this.title = title;
    this.ids = idList;
    this.items = items;
    this.position = pos;
    this.flag = selectedFlag;
    this.callback = callback;
    // pos must be a valid index into items and that entry must be a BitmapItem, otherwise
    // construction throws.
    this.selected = (BitmapItem) this.items.get(pos);
    Logger.markStep();
  }


  /**
   * 選択中の項目に応じて子画面を切り替える.<br>
   */
  static void showSelected(final CompositeSubView subView) {
    // Children 1 and 2 must already be registered by onInit and must implement ContentPane, or
    // these casts fail.
    final ContentPane ui = (ContentPane) subView.getChild(1);
    final ContentPane ui2 = (ContentPane) subView.getChild(2);
    subView.hideChild(1);
    subView.hideChild(2);
    // Streamable wins when an item is both; an item that is neither leaves both panes hidden and
    // reports no event.
    if (subView.selected.isStreamable()) {
      ui.setItem(subView.selected);
      subView.showChild(1);
      ui.refresh();
      // Assumes every streamable item is also a StringItem.
      ViewEventReporter.logViewEvent(((StringItem) subView.selected).getLabel());
    } else if (subView.selected.isDownloadable()) {
      ui2.setItem(subView.selected);
      subView.showChild(2);
      ui2.refresh();
      DetailEvents.trackView(((ContentPartEntry) subView.selected).getProductId());
    }
  }

  /**
   * {@inheritDoc}<br>
   */
  @Override
  public final void onStart2() {
    super.onStart2();
    // The store screen may not be registered in GlobalState, so the background is only shown when
    // one exists.
    final StoreBrowserController view = GlobalState.getPsmStoreScreen();
    if (view != null) {
      view.setBackgroundVisible(true);
    }
  }


  /**
   * {@inheritDoc}<br>
   * 離脱時処理<br>
   */
  @Override
  public final void onStop2() {
    super.onStop2();
  }


  @Override
  protected final TaskFactory2 createFactory() {
    return new TaskFactory2(getContext());
  }


  @Override
  protected final BaseView createContent() {
    final CategoryGalleryFragment gallery =
        new CategoryGalleryFragment(getContext(), getFactory());
    gallery.bind(new SelectionListener(this), title, ids, items, position, flag);
    // Because the list is dropped here, a second createContent call on this instance would bind
    // the gallery with a null list.
    items = null; // not used at latter
    final ViewGroup container = (ViewGroup) getView().findViewById(R.id.layout_gallery_area);
    container.addView(gallery.getView());
    return gallery;
  }


  @Override
  protected final void onDestroy() {
    super.onDestroy();
    // SelectionListener checks for null before notifying, so selections made after destroy are not
    // forwarded.
    callback = null;
  }


  @Override
  protected final void onInit() {
    addChild(1, new CategoryListPage(getHost()));
    // The ProductPage reports loaded details back through an adapter bound to this view.
    addChild(2, new ProductPage(getHost(), new CompositeCallbackAdapter(this)));
  }

}
