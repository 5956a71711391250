package com.ralverio.psstore.ui.widget;

import android.view.ContextMenu;
import android.view.View;

/**
 * Extra menu information provided to the
 * {@link android.view.View.OnCreateContextMenuListener#onCreateContextMenu(ContextMenu, View, ContextMenu.ContextMenuInfo)}
 * callback when a context menu is brought up for this AdapterView.
 */
public final class AdapterContextMenuInfo implements ContextMenu.ContextMenuInfo {
    /**
     * Constructor
     * 
     * @param targetView The view for which the context menu was brought up
     * @param position The position of the view in the adapter
     * @param id The row id of the item for which the context menu was brought up
     */
    public AdapterContextMenuInfo(View targetView, int position, long id) {
        // Fields are set as passed, with no checks. targetView can be null and id is not checked
        // against the adapter.
        this.targetView = targetView;
        this.position = position;
        this.id = id;
    }

    /**
     * The child view for which the context menu is being displayed. This will be one of the children of this AdapterView
     */
    public View targetView;

    /**
     * The position in the adapter for which the context menu is being displayed.
     */
    public int position;

    /**
     * The row id of the item for which the context menu is being displayed.
     */
    public long id;
}
