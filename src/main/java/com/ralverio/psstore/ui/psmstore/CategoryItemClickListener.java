package com.ralverio.psstore.ui.psmstore;

import android.view.View;
import android.widget.AdapterView;

import com.ralverio.psstore.util.DelayedTaskManager;
import com.ralverio.psstore.util.GlobalState;

/** Listener which queues a delayed task for a clicked category item. */
final class CategoryItemClickListener implements AdapterView.OnItemClickListener {

    /** The parent CategoryListView. */
    final CategoryListView owner;

    /**
     * The constructor for CategoryItemClickListener.
     * 
     * @param parent
     *            The parent CategoryListView.
     */
    CategoryItemClickListener(CategoryListView parent) {
        owner = parent;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (view == null) {
            return;
        }
        // Queue the click as a delayed task
        DelayedTaskManager delayed = GlobalState.getMainScreen().getActivityHolder();
        // Queued with the constant 1 as the add argument.
        delayed.add(new CategoryItemClickTask(this, CategoryListView.ITEM_CLICK_ACTION,
                view, position, delayed), 1);
    }
}
