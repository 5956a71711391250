/*
 * Gallery selection listener for CompositeSubView that does nothing once the view is destroyed.
 * Otherwise it clears a paused flag, stores the item as selected and shows it in the matching
 * child pane. It notifies the view's listener only when one is set.
 */
package com.ralverio.psstore.ui.psmstore;

import com.ralverio.psstore.util.Logger;

import unnamed.BitmapItem;

/**
 * 項目選択時のクリックリスナ.<br>
 * 選択されたら項目を表示する.<br>
 */
final class SelectionListener implements ItemSelectionListener {
  final CompositeSubView owner;


  SelectionListener(final CompositeSubView subPage) {
    owner = subPage;
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public void onItemSelected(final BitmapItem content) {
    Logger.markStep();
    if (!owner.isDestroyed()) {
      // バックグラウンド復帰中の場合、バックグランドフラグを下ろす
      if (owner.isPaused()) {
        owner.setPaused(false);
      }

      owner.selected = content;
      CompositeSubView.showSelected(owner);
      if (owner.callback != null) {
        owner.callback.onContentChanged(content);
      }
    }
  }
}
