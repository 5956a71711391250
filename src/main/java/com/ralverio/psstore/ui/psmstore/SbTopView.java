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
import android.widget.RadioGroup;
import android.widget.LinearLayout;

import com.ralverio.psstore.R;
import com.ralverio.psstore.ui.widget.BannerGallery;
import com.ralverio.psstore.util.DensityResourceResolver;
import com.ralverio.psstore.util.GlobalState;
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
    Header header;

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

        header = new Header(this, getContext());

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
    public final Header getHeader() {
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
        header.slideshowTimer.schedule(Header.createAutoScrollTask(header, handler),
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
            TopGridAdapter.updateItemHeight(adapter);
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
            TopGridAdapter.updateItemHeight(adapter);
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

    /** Header of the top page holding the banner gallery and button group. */
    public static class Header extends LinearLayout {

        /** Banner gallery. */
        BannerGallery banner;

        /** RadioGroup holding the category buttons. */
        RadioGroup buttonContainer;

        /** Container shown when there are no contents. */
        LinearLayout emptyContainer;

        /** Adapter used for banner for call method of Adapter directly **/
        TopBannerAdapter adapter;

        /** The array of all buttons category inside container. */
        Button[] categoryButtons;

        /** Height of one buttons in button container. */
        int buttonHeight;

        /** Timer of the banner slideshow. */
        Timer slideshowTimer;

        /** parent view**/
        final SbTopView parent;

        /**
         * constructor which initializes banner, buttonContainer and empty
         * container and adds them to the layout.
         * @param parent parent view
         * @param context context
         */
        public Header(SbTopView parent, Context context) {
            super(context);
            this.parent = parent;

            setFocusable(false);
            setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT));
            inflate(context, DensityResourceResolver.resolveResourceId(context,
                    R.layout.sb_top_header), this);

            adapter = null;
            banner = (BannerGallery) this.findViewById(R.id.banner);
            buttonContainer = (RadioGroup) this.findViewById(R.id.btnContainer);
            emptyContainer = (LinearLayout) this.findViewById(R.id.emptyContainer);
            // The empty container gets its own legal link button, with the same listener as the list
            // footer.
            parent.setupLegalLink(emptyContainer);

            banner.setOnItemClickListener(new HeaderPageListener(this, parent));
            banner.setOnTouchListener(new HeaderTouchListener(this, parent));
        }

        /**
         * Creates the task that scrolls the banner of the given header.
         */
        static HeaderAutoScrollTask createAutoScrollTask(Header header, Handler handler) {
            return new HeaderAutoScrollTask(header, handler);
        }

        /**
         * Sets the banner adapter, shows the banner only when it has items and
         * restarts the slideshow.
         */
        static void setBannerAdapter(Header header, TopBannerAdapter bannerAdapter) {
            header.parent.stopSlideshow();
            header.scrollTo(0, 0);
            header.adapter = bannerAdapter;
            header.banner.setAdapter(bannerAdapter);
            // A null or empty adapter hides the banner, which makes getBannerHeight return 0.
            if (bannerAdapter != null && bannerAdapter.getCount() != 0) {
                header.banner.setVisibility(View.VISIBLE);
            } else {
                header.banner.setVisibility(View.GONE);
            }
            // The grid layout is refreshed because the header height depends on whether the banner is
            // visible.
            if (header.parent.adapter != null) {
                TopGridAdapter.updateItemHeight(header.parent.adapter);
            }
            header.parent.startSlideshow();
        }

        /**
         * Puts the given category buttons into the button container with equal
         * widths; hides the container when there are none.
         */
        static void setCategoryButtons(Header header, Button[] buttons) {
            header.categoryButtons = buttons;
            header.buttonContainer.removeAllViews();
            if (header.categoryButtons != null && header.categoryButtons.length != 0) {
                header.buttonHeight = header.getContext().getResources()
                        .getDimensionPixelSize(DensityResourceResolver.resolveResourceId(header.getContext(),
                                R.dimen.store_top_category_button_height));
                // A zero dimension skips the check, leaving buttonHeight at 0, which becomes each
                // button's height.
                if (header.buttonHeight > 0) {
                    // never smaller than the first button needs
                    int measured = ViewUtils.getTextHeight(header.categoryButtons[0]);
                    Logger.markStep();
                    if (header.buttonHeight < measured) {
                        header.buttonHeight = measured;
                    }
                }
                for (Button button : header.categoryButtons) {
                    ViewGroup.LayoutParams layoutParams = button.getLayoutParams();
                    // Existing RadioGroup params are reused in place; any other params are replaced.
                    if (layoutParams != null && layoutParams instanceof RadioGroup.LayoutParams) {
                        RadioGroup.LayoutParams params = (RadioGroup.LayoutParams) layoutParams;
                        params.width = 0;
                        params.height = header.buttonHeight;
                        params.weight = 1.0F;
                    } else {
                        layoutParams = new RadioGroup.LayoutParams(0, header.buttonHeight, 1.0F);
                    }
                    button.setLayoutParams(layoutParams);
                    header.buttonContainer.addView(button);
                }
                header.buttonContainer.setVisibility(View.VISIBLE);
            } else {
                header.buttonContainer.setVisibility(View.GONE);
            }
        }

        /**
         * Removes all category buttons and hides the button container.
         */
        static void clearCategoryButtons(Header header) {
            header.categoryButtons = null;
            header.buttonContainer.removeAllViews();
            header.buttonContainer.setVisibility(View.GONE);
        }


        /**
         * get height of BannerView.
         * @return height of BannerView
         */
        public final int getBannerHeight() {
            int height = 0;
            if (banner.getVisibility() != View.GONE) {
                height = banner.getContentHeight();
                ViewGroup.LayoutParams layoutParam = banner.getLayoutParams();
                if (layoutParam instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams params =
                            (ViewGroup.MarginLayoutParams) layoutParam;
                    height += params.topMargin + params.bottomMargin;
                }
            }
            return height;
        }

        /**
         * get height of buttons in HeaderView.
         * @return height of buttons
         */
        public final int getButtonsHeight() {
            int height = 0;
            if (buttonContainer.getVisibility() != View.GONE) {
                // The height is read from resources only while no buttons have set it.
                if (buttonHeight > 0) {
                    // use old buttons height if exist
                    height = buttonHeight;
                } else {
                    // otherwise read the height from resources
                    Context context = getContext();
                    height = context.getResources().getDimensionPixelSize(
                            DensityResourceResolver.resolveResourceId(context,
                                    R.dimen.store_top_category_button_height));
                }
                ViewGroup.LayoutParams layoutParam = buttonContainer.getLayoutParams();
                if (layoutParam instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams params =
                            (ViewGroup.MarginLayoutParams) layoutParam;
                    height += params.topMargin + params.bottomMargin;
                }
                height += buttonContainer.getPaddingTop()
                        + buttonContainer.getPaddingBottom();
            }
            return height;
        }

        // getter and setter

        /**
         * Passes the flag to the store screen, if there is one.
         * @param visible flag passed to the store screen
         */
        public void setActionBarTransparent(boolean visible) {
            StoreBrowserController screen = GlobalState.getPsmStoreScreen();
            if (screen != null) {
                screen.setBackgroundVisible(visible);
            }
        }

        /**
         * get Banner.
         * @return the banner
         */
        public final BannerGallery getBanner() {
            return banner;
        }
    }
}
