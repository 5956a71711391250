package com.ralverio.psstore.ui.widget;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;

/**
 * Base of the vertical gallery: a ViewGroup whose children come from a SpinnerAdapter, with a
 * selected position and the bookkeeping that keeps the selection when the adapter's data change
 * (AdapterDataObserver updates the fields below).
 */
public abstract class GalleryVerticalAdapterView extends ViewGroup {

    /** adapter position of the first child view */
    int firstPosition = 0;

    /** true while the view is laying out its children */
    boolean inLayout = false;

    /** true when the selection must be restored from syncRowId / syncPosition at next layout */
    boolean needSync = false;
    /**
     * Position and row id of the item to find again after a data change. A row id of
     * Long.MIN_VALUE means there is nothing to find, and findSyncPosition then returns -1.
     */
    int syncPosition;
    long syncRowId = Long.MIN_VALUE;
    /** offset of the synced child's top from the view's padding top */
    int syncTop;

    /** true when the adapter's data changed since the last layout */
    boolean dataChanged;

    /** the selection to apply at next layout */
    int nextSelectedPosition = -1;
    /**
     * Long.MIN_VALUE is the row id of no selection. It is what getItemIdAtPosition returns for a
     * negative position or a missing adapter.
     */
    long nextSelectedRowId = Long.MIN_VALUE;

    /** the current selection */
    int selectedPosition = -1;
    long selectedRowId = Long.MIN_VALUE;

    /** number of adapter items at the last data change, and before it */
    int itemCount;
    int oldItemCount;

    /** last selection reported to the listener */
    private int oldSelectedPosition = -1;
    private long oldSelectedRowId = Long.MIN_VALUE;

    /** shown instead of this view while the adapter is empty */
    private View emptyView;

    /** told the position of each new selection */
    private GallerySelectionListener selectionListener;

    /** set while a selection notice is pending, so layout requests do not recurse */
    boolean blockLayoutRequests = false;

    public GalleryVerticalAdapterView(Context context) {
        super(context);
    }

    public GalleryVerticalAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalleryVerticalAdapterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract SpinnerAdapter getAdapter();

    public abstract void setAdapter(SpinnerAdapter adapter);

    public abstract View getSelectedView();

    public abstract void setSelection(int position);

    public void setOnItemSelectedListener(GallerySelectionListener listener) {
        this.selectionListener = listener;
    }

    public final GallerySelectionListener getOnItemSelectedListener() {
        return selectionListener;
    }

    /**
     * Reports the pending selection, which can differ from selectedPosition until the next layout
     * applies it.
     */
    public int getSelectedItemPosition() {
        return nextSelectedPosition;
    }

    public long getSelectedItemId() {
        return nextSelectedRowId;
    }

    public int getCount() {
        return itemCount;
    }

    public int getFirstVisiblePosition() {
        return firstPosition;
    }

    public int getLastVisiblePosition() {
        // With no children this is firstPosition - 1, e.g. 0 + 0 - 1 = -1.
        return firstPosition + getChildCount() - 1;
    }

