/*
 * Shows adapter items in a vertical strip: layout puts the selected item's view at the vertical
 * centre and fills above and below it with views from the recycler or the adapter. Touch goes
 * through a GestureDetector: a drag calls moveBy directly, while flings and taps hand a velocity
 * or distance to FlingRunnable, and scrollIntoSlots centres the nearest child once movement stops.
 * moveBy keeps the first and last item from passing the centre and reselects the child at the
 * centre after each step. Selection notices can be held in suppressSelectionChanged during motion
 * and released by onFinishedMovement or the delayed selectionRefresher. firstPosition maps child
 * indexes to adapter positions throughout.
 */
package com.ralverio.psstore.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A gallery that lays its items out in a vertical strip, the selected one centred. It scrolls by
 * drag and fling and always settles with an item centred; that item becomes the selection.
 */
public class GalleryVertical extends GalleryVerticalAbsSpinner implements GestureDetector.OnGestureListener {

    /** space between items, in px */
    private int spacing = 0;

    /** duration of the settle and step scrolls, in ms */
    int animationDuration = 400;

    /** lowest top and highest bottom of the children placed in this layout pass */
    private int topMost;
    /**
     * Like topMost, reset to 0 on each layout and updated only for children taken from the
     * recycler.
     */
    private int bottomMost;

    /** horizontal placement of the children */
    private int gravity = Gravity.CENTER_HORIZONTAL;

    /**
     * onTouchEvent feeds it every touch event, with this gallery as its listener.
     */
    private final GestureDetector gestureDetector;

    /** adapter position of the child that got the down event, or -1 */
    int downTouchPosition = -1;

    /** the child that got the down event */
    private View downTouchView;

    /** runs flings and settle scrolls */
    private final FlingRunnable flingRunnable = new FlingRunnable(this);

    /** ends a suppressed selection change and reports the selection */
    private final Runnable selectionRefresher = new GalleryRunnable(this);

    /** set when a fill reached an end of the data, so a running fling stops */
    boolean shouldStopFling;

    /** the child at the selected position */
    private View selectedChild;

    /** false: selection notices wait until movement has stopped */
    private boolean shouldCallbackDuringFling = true;

    /** set while a selection change must not be reported yet */
    boolean suppressSelectionChanged;

    /** set between a DPAD_CENTER/ENTER key down and its key up */
    private boolean receivedInvokeKeyDown;

    /**
     * Written by dispatchLongPress just before a menu is shown, read by getContextMenuInfo.
     */
    private AdapterContextMenuInfo contextMenuInfo;

    public GalleryVertical(Context context) {
        this(context, null);
    }

