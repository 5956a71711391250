package com.ralverio.psstore.ui.psmstore;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.ralverio.psstore.R;
import com.ralverio.psstore.ui.widget.BannerGallery;
import com.ralverio.psstore.util.DensityResourceResolver;
import com.ralverio.psstore.util.GlobalState;
import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.ViewUtils;

import java.util.Timer;

/** Header of the top page holding the banner gallery and button group. */
public class SbTopView$Header extends LinearLayout {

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
    public SbTopView$Header(SbTopView parent, Context context) {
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
    static HeaderAutoScrollTask createAutoScrollTask(SbTopView$Header header, Handler handler) {
        return new HeaderAutoScrollTask(header, handler);
    }

    /**
     * Sets the banner adapter, shows the banner only when it has items and
     * restarts the slideshow.
     */
    static void setBannerAdapter(SbTopView$Header header, TopBannerAdapter bannerAdapter) {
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
            header.parent.adapter.refreshLayout();
        }
        header.parent.startSlideshow();
    }

    /**
     * Puts the given category buttons into the button container with equal
     * widths; hides the container when there are none.
     */
    static void setCategoryButtons(SbTopView$Header header, Button[] buttons) {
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
                int measured = ViewUtils.measureHeight(header.categoryButtons[0]);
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
    static void clearCategoryButtons(SbTopView$Header header) {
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
