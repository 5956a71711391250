package com.ralverio.psstore.ui.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.ralverio.psstore.ui.library.LocalLibraryFragment;
import com.ralverio.psstore.ui.psmstore.LaunchParams;
import com.ralverio.psstore.ui.psmstore.StoreBrowserFragment;
import com.ralverio.psstore.util.Logger;

import java.util.HashMap;
import java.util.Map;

import unnamed.PageFragment;

/**
 * View pager adapter for {@link com.ralverio.psstore.ui.widget.PsmViewPager}. The pager
 * contains two pages, Local Library and Store, backed by LocalLibraryFragment and
 * StoreBrowserFragment respectively.
 */
final class MainPagerAdapter extends FragmentPagerAdapter {

    /**
     * Construct a new pager adapter.
     *
     * @param fm the fragment manager
     * @param source the store fragment launch parameters
     */
    public MainPagerAdapter(FragmentManager fm, LaunchParams source) {
        // The launch params are handed to the store fragment the first time it is instantiated.
        super(fm);
        this.pendingStoreFragmentSource = source;
    }

    /** Mapping from page position to fragment. */
    private Map<Integer, PageFragment> fragmentCache =
            new HashMap<Integer, PageFragment>(2);

    /** The store fragment's launch params. */
    private LaunchParams pendingStoreFragmentSource;

    /**
     * Try to retrieve the fragment object associated with the specified page
     * number.
     *
     * @param pageId number of the page
     * @return the paged fragment. The possible return values are listed below:<br>
     *         1)<code>null</code>: no fragment is cached for the pageId;<br>
     *         2)a valid non-null value: normal.
     */
    public final PageFragment getCachedFragment(int pageId) {
        return fragmentCache.get(pageId);
    }

    public final void clearCachedStoreFragment() {
        // Position 1 is the store page. Removing it, together with POSITION_NONE, makes the pager
        // recreate that fragment with the new source.
        fragmentCache.remove(1);
        notifyDataSetChanged();
    }

    public final void setStoreSource(LaunchParams launchParams) {
        pendingStoreFragmentSource = launchParams;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // Keep the cache in step with the pager, so getCachedFragment never returns a destroyed
        // page.
        fragmentCache.remove(position);

        super.destroyItem(container, position, object);
    }

    @Override
    public final int getCount() {
        return 2;
    }

    @Override
    public final Fragment getItem(int position) {
        Logger.markStep();
        PageFragment cachedFragment = fragmentCache.get(position);
        if (cachedFragment != null) {
            return cachedFragment;
        }

        // Only positions 0 and 1 exist; any other position returns null.
        switch (position) {
            case 0:
                cachedFragment = LocalLibraryFragment.newInstance(position);
                break;

            case 1:
                cachedFragment = StoreBrowserFragment.newInstance(position);
                break;
        }

        return cachedFragment;
    }

    @Override
    public final int getItemPosition(Object object) {
        // Every item is treated as changed, so notifyDataSetChanged re-instantiates the pages.
        return POSITION_NONE;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // The superclass may return a fragment restored by the fragment manager instead of calling
        // getItem, so caching happens here.
        Object object = super.instantiateItem(container, position);
        if (object instanceof PageFragment) {
            PageFragment f = (PageFragment) object;
            fragmentCache.put(position, f);
        }

        if (object instanceof StoreBrowserFragment) {
            final StoreBrowserFragment fragment = (StoreBrowserFragment) object;
            fragment.setLaunchParams(pendingStoreFragmentSource);
            // The params are consumed once, so a later recreation does not reapply a stale deep
            // link.
            pendingStoreFragmentSource = null;
        }

        return object;
    }
}