    /**
     * Adapter position of the given child (or of the child holding it), or -1.
     */
    public int getPositionForView(View view) {
        View listItem = view;
        try {
            View v;
            // Climbs to the direct child of this view. A parent that is not a View throws
            // ClassCastException, and running out of parents throws NullPointerException; both
            // give -1.
            while (!(v = (View) listItem.getParent()).equals(this)) {
                listItem = v;
            }
        } catch (ClassCastException e) {
            return -1;
        } catch (NullPointerException e) {
            return -1;
        }
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Child index i is adapter position firstPosition + i, e.g. child 2 with firstPosition
            // 10 is position 12.
            if (getChildAt(i).equals(listItem)) {
                return firstPosition + i;
            }
        }
        return -1;
    }

    public long getItemIdAtPosition(int position) {
        SpinnerAdapter adapter = getAdapter();
        return (adapter == null || position < 0) ? Long.MIN_VALUE : adapter.getItemId(position);
    }

    public Object getItemAtPosition(int position) {
        SpinnerAdapter adapter = getAdapter();
        return (adapter == null || position < 0) ? null : adapter.getItem(position);
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyState();
    }

    public View getEmptyView() {
        return emptyView;
    }

    /**
     * Shows the empty view instead of this one while the adapter has no items.
     */
    void updateEmptyState() {
        final SpinnerAdapter adapter = getAdapter();
        // A null adapter counts as empty.
        final boolean empty = (adapter == null) || adapter.isEmpty();
        if (empty) {
            if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
                // The empty view takes this view's place. Without an empty view this view stays
                // visible even while empty.
                setVisibility(View.GONE);
            } else {
                setVisibility(View.VISIBLE);
            }
            // The data may have changed while hidden, so lay out again when shown.
            if (dataChanged) {
                this.onLayout(false, getLeft(), getTop(), getRight(), getBottom());
            }
        } else {
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    /**
     * Remembers the current selection so it can be found again after the data changed.
     */
    void rememberSyncState() {
        // With no children nothing is remembered, and needSync keeps its old value.
        if (getChildCount() > 0) {
            needSync = true;
            if (selectedPosition >= 0) {
                // The child index is the adapter position less firstPosition. getChildAt gives
                // null when the selected item is off screen, and syncTop then keeps its last
                // value.
                View v = getChildAt(selectedPosition - firstPosition);
                syncRowId = nextSelectedRowId;
                syncPosition = nextSelectedPosition;
                if (v != null) {
                    syncTop = v.getTop() - getPaddingTop();
                }
            } else {
                View v = getChildAt(0);
                SpinnerAdapter adapter = getAdapter();
                // Guards getItemId against a firstPosition past the end of the adapter; -1 is
                // stored as the row id then.
                if (firstPosition >= 0 && firstPosition < adapter.getCount()) {
                    syncRowId = adapter.getItemId(firstPosition);
                } else {
                    syncRowId = -1;
                }
                syncPosition = firstPosition;
                if (v != null) {
                    syncTop = v.getTop() - getPaddingTop();
                }
            }
        }
    }

    /**
     * Finds the position of the item with syncRowId near syncPosition, or -1.
     */
    int findSyncPosition() {
        final int count = itemCount;
        if (count == 0) {
            return -1;
        }
        final long idToMatch = syncRowId;
        int seed = syncPosition;
        if (idToMatch == Long.MIN_VALUE) {
            return -1;
        }
        // Clamps the start into 0..count-1, e.g. syncPosition 7 with 5 items starts at 4.
        seed = Math.max(0, seed);
        seed = Math.min(count - 1, seed);
        final SpinnerAdapter adapter = getAdapter();
        if (adapter == null) {
            return -1;
        }
        // Searches outward from the old position, alternately below and above it.
        int first = seed;
        int last = seed;
        boolean next = false;
        while (true) {
            if (adapter.getItemId(seed) == idToMatch) {
                return seed;
            }
            final boolean hitLast = last == count - 1;
            final boolean hitFirst = first == 0;
            // Both ends reached: every position has been checked exactly once.
            if (hitLast && hitFirst) {
                break;
            }
            // Takes the next higher position when the low end is used up or it is that side's
            // turn, else the next lower one. E.g. seed 2 of 5 checks 2, 1, 3, 0, 4.
            if (hitFirst || (next && !hitLast)) {
                last++;
                seed = last;
                next = false;
            } else if (hitLast || (!next && !hitFirst)) {
                first--;
                seed = first;
                next = true;
            }
        }
        return -1;
    }

    /**
     * After a data change: keeps the synced selection if it still exists, else clamps the old
     * position into range.
     */
    void handleDataChanged() {
        final int count = itemCount;
        boolean found = false;
        if (count > 0) {
            int newPos;
            if (needSync) {
                needSync = false;
                newPos = findSyncPosition();
                if (newPos >= 0) {
                    setNextSelectedPositionInt(newPos);
                    found = true;
                }
            }
            if (!found) {
                // Falls back to the pending selection clamped into range, e.g. 9 with 5 items
                // becomes 4, and -1 becomes 0.
                newPos = getSelectedItemPosition();
                if (newPos >= count) {
                    newPos = count - 1;
                }
                if (newPos < 0) {
                    newPos = 0;
                }
                setNextSelectedPositionInt(newPos);
                found = true;
            }
        }
        // Only an empty adapter gets here. The selection is cleared and the listener told if it
        // changed.
        if (!found) {
            selectedPosition = -1;
            selectedRowId = Long.MIN_VALUE;
            nextSelectedPosition = -1;
            nextSelectedRowId = Long.MIN_VALUE;
            needSync = false;
            checkSelectionChanged();
        }
    }

    /**
     * Tells the listener about the current selection.
     */
    void selectionChanged() {
        // A cleared selection (-1) is never reported.
        if (selectionListener != null && selectedPosition >= 0) {
            selectionListener.onItemSelected(selectedPosition);
        }
    }

    /**
     * Tells the listener only when the selection moved since the last notice.
     */
    void checkSelectionChanged() {
        // Comparing the row id as well reports a different item that took the same position.
        if ((selectedPosition != oldSelectedPosition) || (selectedRowId != oldSelectedRowId)) {
            selectionChanged();
            oldSelectedPosition = selectedPosition;
            oldSelectedRowId = selectedRowId;
        }
    }

    /**
     * Position -1 stores Long.MIN_VALUE as the row id, the no-selection value.
     */
    void setSelectedPositionInt(int position) {
        selectedPosition = position;
        selectedRowId = getItemIdAtPosition(position);
    }

    void setNextSelectedPositionInt(int position) {
        nextSelectedPosition = position;
        nextSelectedRowId = getItemIdAtPosition(position);
        // With a pending sync, the new selection replaces what was to be restored.
        if (needSync && syncPosition >= 0) {
            syncPosition = position;
            syncRowId = nextSelectedRowId;
        }
    }
}
