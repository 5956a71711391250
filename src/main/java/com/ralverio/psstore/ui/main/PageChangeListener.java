/*
 * Keeps the presenter's paging state in step with the ViewPager. The presenter's loaded flag is
 * true only while the user drags. When a different page is selected, the listener closes the
 * options menu, swaps menu visibility and show/hide between the cached fragments of the new and
 * previous pages, records the new page id, then updates the action bar.
 */
package com.ralverio.psstore.ui.main;

import android.support.v4.view.ViewPager;

import com.ralverio.psstore.util.Logger;

import unnamed.PageFragment;

/**
 * The listener for paging events.
 */
final class PageChangeListener implements ViewPager.OnPageChangeListener {

    /** The owning MainPresenter. */
    final MainPresenter owner;

    /**
     * The constructor for the PageChangeListener.
     * 
     * @param presenter
     *            The parent MainPresenter.
     */
    PageChangeListener(MainPresenter presenter) {
        owner = presenter;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        Logger.markStep();
        // Settling and idle states both clear loaded.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            owner.loaded = true;
        } else {
            owner.loaded = false;
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
        // Not used
    }

    @Override
    public final void onPageSelected(int position) {
        Logger.markStep();
        // Reselecting the current page changes nothing.
        if (owner.currentPageId != position) {
            if (owner.getActivity() != null) {
                ((PsmMainActivity) owner.getActivity()).closeOptionsMenu();
            }
            PageFragment next = owner.pagerAdapter.getCachedFragment(position);
            // This is read before currentPageId is overwritten below; otherwise previous would be
            // the same fragment as next.
            PageFragment previous = owner.pagerAdapter.getCachedFragment(owner.currentPageId);

            // A page whose fragment is not cached yields null and is skipped.
            if (next != null) {
                next.setMenuVisibility(true);
                if (next.isResumed()) {
                    next.show();
                }
            }
            if (previous != null) {
                previous.setMenuVisibility(false);
                previous.hide();
            }
            owner.currentPageId = position;

            // Update the action bar for the new page
            owner.updateActionBar(MainPresenter.toPageIndex(owner.currentPageId));
        }
    }
}