    public GalleryVertical(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GalleryVertical(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        gestureDetector = new GestureDetector(context, this);
        // Needed so that onLongPress fires.
        gestureDetector.setIsLongpressEnabled(true);
        // The selected child is drawn last, above its neighbours.
        setChildrenDrawingOrderEnabled(true);
    }

    /**
     * When false, the selection listener is told only after a fling or drag has come to rest.
     */
    public void setCallbackDuringFling(boolean shouldCallback) {
        shouldCallbackDuringFling = shouldCallback;
    }

    public void setAnimationDuration(int animationDurationMillis) {
        animationDuration = animationDurationMillis;
    }

    public void setSpacing(int spacing) {
        // No relayout is requested; the new spacing applies from the next fill.
        this.spacing = spacing;
    }

    public int getSpacing() {
        return spacing;
    }

    public void setGravity(int gravity) {
        // A relayout is requested only when the gravity actually changes.
        if (this.gravity != gravity) {
            this.gravity = gravity;
            requestLayout();
        }
    }

    /**
     * The child at the centre of the gallery, i.e. the selected one, or null when empty.
     */
    public View getCenterView() {
        return selectedChild;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Any non-null layout params are accepted.
        return p != null;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed by layout(); layout requests made meanwhile are ignored.
        inLayout = true;
        layout(0, false);
        inLayout = false;
    }

    /**
     * Called by GalleryRunnable before refresh: the selection may be reported again.
     */
    static void prepareRun(GalleryVertical gallery) {
        // Must run before refresh(), or the override of selectionChanged would swallow the notice.
        gallery.suppressSelectionChanged = false;
    }

    /**
     * Reports the current selection.
     */
    void refresh() {
        // This goes through the override, so it reports only while not suppressed.
        selectionChanged();
    }

    /**
     * Called by FlingRunnable at each step, before it moves the children.
     */
    static void notifyFlingTick(GalleryVertical gallery) {
        // A pending data change is handled before the children move, so they match the adapter.
        if (gallery.dataChanged) {
            gallery.handleDataChanged();
        }
    }

    /**
     * Called by FlingRunnable when a scroll has ended: the nearest item is moved to the centre.
     */
    static void notifyFlingEnd(GalleryVertical gallery) {
        gallery.scrollIntoSlots();
    }

    /**
     * Moves all children by deltaY px (negative is up), adding and removing children at the ends,
     * and selects the child now at the centre. The end items never pass the centre.
     */
    void moveBy(int deltaY) {
        // Without children there is nothing to move or select.
        if (getChildCount() == 0) {
            return;
        }
        // A negative delta moves children up, so later items come in at the bottom.
        boolean toTop = deltaY < 0;

        // The delta shrinks when the first or last item would pass the centre.
        int limitedDeltaY = getLimitedMotionScrollAmount(toTop, deltaY);
        if (limitedDeltaY != deltaY) {
            // An end was reached: the fling stops here.
            FlingRunnable.stopWithoutNotify(flingRunnable);
            // Ending here also releases a held selection notice.
            onFinishedMovement();
        }

        shiftChildrenVertically(limitedDeltaY);
        // Children pushed past the leading edge go to the recycler, keyed by adapter position.
        detachOffScreenChildren(toTop);

        // The trailing edge is filled, preferring the views just recycled; then leftover recycled
        // views are dropped.
        if (toTop) {
            fillToGalleryBottom();
        } else {
            fillToGalleryTop();
        }
        recycler.clear();

        // After every step the selection follows the child at the centre.
        setSelectionToCenterChild();
        onScrollChanged(0, 0, 0, 0);
        invalidate();
    }

    private int getLimitedMotionScrollAmount(boolean toTop, int deltaY) {
        // The last item limits an upward move and the first item a downward one.
        int extremeItemPosition = toTop ? itemCount - 1 : 0;
        View extremeChild = getChildAt(extremeItemPosition - firstPosition);
        // When that item has no attached child, it is off screen and the full delta is allowed.
        if (extremeChild == null) {
            return deltaY;
        }
        int extremeChildCenter = getCenterOfView(extremeChild);
        int galleryCenter = getCenterOfGallery();
        if (toTop) {
            // If the end item's centre is already at or past the gallery centre, no movement is
            // allowed.
            if (extremeChildCenter <= galleryCenter) {
                return 0;
            }
        } else {
            if (extremeChildCenter >= galleryCenter) {
                return 0;
            }
        }
        int centerDifference = galleryCenter - extremeChildCenter;
        // Example: moving up by -50 with the last item's centre at 230 and the gallery centre at
        // 200 gives max(-30, -50) = -30, so the item stops exactly at the centre. Moving down by
        // 50 from 170 gives min(30, 50) = 30.
        return toTop ? Math.max(centerDifference, deltaY) : Math.min(centerDifference, deltaY);
    }

    private void shiftChildrenVertically(int offset) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            getChildAt(i).offsetTopAndBottom(offset);
        }
    }

    /**
     * Vertical centre of the gallery's content area.
     */
    int getCenterOfGallery() {
        // Midpoint of the area inside the padding: height 600, top padding 20, bottom padding 40
        // gives 270 + 20 = 290.
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / 2 + getPaddingTop();
    }

    private static int getCenterOfView(View view) {
        // Centre in this gallery's coordinates.
        return view.getTop() + view.getHeight() / 2;
    }

    /**
     * Moves children that scrolled out past the top (toTop) or bottom into the recycler; at least
     * one child stays.
     */
    private void detachOffScreenChildren(boolean toTop) {
        int numChildren = getChildCount();
        int firstPosition = this.firstPosition;
        int start = 0;
        int count = 0;

        if (toTop) {
            final int galleryTop = getPaddingTop();
            // Counts leading children whose bottom lies above the top padding, stopping at the
            // first one still visible.
            for (int i = 0; i < numChildren; i++) {
                final View child = getChildAt(i);
                if (child.getBottom() >= galleryTop) {
                    break;
                }
                count++;
                recycler.put(firstPosition + i, child);
            }
            // If every child left, the last one stays attached, so the gallery always keeps a
            // child to fill from.
            if (count == numChildren) {
                count--;
            }
        } else {
            final int galleryBottom = getHeight() - getPaddingBottom();
            // From the end, counts children whose top lies below the bottom padding edge. start
            // ends at the lowest index removed.
            for (int i = numChildren - 1; i >= 0; i--) {
                final View child = getChildAt(i);
                if (child.getTop() <= galleryBottom) {
                    break;
                }
                start = i;
                count++;
                recycler.put(firstPosition + i, child);
            }
            // Example: with 5 children all off screen, start becomes 1 and count 4, keeping child
            // 0. With the last two off screen, start is 3 and count 2.
            if (count == numChildren) {
                count--;
                start++;
            }
        }

        detachViewsFromParent(start, count);

        // Only removals at the top shift the position of child 0.
        if (toTop) {
            this.firstPosition += count;
        }
    }

    /**
     * Moves the child nearest the centre to the centre; when already there the movement ends.
     */
    void scrollIntoSlots() {
        // Without children or a selection there is nothing to centre.
        if (getChildCount() == 0 || selectedChild == null) {
            return;
        }
        int selectedCenter = getCenterOfView(selectedChild);
        int targetCenter = getCenterOfGallery();
        // A positive amount moves the selected child down to the centre.
        int scrollAmount = targetCenter - selectedCenter;
        if (scrollAmount != 0) {
            flingRunnable.scrollBy(scrollAmount);
        } else {
            // When the child is already centred, the movement ends here so a held notice goes out.
            onFinishedMovement();
        }
    }

    private void onFinishedMovement() {
        // The one held notice is sent through super, bypassing the override's suppression check.
        if (suppressSelectionChanged) {
            suppressSelectionChanged = false;
            super.selectionChanged();
        }
        invalidate();
    }

    @Override
    void selectionChanged() {
        // While suppressed, notices are dropped until onFinishedMovement sends one.
        if (!suppressSelectionChanged) {
            super.selectionChanged();
        }
    }

    /**
     * Selects the child that covers the centre, or the one whose edge is nearest to it.
     */
    private void setSelectionToCenterChild() {
        View selView = selectedChild;
        if (selectedChild == null) {
            return;
        }
        int galleryCenter = getCenterOfGallery();
        // If the current selection still covers the centre, the scan is skipped.
        if (selView.getTop() <= galleryCenter && selView.getBottom() >= galleryCenter) {
            return;
        }

        int closestEdgeDistance = Integer.MAX_VALUE;
        int newSelectedChildIndex = 0;
        // The first child found covering the centre wins. Otherwise the child whose edge is
        // nearest wins: with the centre at 300, a bottom at 290 (10 away) loses to a top at 305 (5
        // away).
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getTop() <= galleryCenter && child.getBottom() >= galleryCenter) {
                newSelectedChildIndex = i;
                break;
            }
            int childClosestEdgeDistance = Math.min(Math.abs(child.getTop() - galleryCenter),
                    Math.abs(child.getBottom() - galleryCenter));
            if (childClosestEdgeDistance < closestEdgeDistance) {
                closestEdgeDistance = childClosestEdgeDistance;
                newSelectedChildIndex = i;
            }
        }

        int newPos = firstPosition + newSelectedChildIndex;
        // Both selected and next positions are set, so a later layout keeps this item;
        // checkSelectionChanged reports it.
        if (newPos != selectedPosition) {
            setSelectedPositionInt(newPos);
            setNextSelectedPositionInt(newPos);
            checkSelectionChanged();
        }
    }

    /**
     * Places the selected item at the centre and fills the space above and below it.
     */
    @Override
    void layout(int delta, boolean animate) {
        int childrenTop = spinnerPadding.top;
        int childrenHeight = getBottom() - getTop() - spinnerPadding.top - spinnerPadding.bottom;

        // Data changes are handled first, so itemCount is current.
        if (dataChanged) {
            handleDataChanged();
        }

        // With no items the list is reset and no child is placed.
        if (itemCount == 0) {
            resetList();
            return;
        }

        // A pending selection from the base class is applied before the selected item is placed.
        if (nextSelectedPosition >= 0) {
            setSelectedPositionInt(nextSelectedPosition);
        }

        // All children go to the recycler before being detached, so makeAndAddView can reuse them.
        recycleAllViews();
        detachAllViewsFromParent();

        bottomMost = 0;
        topMost = 0;

        // The selected view is the only child at first, so it defines firstPosition;
        // fillToGalleryTop lowers it.
        firstPosition = selectedPosition;
        View sel = makeAndAddView(selectedPosition, 0, 0, true);

        // Example: spinner top 10, child area 500 and selected height 100 give 10 + 250 - 50 =
        // 210, so the view spans 210 to 310 around the centre 260.
        int selectedOffset = childrenTop + (childrenHeight / 2) - (sel.getHeight() / 2);
        sel.offsetTopAndBottom(selectedOffset);

        fillToGalleryBottom();
        fillToGalleryTop();

        // Recycled views that were not reused are dropped.
        recycler.clear();
        invalidate();
        checkSelectionChanged();

        dataChanged = false;
        needSync = false;
        // The next position follows the selection, so a new layout starts from the same item.
        setNextSelectedPositionInt(selectedPosition);

        // selectedChild must point at the newly placed view, since the old views were detached.
        updateSelectedItemMetadata();
    }

    private void fillToGalleryTop() {
        int itemSpacing = spacing;
        int galleryTop = getPaddingTop();

        View prevIterationView = getChildAt(0);
        int curPosition;
        int curBottomEdge;

        if (prevIterationView != null) {
            curPosition = firstPosition - 1;
            // New views are stacked upward from the first child's top, one spacing apart.
            curBottomEdge = prevIterationView.getTop() - itemSpacing;
        } else {
            // No children: start from the bottom.
            curPosition = 0;
            curBottomEdge = getBottom() - getTop() - getPaddingBottom();
            shouldStopFling = true;
        }

        // The loop stops at the top padding or after adapter position 0.
        while (curBottomEdge > galleryTop && curPosition >= 0) {
            // The offset is the distance from the selected position; 0 marks the selected child in
            // setUpChild.
            prevIterationView = makeAndAddView(curPosition, curPosition - selectedPosition, curBottomEdge, false);
            // Each view is inserted at index 0, so firstPosition must follow it.
            firstPosition = curPosition;
            curBottomEdge = prevIterationView.getTop() - itemSpacing;
            curPosition--;
        }
    }

    private void fillToGalleryBottom() {
        int itemSpacing = spacing;
        // Bottom edge of the content area in this view's coordinates.
        int galleryBottom = getBottom() - getTop() - getPaddingBottom();
        int numChildren = getChildCount();
        int numItems = itemCount;

        View prevIterationView = getChildAt(numChildren - 1);
        int curPosition;
        int curTopEdge;

        if (prevIterationView != null) {
            // The next item is the one after the last attached child.
            curPosition = firstPosition + numChildren;
            curTopEdge = prevIterationView.getBottom() + itemSpacing;
        } else {
            // No children: start from the top with the last item.
            firstPosition = curPosition = itemCount - 1;
            curTopEdge = getPaddingTop();
            shouldStopFling = true;
        }

        // The loop stops at the bottom padding edge or after the last item.
        while (curTopEdge < galleryBottom && curPosition < numItems) {
            prevIterationView = makeAndAddView(curPosition, curPosition - selectedPosition, curTopEdge, true);
            curTopEdge = prevIterationView.getBottom() + itemSpacing;
            curPosition++;
        }
    }

    /**
     * Takes the view for a position from the recycler, or from the adapter, and places it with
     * its top (fromTop) or bottom at y.
     */
    private View makeAndAddView(int position, int offset, int y, boolean fromTop) {
        View child;
        // The recycler is used only while the data is unchanged; otherwise every view comes fresh
        // from the adapter.
        if (!dataChanged) {
            child = recycler.get(position);
            if (child != null) {
                int childTop = child.getTop();
                // Bounds are tracked only for views taken from the recycler.
                bottomMost = Math.max(bottomMost, childTop + child.getMeasuredHeight());
                topMost = Math.min(topMost, childTop);
                setUpChild(child, offset, y, fromTop);
                return child;
            }
        }
        // The adapter gets no view to convert.
        child = adapter.getView(position, null, this);
        setUpChild(child, offset, y, fromTop);
        return child;
    }

    private void setUpChild(View child, int offset, int y, boolean fromTop) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        // Children without params get the default ones.
        if (lp == null) {
            lp = generateDefaultLayoutParams();
        }

        // Views placed from the top are appended and others are inserted at 0, keeping children in
        // adapter order.
        addViewInLayout(child, fromTop ? -1 : 0, lp, true);
        // Only the child at offset 0 from the selected position is marked selected.
        child.setSelected(offset == 0);

        // Each child is measured against this gallery's own specs, less the spinner padding.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthMeasureSpec,
                spinnerPadding.left + spinnerPadding.right, lp.width);
        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightMeasureSpec,
                spinnerPadding.top + spinnerPadding.bottom, lp.height);
        child.measure(childWidthSpec, childHeightSpec);

        int childLeft = calculateLeft(child, true);
        int childRight = childLeft + child.getMeasuredWidth();

        int height = child.getMeasuredHeight();
        int childTop;
        int childBottom;
        // y is the child's top when fromTop is set, and its bottom otherwise.
        if (fromTop) {
            childTop = y;
            childBottom = childTop + height;
        } else {
            childTop = y - height;
            childBottom = y;
        }
        child.layout(childLeft, childTop, childRight, childBottom);
    }

    private int calculateLeft(View child, boolean duringLayout) {
        // Called only with duringLayout set here, so measured sizes are used.
        int myWidth = duringLayout ? getMeasuredWidth() : getWidth();
        int childWidth = duringLayout ? child.getMeasuredWidth() : child.getWidth();

        int childLeft = 0;
        // Any gravity other than left or right centres the child. For example, width 400, padding
        // 10 each side and child width 100 leave 280, giving a left of 150.
        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
        case Gravity.LEFT:
            childLeft = spinnerPadding.left;
            break;
        case Gravity.RIGHT:
            childLeft = myWidth - spinnerPadding.right - childWidth;
            break;
        case Gravity.CENTER_HORIZONTAL:
        default:
            int availableSpace = myWidth - spinnerPadding.right - spinnerPadding.left - childWidth;
            childLeft = spinnerPadding.left + (availableSpace / 2);
            break;
        }
        return childLeft;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event. Release and cancel are handled whatever it returned, so
        // the gallery always settles.
        boolean retValue = gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP) {
            onUp();
        } else if (action == MotionEvent.ACTION_CANCEL) {
            onCancel();
        }
        return retValue;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // A tap outside any child returns false.
        if (downTouchPosition >= 0) {
            // A tap on an item moves it to the centre.
            scrollToChild(downTouchPosition - firstPosition);
            return true;
        }
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // With callbacks held back, any pending refresher is cancelled and notices wait for
        // onFinishedMovement.
        if (!shouldCallbackDuringFling) {
            // Selection notices wait until the fling has ended.
            removeCallbacks(selectionRefresher);
            if (!suppressSelectionChanged) {
                suppressSelectionChanged = true;
            }
        }
        // The velocity is negated before it reaches the fling, so a downward swipe passes a
        // negative value.
        flingRunnable.fling((int) -velocityY);
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Once dragging, the parent must not take the gesture over.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // While notices are held, each drag step re-arms a 250 ms refresher, so a notice goes out
        // once the drag pauses that long.
        if (!shouldCallbackDuringFling) {
            if (!suppressSelectionChanged) {
                suppressSelectionChanged = true;
            }
            removeCallbacks(selectionRefresher);
            postDelayed(selectionRefresher, 250);
        } else if (suppressSelectionChanged) {
            suppressSelectionChanged = false;
        }
        // distanceY is the old position minus the new one, so it is negated: a finger moving down
        // moves the children down.
        moveBy(-1 * (int) distanceY);
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // A touch stops any running fling.
        flingRunnable.stop();

        // pointToPosition gives -1 when the touch misses every child.
        downTouchPosition = pointToPosition((int) e.getX(), (int) e.getY());
        if (downTouchPosition >= 0) {
            // The child index is the adapter position minus firstPosition.
            downTouchView = getChildAt(downTouchPosition - firstPosition);
            downTouchView.setPressed(true);
        }
        return true;
    }

    void onUp() {
        // While a fling runs, settling is left to the end of the fling.
        if (flingRunnable.scroller.isFinished()) {
            scrollIntoSlots();
        }
        // Every child is unpressed, not only the one touched.
        dispatchUnpress();
    }

    void onCancel() {
        // A cancelled gesture settles and unpresses like a release.
        onUp();
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // A long press outside the items does nothing.
        if (downTouchPosition < 0) {
            return;
        }
        performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        long id = getItemIdAtPosition(downTouchPosition);
        dispatchLongPress(downTouchView, downTouchPosition, id);
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    private void dispatchPress(View child) {
        if (child != null) {
            child.setPressed(true);
        }
        setPressed(true);
    }

    private void dispatchUnpress() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            getChildAt(i).setPressed(false);
        }
        setPressed(false);
    }

    @Override
    public void dispatchSetSelected(boolean selected) {
        // The selection of the children is managed here, not by the parent.
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        // Pressing the gallery presses only the selected child.
        if (selectedChild != null) {
            selectedChild.setPressed(pressed);
        }
    }

    @Override
    protected ContextMenu.ContextMenuInfo getContextMenuInfo() {
        return contextMenuInfo;
    }

    @Override
    public boolean showContextMenuForChild(View originalView) {
        final int longPressPosition = getPositionForView(originalView);
        // A view that is not one of the children gets no menu.
        if (longPressPosition < 0) {
            return false;
        }
        final long longPressId = adapter.getItemId(longPressPosition);
        return dispatchLongPress(originalView, longPressPosition, longPressId);
    }

    @Override
    public boolean showContextMenu() {
        // Only while pressed and with a selection.
        if (isPressed() && selectedPosition >= 0) {
            int index = selectedPosition - firstPosition;
            View v = getChildAt(index);
            return dispatchLongPress(v, selectedPosition, selectedRowId);
        }
        return false;
    }

    private boolean dispatchLongPress(View view, int position, long id) {
        // The info is stored before the menu is requested, so getContextMenuInfo returns it while
        // the menu is built.
        contextMenuInfo = new AdapterContextMenuInfo(view, position, id);
        return super.showContextMenuForChild(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Keys are handled here, not by the selected child.
        return event.dispatch(this, null, null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_DPAD_UP:
            // The key is consumed even at the first item; the sound plays only when the selection
            // moved.
            if (movePrevious()) {
                playSoundEffect(android.view.SoundEffectConstants.NAVIGATION_UP);
            }
            return true;
        case KeyEvent.KEYCODE_DPAD_DOWN:
            if (moveNext()) {
                playSoundEffect(android.view.SoundEffectConstants.NAVIGATION_DOWN);
            }
            return true;
        case KeyEvent.KEYCODE_DPAD_CENTER:
        case KeyEvent.KEYCODE_ENTER:
            // Only a key down seen here lets the key up act.
            receivedInvokeKeyDown = true;
            return true;
        default:
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_DPAD_CENTER:
        case KeyEvent.KEYCODE_ENTER:
            // The selected child shows pressed for the system's pressed-state duration, then every
            // child is unpressed.
            if (receivedInvokeKeyDown && itemCount > 0) {
                dispatchPress(selectedChild);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dispatchUnpress();
                    }
                }, ViewConfiguration.getPressedStateDuration());
            }
            // The flag is cleared on every key up, whether or not it acted.
            receivedInvokeKeyDown = false;
            return true;
        default:
            return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * Scrolls the item above the selection to the centre; false at the first item.
     */
    boolean movePrevious() {
        if (itemCount > 0 && selectedPosition > 0) {
            // The child index is one above the selected child's.
            scrollToChild(selectedPosition - firstPosition - 1);
            return true;
        }
        return false;
    }

    /**
     * Scrolls the item below the selection to the centre; false at the last item.
     */
    boolean moveNext() {
        if (itemCount > 0 && selectedPosition < itemCount - 1) {
            // The child index is one below the selected child's.
            scrollToChild(selectedPosition - firstPosition + 1);
            return true;
        }
        return false;
    }

    private boolean scrollToChild(int childPosition) {
        View child = getChildAt(childPosition);
        if (child != null) {
            // Example: gallery centre 290 and child centre 410 give -120, which moves the children
            // up.
            int distance = getCenterOfGallery() - getCenterOfView(child);
            flingRunnable.scrollBy(distance);
            return true;
        }
        return false;
    }

    @Override
    void setSelectedPositionInt(int position) {
        // Every position change also moves the selected and focusable marks.
        super.setSelectedPositionInt(position);
        updateSelectedItemMetadata();
    }

    private void updateSelectedItemMetadata() {
        View oldSelectedChild = selectedChild;
        // selectedChild becomes null when the selected position has no attached child.
        View child = selectedChild = getChildAt(selectedPosition - firstPosition);
        if (child == null) {
            return;
        }
        child.setSelected(true);
        child.setFocusable(true);
        // Focus moves along only while the gallery holds it.
        if (hasFocus()) {
            child.requestFocus();
        }
        // The previous child is deselected and made unfocusable, so only the selected child can
        // take focus.
        if (oldSelectedChild != null && oldSelectedChild != child) {
            oldSelectedChild.setSelected(false);
            oldSelectedChild.setFocusable(false);
        }
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // The selected child is drawn last. Example: 5 children with the selection at 1 give the
        // order 0, 2, 3, 4, 1.
        int selectedIndex = selectedPosition - firstPosition;
        if (selectedIndex < 0 || selectedIndex >= childCount) {
            return i;
        }
        if (i == childCount - 1) {
            return selectedIndex;
        } else if (i >= selectedIndex) {
            return i + 1;
        }
        return i;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Focus given to the gallery goes on to the selected child.
        if (gainFocus && selectedChild != null) {
            selectedChild.requestFocus(direction);
        }
    }
}
