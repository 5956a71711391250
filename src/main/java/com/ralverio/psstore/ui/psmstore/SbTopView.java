package com.ralverio.psstore.ui.psmstore;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.ralverio.psstore.R;
import com.ralverio.psstore.util.DensityResourceResolver;
import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.ViewUtils;

import java.util.ArrayList;
import java.util.Timer;

/**
 * SbTopView displays the store top page: a header (banner gallery and
 * category buttons) and a ListView.
 */
public class SbTopView extends FrameLayout {

    /** Logging identifier for this class. */
    static final String TAG = SbTopView.class.getSimpleName();

    /** ListView of the top page. */
    ListView listView;

    /**
     * Container view of banner gallery and category buttons.
     */
    SbTopView$Header header;

    /** Bottom of listView, legal link container */
    private View legalLinkFooter;

    /** Adapter shown in the list. */
    TopGridAdapter adapter;

    /** Listener of the top view. */
    TopViewListener dataSource;

    /** if slide is enable or not. */
    private boolean slideshowEnabled;


    /**
     * constructor with context and initialize it.
     * @param context context
     */
    public SbTopView(Context context) {
        super(context);

        initView();
    }

    /**
     * constructor with context and initialize it.
     * @param context context
     * @param attrs AttributeSet
     */
    public SbTopView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    /**
     * constructor with context and initialize it.
     * @param context context
     * @param attrs AttributeSet
     * @param defStyle defStyle
     */
    public SbTopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView();
    }

    /**
     * Sets the click listener of the legal link button in the given view.
     */
    final void setupLegalLink(View view) {
        Button legalLink = (Button) view.findViewById(R.id.btn_legal_link);
        legalLink.setOnClickListener(new SbTopViewClickListener(this));
    }

    /**
     * Shows the given adapter in the list and hides the empty container.
     */
    static void setGridAdapter(SbTopView view, TopGridAdapter gridAdapter) {
        // The header scroll resets before the adapter is swapped; the empty container hides even
        // when gridAdapter is null.
        view.header.scrollTo(0, 0);
        view.adapter = gridAdapter;
        view.listView.setAdapter(gridAdapter);
        view.header.emptyContainer.setVisibility(View.GONE);
    }

    /**
     * set properties of header and add header to listView, the add layout
     * to whole container.
     */
    private void initView() {
        Context context = getContext();
        listView = new ListView(context);
        listView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
        // Set pad left and right of the list
        Resources res = context.getResources();
        int padLeft = res.getDimensionPixelSize(
                DensityResourceResolver.resolveResourceId(context,
                        R.dimen.store_top_category_list_padding_left));
        int padRight = res.getDimensionPixelSize(
                DensityResourceResolver.resolveResourceId(context,
                        R.dimen.store_top_category_list_padding_right));
        listView.setPadding(padLeft, 0, padRight, 0);
        listView.setSelector(res.getDrawable(
                R.drawable.list_item_selector_category_contents));
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
        listView.setFadingEdgeLength(0);
        listView.setScrollingCacheEnabled(false);
        listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // This passes a color resource id, not a color value.
        listView.setCacheColorHint(android.R.color.transparent);
        listView.setDividerHeight(0);
        listView.setDivider(null);

        // ListFooter, default visibility is GONE
        legalLinkFooter = this.inflate(context,
                DensityResourceResolver.resolveResourceId(context,
                        R.layout.sb_list_footer_category_contents), null);
        setupLegalLink(legalLinkFooter);
        // The footer is added with isSelectable false, so it cannot be chosen as a list item.
        listView.addFooterView(legalLinkFooter, null, false);
        setListViewLegalLinkEnabled(false);

        header = new SbTopView$Header(this, getContext());

        listView.setOnItemClickListener(new SbTopViewItemClickListener(this));
        listView.setOnScrollListener(new SbTopViewScrollListener(this));

        // The list is added first and the header second, so the header draws on top of the list.
        this.addView(listView);
        this.addView(header);
    }

    /** release resource (remove all view and set null). */
    public final void release() {
        Logger.markStep();

        // Clears the grid, listener and banner through the builder before any views are removed.
        TopBarBuilder builder = new TopBarBuilder(this);
        builder.withGrid(null);
        builder.withListener(null);
        builder.withReset();
        builder.withBanner(null);
        builder.apply();

        if (header != null) {
            this.removeView(header);
        }

        if (listView != null) {
            if (legalLinkFooter != null) {
                listView.removeFooterView(legalLinkFooter);
            }
            listView.setOnItemClickListener(null);
            listView.setOnScrollListener(null);
            listView.setAdapter(null);
            this.removeView(listView);
        }

        listView = null;
        header = null;
        legalLinkFooter = null;
        adapter = null;
        dataSource = null;
    }

    /**
     * get listView.
     * @return the listView
     */
    public final ListView getListView() {
        return listView;
    }

    /**
     * get header.
     * @return the header
     */
    public final SbTopView$Header getHeader() {
        return header;
    }


    // Public methods

    /** start a slideshow timer. will do nothing if rotating is disable. */
    public final void startSlideshow() {
        if (!slideshowEnabled) {
            return;
        }

        // If banner has no adapter, no need to start auto scroll.
        if (header.adapter == null) {
            return;
        }
        // Any running timer is cancelled first, so repeated calls never leave two timers running.
        stopSlideshow();
        // The slideshow only runs with a positive interval
        if (((TopBannerAdapter) header.adapter).position <= 0) {
            return;
        }
        // A daemon timer, so it never keeps the process alive; the scroll task is given a handler
        // so work can be sent to the UI thread.
        header.slideshowTimer = new Timer(true);
        // When the view is not attached, getHandler returns null, and a new Handler bound to the
        // calling thread's looper is used.
        final Handler handler = getHandler() == null ? new Handler() : getHandler();
        header.slideshowTimer.schedule(SbTopView$Header.createAutoScrollTask(header, handler),
                ((TopBannerAdapter) header.adapter).position,
                ((TopBannerAdapter) header.adapter).position);
    }

    /** stop a slideshow timer. */
    public final void stopSlideshow() {
        if (header.slideshowTimer != null) {
            header.slideshowTimer.cancel();
            header.slideshowTimer.purge();
            header.slideshowTimer = null;
        }
    }

    /**
     * Searches the banner, the buttons and the list, in that order, before
     * falling back to the default focus search.
     */
    @Override
    public View focusSearch(View focused, int direction) {
        // Find next view manually, build arbitrary view ordering
        View next = null;
        if ((header != null) && (header.banner != null)
                && (header.buttonContainer != null) && (listView != null)) {
            ArrayList<View> order = new ArrayList<View>(3);
            order.add(header.banner);
            order.add(header.buttonContainer);
            order.add(listView);
            next = ViewUtils.findNextFocus2(order, direction);
            if (next != null) {
                Logger.markStep();
            }
        }

        if (next == null) {
            // Find next view normally
            next = super.focusSearch(focused, direction);
        }

        return next;
    }

    /**
     * set Banner col to show Banner.
     * @param col column of Banner
     */
    @Deprecated
    public void setBannerCol(int col) {
        header.banner.setBannerColumns(col);
        // To update view, refresh on-screen items
        if (adapter != null) {
            adapter.refreshLayout();
        }
    }

    /**
     * set banner spacing size.
     * @param spacing spacing of banners
     */
    @Deprecated
    public void setBannerSpacing(int spacing) {
        header.banner.setBannerSpacing(spacing);
        // To update view, refresh on-screen items
        if (adapter != null) {
            adapter.refreshLayout();
        }
    }

    /**
     * set enable empty view.
     * @param enable enable empty view
     */
    public void setEmptyContentsEnabled(boolean enable) {
        if (enable) {
            header.emptyContainer.setVisibility(View.VISIBLE);
        } else {
            header.emptyContainer.setVisibility(View.GONE);
        }
        this.requestLayout();
    }

    /**
     * set legal link visible status.
     * @param enable whether legal link takes place
     */
    public void setListViewLegalLinkEnabled(boolean enable) {
        if (enable) {
            legalLinkFooter.setVisibility(View.VISIBLE);
        } else {
            legalLinkFooter.setVisibility(View.GONE);
        }
    }

    /**
     * set slideShow enable status.
     * @param enable whether show slide
     */
    public void setSlideshowEnabled(boolean enable) {
        this.slideshowEnabled = enable;
    }

}
