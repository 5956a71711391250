package com.ralverio.psstore.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;

/**
 * Vertical gallery base that owns the adapter: measures from the selected item, keeps unused
 * child views for reuse, and saves and restores the selection.
 */
public abstract class GalleryVerticalAbsSpinner extends GalleryVerticalAdapterView {

    SpinnerAdapter adapter;

    int heightMeasureSpec;
    int widthMeasureSpec;

    /** the view's padding, used to place the children */
    final Rect spinnerPadding = new Rect();

    /** child views taken off screen, by adapter position, reused at the next layout */
    final RecycleBin recycler = new RecycleBin();

    private AdapterDataObserver dataSetObserver;

    private final Rect touchFrame = new Rect();

    public GalleryVerticalAbsSpinner(Context context) {
        super(context);
        initAbsSpinner();
    }

    public GalleryVerticalAbsSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GalleryVerticalAbsSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAbsSpinner();
    }

    private void initAbsSpinner() {
        setFocusable(true);
        setWillNotDraw(false);
    }

    /**
     * Replaces the adapter and selects its first item (or nothing when it is empty).
     */
    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        // The old observer is unregistered, so changes in the old adapter no longer reach this
        // view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
            resetList();
        }
        this.adapter = adapter;
        oldSelectedReset();

        if (this.adapter != null) {
            oldItemCount = itemCount;
            itemCount = this.adapter.getCount();

            dataSetObserver = new AdapterDataObserver(this);
            this.adapter.registerDataSetObserver(dataSetObserver);

            // The first item is selected, or -1 when the adapter is empty.
            int position = itemCount > 0 ? 0 : -1;
            setSelectedPositionInt(position);
            setNextSelectedPositionInt(position);
            // With items, the selection is reported by layout. When empty, layout returns early,
            // so it is reported here.
            if (itemCount == 0) {
                checkSelectionChanged();
            }
        } else {
            resetList();
            checkSelectionChanged();
        }
        requestLayout();
    }

    private void oldSelectedReset() {
        dataChanged = false;
        needSync = false;
    }

    /**
     * Clears all children and the selection.
     */
    void resetList() {
        dataChanged = false;
        needSync = false;

        removeAllViewsInLayout();
        oldItemCount = 0;
        setSelectedPositionInt(-1);
        setNextSelectedPositionInt(-1);
        invalidate();
    }

    /**
     * Width follows the spec (or the selected item when unspecified); height likewise.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize;
        int heightSize;

        // Padding is copied on every measure so that layout and setUpChild use current values.
        spinnerPadding.left = getPaddingLeft();
        spinnerPadding.top = getPaddingTop();
        spinnerPadding.right = getPaddingRight();
        spinnerPadding.bottom = getPaddingBottom();

        if (dataChanged) {
            handleDataChanged();
        }

        int preferredHeight = 0;
        int preferredWidth = 0;
        boolean needsMeasuring = true;

        int selectedPosition = getSelectedItemPosition();
        // The bounds check uses the adapter's current count, since the selection may be stale.
        if (selectedPosition >= 0 && adapter != null && selectedPosition < adapter.getCount()) {
            View view = recycler.get(selectedPosition);
            if (view == null) {
                view = adapter.getView(selectedPosition, null, this);
            }
            if (view != null) {
                // Kept so the next layout can use it.
                recycler.put(selectedPosition, view);
                if (view.getLayoutParams() == null) {
                    // A layout request raised by setLayoutParams is dropped by requestLayout while
                    // this flag is set.
                    blockLayoutRequests = true;
                    view.setLayoutParams(generateDefaultLayoutParams());
                    blockLayoutRequests = false;
                }
                measureChild(view, widthMeasureSpec, heightMeasureSpec);

                preferredHeight = view.getMeasuredHeight() + spinnerPadding.top + spinnerPadding.bottom;
                preferredWidth = view.getMeasuredWidth() + spinnerPadding.left + spinnerPadding.right;
                needsMeasuring = false;
            }
        }

        // With no selected item, the height is only the padding; the width is set only for an
        // UNSPECIFIED spec and otherwise comes from the spec.
        if (needsMeasuring) {
            preferredHeight = spinnerPadding.top + spinnerPadding.bottom;
            if (widthMode == MeasureSpec.UNSPECIFIED) {
                preferredWidth = spinnerPadding.left + spinnerPadding.right;
            }
        }

        preferredHeight = Math.max(preferredHeight, getSuggestedMinimumHeight());
        preferredWidth = Math.max(preferredWidth, getSuggestedMinimumWidth());

        heightSize = resolveSize(preferredHeight, heightMeasureSpec);
        widthSize = resolveSize(preferredWidth, widthMeasureSpec);

        setMeasuredDimension(widthSize, heightSize);
        // These specs are kept so that setUpChild can measure the children with them.
        this.heightMeasureSpec = heightMeasureSpec;
        this.widthMeasureSpec = widthMeasureSpec;
    }

    int getChildHeight(View child) {
        return child.getMeasuredHeight();
    }

    int getChildWidth(View child) {
        return child.getMeasuredWidth();
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Puts every child into the recycler, by position.
     */
    void recycleAllViews() {
        final int childCount = getChildCount();
        final RecycleBin recycleBin = recycler;
        final int position = firstPosition;
        // Keys are firstPosition + i, the same adapter positions that makeAndAddView looks up.
        for (int i = 0; i < childCount; i++) {
            View v = getChildAt(i);
            int index = position + i;
            recycleBin.put(index, v);
        }
    }

    /**
     * Selects a position, moving there with the fling animation when animate is true.
     */
    public void setSelection(int position, boolean animate) {
        // The move is animated only when the target is already among the children.
        boolean shouldAnimate = animate && firstPosition <= position
                && position <= firstPosition + getChildCount() - 1;
        setSelectionInt(position, shouldAnimate);
    }

    @Override
    public void setSelection(int position) {
        // The new position takes effect at the next layout.
        setNextSelectedPositionInt(position);
        requestLayout();
        invalidate();
    }

    void setSelectionInt(int position, boolean animate) {
        // Selecting the current position does nothing. Layout requests are blocked so the children
        // added by layout do not queue another one.
        if (position != selectedPosition) {
            blockLayoutRequests = true;
            int delta = position - selectedPosition;
            setNextSelectedPositionInt(position);
            layout(delta, animate);
            blockLayoutRequests = false;
        }
    }

    abstract void layout(int delta, boolean animate);

    @Override
    public View getSelectedView() {
        if (itemCount > 0 && selectedPosition >= 0) {
            return getChildAt(selectedPosition - firstPosition);
        }
        return null;
    }

    /**
     * Ignored while children are being set up, so those changes do not cause another layout.
     */
    @Override
    public void requestLayout() {
        if (!blockLayoutRequests) {
            super.requestLayout();
        }
    }

    @Override
    public SpinnerAdapter getAdapter() {
        return adapter;
    }

    @Override
    public int getCount() {
        return itemCount;
    }

    /**
     * Adapter position of the child under the point, or -1.
     */
    public int pointToPosition(int x, int y) {
        Rect frame = touchFrame;
        final int count = getChildCount();
        // Invisible children are skipped. The first child hit, scanning from the last, wins.
        for (int i = count - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                child.getHitRect(frame);
                if (frame.contains(x, y)) {
                    return firstPosition + i;
                }
            }
        }
        return -1;
    }

    /**
     * The selection travels as its row id and position.
     */
    static class SavedState extends BaseSavedState {
        long selectedId;
        int position;

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * The read order must match writeToParcel: the long first, then the int.
         */
        SavedState(Parcel in) {
            super(in);
            selectedId = in.readLong();
            position = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeLong(selectedId);
            out.writeInt(position);
        }

        public static final Parcelable.Creator CREATOR = new SavedStateCreator();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.selectedId = getSelectedItemId();
        // A position is saved only together with a valid id; otherwise -1 is saved.
        if (ss.selectedId >= 0) {
            ss.position = getSelectedItemPosition();
        } else {
            ss.position = -1;
        }
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // State of any other type is passed on to super unchanged.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        // The restored selection is applied at the next layout through the sync fields. Setting
        // dataChanged makes that layout call handleDataChanged.
        if (ss.selectedId >= 0) {
            dataChanged = true;
            needSync = true;
            syncRowId = ss.selectedId;
            syncPosition = ss.position;
            requestLayout();
        }
    }

    /**
     * Off-screen child views by adapter position.
     */
    final class RecycleBin {
        private final SparseArray<View> scrapHeap = new SparseArray<View>();

        void put(int position, View v) {
            // A later put at the same position replaces the earlier view.
            scrapHeap.put(position, v);
        }

        View get(int position) {
            // get removes the entry, so a view is handed out at most once.
            View result = scrapHeap.get(position);
            if (result != null) {
                scrapHeap.delete(position);
            }
            return result;
        }

        void clear() {
            final SparseArray<View> heap = scrapHeap;
            final int count = heap.size();
            // Views that were detached but never reused are removed from the group, then the map
            // is emptied.
            for (int i = 0; i < count; i++) {
                final View view = heap.valueAt(i);
                if (view != null) {
                    removeDetachedView(view, true);
                }
            }
            heap.clear();
        }
    }
}
