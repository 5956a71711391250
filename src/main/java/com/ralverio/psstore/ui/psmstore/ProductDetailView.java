/*
 * Shows one product's detail screen. initView inflates the layout into a ProductPreviewViews
 * holder and wires the listeners. setProductId selects the product, and onStart2, onPause and
 * reloadDetail create the content request through requestDetail and start it. Request tasks come
 * from the TaskFactory2 with callback objects built around this view, and each is stored in a
 * field so clearViews can cancel it. bindDetail fills the widgets once both product and
 * productDetail are set. Screenshot thumbnails are then loaded or dropped by
 * loadVisibleScreenshots, depending on their position in the horizontal scroller.
 */
package com.ralverio.psstore.ui.psmstore;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralverio.psstore.R;
import com.ralverio.psstore.ui.main.MainPresenter;
import com.ralverio.psstore.ui.widget.FiveStarRating;
import com.ralverio.psstore.ui.widget.HorizontalScrollViewEx;
import com.ralverio.psstore.ui.widget.OnImageClickListener;
import com.ralverio.psstore.ui.widget.PreviewImageButton;
import com.ralverio.psstore.ui.widget.ProductRatingView;
import com.ralverio.psstore.util.DensityResourceResolver;
import com.ralverio.psstore.util.EncodingUtils;
import com.ralverio.psstore.util.GlobalState;
import com.ralverio.psstore.util.LocaleInfo;
import com.ralverio.psstore.util.LocaleManager;
import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.RatingImageSizer;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Locale;

import unnamed.BaseView;
import unnamed.BatchRequestTask;
import unnamed.ConnectedRequestTask;
import unnamed.ContentEntry2;
import unnamed.ImageLoadTask;
import unnamed.ListUtils;
import unnamed.Price;
import unnamed.MetaDetails;
import unnamed.SessionRegistry;
import unnamed.StoreItem;
import unnamed.TaskFactory2;
import unnamed.TicketRequestTask;
import unnamed.ValueMap;

public class ProductDetailView extends BaseView {

	static final String TAG = ProductDetailView.class.getSimpleName();

	/**
	 * Request made by requestDetail. It is started by onStart2, onPause or reloadDetail, and
	 * clearViews cancels it and sets it to null.
	 */
	private TicketRequestTask contentLoader = null;
	ConnectedRequestTask productLoader = null;

	/**
	 * Request tasks made by requestProduct and requestRating, kept here so clearViews can cancel
	 * them.
	 */
	BatchRequestTask ratingLoader = null;
	/**
	 * Holds only the last screenshot loader created by bindDetail, because each pass of its loop
	 * overwrites it. onStart2 checks this field to decide whether to reload.
	 */
	ImageLoadTask screenshotLoader = null;

	String productId;
	ContentEntry2 product = null;
	/**
	 * clearViews sets both to null, and bindDetail does nothing until both are set again.
	 */
	StoreItem productDetail = null;

	/**
	 * Created only in initView, so clearViews, bindDetail, onStart2 and onStop2 all require
	 * initView to have run first.
	 */
	ProductPreviewViews viewHolder = null;
	ProductActionListener detailParams;

	Drawable shareIcon;
	Drawable shareIconFocused;
	OnImageClickListener scrollCallback = new RatingChangeListener(this);

	/**
	 * The constructor's context, used for locale lookup and dimension resources.
	 */
	Context context2;

	public ProductDetailView(final Context context, final TaskFactory2 taskFactory) {
		super(context, taskFactory);
		context2 = context;
	}

	/**
	 * Chooses the factory method by requested size: a request with width and height both 0, such
	 * as the rating icon, gets an unsized item, and any other size gets a paged item at that width
	 * and height.
	 */
	ImageLoadTask createImageLoader(final String codeHorizontal, final ImageRequest request) {
		final TaskFactory2 factory = getFactory();

		final ImageLoadCallback callback = new ImageLoadCallback(this);
		if (request.width == 0 && request.height == 0) {
			return factory.createItem(callback, request, codeHorizontal);
		}
		return factory.createPagedItem(callback, request, codeHorizontal, request.width, request.height);
	}

	/**
	 * Walks every thumbnail. A visible one without a bitmap gets a placeholder and, when needed, a
	 * new 1003 request for its index, using the button's own image size. An off-screen one drops
	 * its bitmap.
	 */
	static void loadVisibleScreenshots(final ProductDetailView detailView) {
		for (int i = 0; i < detailView.viewHolder.thumbnails.size(); i++) {
			final PreviewImageButton button = (PreviewImageButton) detailView.viewHolder.thumbnails.get(i);
			if (detailView.isButtonInView(button)) {
				if (button.getBitmap() == null) {
					final ImageLoadTask loader = button.getImageLoader();
					// A new loader is started only when none exists or the previous one has
					// finished, so repeated visibility checks don't stack requests for one
					// thumbnail.
					if (loader == null || loader.isFinished()) {
						final ImageRequest request = new ImageRequest(1003, i, detailView.productId,
								button.getImageWidth(), button.getImageHeight());
						final ImageLoadTask newLoader = detailView.createImageLoader(button.getName(), request);
						newLoader.start();
						button.setImageLoader(newLoader);
					}
					button.setImageResource(R.drawable.loading_icon);
					button.setOnImageClickListener(null);
				}
			} else {
				// off-screen thumbnails drop their bitmaps
				button.setImageBitmap(null);
				button.setOnImageClickListener(null);
			}
		}
	}

	/**
	 * A button counts as in view when isVisibleIn reports it visible inside the horizontal
	 * scroller at its current scroll offset.
	 */
	boolean isButtonInView(final PreviewImageButton button) {
		final boolean ret = button.isVisibleIn(viewHolder.horizontalScroll,
				viewHolder.horizontalScroll.getScrollX());
		return ret;
	}

	/**
	 * Hides the rating widget and button and each of their text parts, then shows them again only
	 * for a non-null item whose isEnabled is false. A null or enabled item leaves everything
	 * hidden.
	 */
	private void bindRating(final Price item, final FiveStarRating rating) {
		viewHolder.ratingButton.setVisibility(View.GONE);
		rating.setVisibility(View.GONE);
		rating.setRatingBarHidden(true);
		rating.setRatingTextHidden(true);
		rating.setRatingCountTextHidden(true);
		rating.setRatingOnePersonTextHidden(true);
		rating.setRatingNoneTextHidden(true);
		if (item != null && !item.isEnabled()) {
			// The getStartTime value is used as a count here: 0 shows only the "none" text, 1
			// shows the one-person text, and larger values show the count text.
			if (item.getStartTime() != 0L) {
				rating.setRating(item.getPrice());
				rating.setRatingText(item.getPrice());
				if (item.getStartTime() == 1L) {
					rating.setRatingOnePersonTextHidden(false);
				} else {
					// Counts are capped for display, so 12,345,678 shows as 9,999,999.
					if (item.getStartTime() > 9999999L) {
						rating.setRatingCountText(9999999L);
					} else {
						rating.setRatingCountText(item.getStartTime());
					}
					rating.setRatingCountTextHidden(false);
				}

				rating.setRatingTextHidden(false);
				rating.setRatingBarHidden(false);

			} else {
				rating.setRatingNoneTextHidden(false);
			}
			rating.setVisibility(View.VISIBLE);
			viewHolder.ratingButton.setVisibility(View.VISIBLE);
		}
		rating.invalidate();
	}

	/**
	 * Creates the product request for the item's content id in the store region. If LocaleManager
	 * resolves no region, a LocaleInfo is built from the device locale's language and country. The
	 * task is stored in productLoader so clearViews can cancel it.
	 */
	static void requestProduct(final ProductDetailView detailView, final ContentEntry2 item) {
		final TaskFactory2 factory = detailView.getFactory();
		final KeyedLoadCallback callback = new KeyedLoadCallback(detailView);
		final String title = item.getContentId();
		LocaleInfo storeLocale = LocaleManager.resolveRegion(detailView.context2);
		if (storeLocale == null) {
			// fall back to the device locale
			Logger.markStep();
			final Locale locale = LocaleManager.currentLocaleOf(detailView.context2);
			storeLocale = new LocaleInfo(locale.getLanguage(), locale.getCountry());
		}
		storeLocale.toString();
		Logger.markStep();
		detailView.productLoader = factory.createModel(callback, title, item, storeLocale);
	}

	/**
	 * Creates the content request with InfoLoadCallback and stores it in contentLoader. It does
	 * not start the task, so each caller starts it afterwards.
	 */
	private void requestDetail(final String productId) {
		final TicketRequestTask targetTask;
		targetTask = getFactory().createPage(
				new InfoLoadCallback(this),
				productId,
				productId);
		contentLoader = targetTask;
	}

	/**
	 * Creates the rating list request for the item with RetryLoadCallback, stored in ratingLoader
	 * for later cancellation.
	 */
	static void requestRating(final ProductDetailView detailView, final ContentEntry2 item) {
		detailView.ratingLoader = detailView.getFactory().createListWithItem(new RetryLoadCallback(detailView), item);
	}

	/**
	 * Fills the widgets from product and productDetail and starts the image loads for the rating
	 * icon, content descriptors and screenshots.
	 */
	static void bindDetail(final ProductDetailView detailView) {
		Logger.markStep();
		// Returns until both product and productDetail are set, so the widgets are filled only
		// when both pieces of data exist.
		if (detailView.product == null || detailView.productDetail == null) {
			return;
		}
		detailView.getView().setVisibility(View.VISIBLE);
		detailView.viewHolder.titleView.setText(detailView.product.getTitle());
		detailView.viewHolder.companyView.setText(detailView.product.getThumbnailUrl());
		detailView.bindRating(detailView.product.getPriceInfo(), detailView.viewHolder.ratingBar);
		detailView.viewHolder.ratingView.clear();

		// The rating icon is requested only when its URL is non-empty, as request 1001 with no
		// fixed size.
		final String ratingIconUrl = detailView.productDetail
				.decryptKey(com.draratro.snei.np.android.game.util.ImageSize.M);
		if (!ratingIconUrl.isEmpty()) {
			detailView.createImageLoader(ratingIconUrl, new ImageRequest(1001, 0, detailView.productId, 0, 0)).start();
		}

		final ArrayList descriptorUrls = detailView.productDetail
				.decryptEntries(com.draratro.snei.np.android.game.util.ImageSize.M);
		final int descriptorWidth = RatingImageSizer.loadRatingWidth(detailView.context2);
		final int descriptorHeight = RatingImageSizer.loadRatingHeight(detailView.context2);
		// Each descriptor URL gets a request 1002 carrying its index, so every image can be
		// matched to its slot in ratingView.
		if (descriptorUrls.size() > 0) {
			detailView.viewHolder.ratingView.setContentDescriptorCount(descriptorUrls.size());
			for (int i = 0; i < descriptorUrls.size(); i++) {
				final ImageRequest request = new ImageRequest(1002, i, detailView.productId,
						descriptorWidth, descriptorHeight);
				detailView.createImageLoader((String) descriptorUrls.get(i), request).start();
			}
		}

		// Only the first SKU drives the title suffix, price, purchase button and share button.
		// With no SKUs those stay as clearViews left them.
		final ArrayList skus = detailView.product.getSkus();
		if (skus.size() > 0) {
			final MetaDetails entry = (MetaDetails) skus.get(0);
			final MetaDetails sku = entry;
			final TextView titleView = detailView.viewHolder.titleView;
			final String name = detailView.product.getTitle();
			final String skuName = entry.getName();
			// For example, name "Foo" with SKU "Deluxe" gives "Foo (Deluxe)". An empty name with
			// "Deluxe" gives " (Deluxe)", "Foo" with an empty SKU gives "Foo", and both empty
			// gives "".
			titleView.setText(TextUtils.isEmpty(name)
					? TextUtils.isEmpty(skuName) ? "" : MessageFormat.format("{0} ({1})", "", skuName)
					: TextUtils.isEmpty(skuName) ? name : MessageFormat.format("{0} ({1})", name, skuName));

			// A zero value shows the free label, and any other value is formatted by the store
			// session settings.
			if (sku.getLastModified() == 0L) {
				detailView.viewHolder.priceView.setText(R.string.msg_free);
			} else {
				final String price = SessionRegistry.getStoreSession().getSettings().format(sku.getLastModified());
				detailView.viewHolder.priceView.setText(price);
			}

			final boolean downloadable = ListUtils.isEmptyItem(sku);
			// With getStartTime equal to 1 the button is shown, labelled by whether
			// ListUtils.isEmptyItem holds. Otherwise it is hidden, though the flag checks below
			// can show it again.
			if (sku.getStartTime() == 1L) {
				if (downloadable) {
					detailView.viewHolder.purchaseButton.setText(R.string.msg_download_vb);
				} else {
					detailView.viewHolder.purchaseButton.setText(R.string.msg_buy_now);
				}
				detailView.viewHolder.purchaseButton.setVisibility(View.VISIBLE);
			} else {
				detailView.viewHolder.purchaseButton.setText(R.string.msg_download_vb);
				detailView.viewHolder.purchaseButton.setVisibility(View.GONE);
			}

			// flag bits decide which purchase controls are shown
			final long flags = sku.getEndTime();
			// The checks run in this order and only the first match applies. Any bit at position
			// 31 or above (for example 0x80000000) shows the button, bag and grief report
			// controls. Otherwise 0x40000000, then 0x10000000, then 0x20000000 decide. For
			// example, 0x50000000 matches 0x40000000 and keeps the current label, while 0x10000000
			// alone forces the download label.
			if ((flags & ~0x7fffffffL) != 0L) {
				detailView.viewHolder.purchaseButton.setVisibility(View.VISIBLE);
				detailView.viewHolder.redBag.setVisibility(View.VISIBLE);
				detailView.viewHolder.griefReportButton.setVisibility(View.VISIBLE);
			} else if ((flags & 0x40000000L) != 0L) {
				detailView.viewHolder.purchaseButton.setVisibility(View.VISIBLE);
			} else if ((flags & 0x10000000L) != 0L) {
				detailView.viewHolder.purchaseButton.setText(R.string.msg_download_vb);
				detailView.viewHolder.purchaseButton.setVisibility(View.VISIBLE);
			} else if ((flags & 0x20000000L) != 0L) {
				if (downloadable) {
					detailView.viewHolder.purchaseButton.setText(R.string.msg_download_vb);
				} else {
					detailView.viewHolder.purchaseButton.setText(R.string.msg_buy_now);
				}
				detailView.viewHolder.purchaseButton.setVisibility(View.VISIBLE);
			}
			detailView.viewHolder.shareButton.setVisibility(View.VISIBLE);

			final ArrayList screenshotUrls = detailView.productDetail.getImageUrls();
			final Resources resources = detailView.context2.getResources();
			final int imageWidth = resources.getDimensionPixelSize(DensityResourceResolver.resolveResourceId(
					detailView.context2, R.dimen.preview_image_width));
			final int imageHeight = resources.getDimensionPixelSize(DensityResourceResolver.resolveResourceId(
					detailView.context2, R.dimen.preview_image_height));
			// Each screenshot gets a button at its index with a placeholder and a 1003 request
			// sized from the preview dimensions. All of them start at once here, regardless of
			// visibility.
			if (screenshotUrls.size() > 0) {
				detailView.viewHolder.thumbnails.clear();
				for (int i = 0; i < screenshotUrls.size(); i++) {
					final PreviewImageButton button = new PreviewImageButton(detailView.context2, i,
							(String) screenshotUrls.get(i));
					detailView.viewHolder.thumbnails.add(button);
					detailView.viewHolder.screenshotContainer.addView(button);
					button.setImageResource(R.drawable.loading_icon);
					final ImageRequest request = new ImageRequest(1003, i, detailView.productId,
							imageWidth, imageHeight);
					detailView.screenshotLoader = detailView.createImageLoader((String) screenshotUrls.get(i), request);
					detailView.screenshotLoader.start();
					button.setImageLoader(detailView.screenshotLoader);
				}
			}

			// The description is parsed as HTML before display.
			final Spanned description = Html.fromHtml(detailView.productDetail.getThumbnail());
			detailView.viewHolder.descriptionView.setText(description);
		}
	}

	/**
	 * Must run before any method that touches viewHolder. It inflates the density-specific layout,
	 * collects the widgets into a new holder and attaches the listeners. It also loads both share
	 * icons for the share button's touch and focus listeners.
	 */
	public final void initView(final ProductActionListener d) {
		Logger.markStep();
		viewHolder = new ProductPreviewViews();
		detailParams = d;

		final int resId = DensityResourceResolver.resolveResourceId(
				getContext(),
				R.layout.composite_sb_detail);
		setView(inflate2(resId));
		final View view = getView();

		viewHolder.scrollView = (ScrollView) view.findViewById(R.id.scroll_top);
		viewHolder.detailScrollView = (ScrollView) view.findViewById(R.id.scroll_bottom);

		viewHolder.titleView = (TextView) view.findViewById(R.id.product_title);
		viewHolder.companyView = (TextView) view.findViewById(R.id.production_company);

		viewHolder.priceView = (TextView) view.findViewById(R.id.sku_price);
		viewHolder.redBag = (ImageView) view.findViewById(R.id.red_bag);
		viewHolder.purchaseButton = (Button) view.findViewById(R.id.sku_button_purchase);
		viewHolder.shareButton = (ImageButton) view.findViewById(R.id.button_share);
		viewHolder.ratingBar = (FiveStarRating) view.findViewById(R.id.product_fivestar);

		viewHolder.descriptorContainer = (LinearLayout) view.findViewById(R.id.layout_content_cescriptor);
		viewHolder.ratingView = new ProductRatingView(getContext(), false);
		viewHolder.descriptorContainer.addView(viewHolder.ratingView);

		viewHolder.ratingButton = (Button) view.findViewById(R.id.sku_button_rating);
		viewHolder.griefReportButton = (Button) view.findViewById(R.id.sku_button_griefreport);

		viewHolder.screenshotContainer = (LinearLayout) view.findViewById(R.id.layout_screenshot);
		viewHolder.horizontalScroll = ((HorizontalScrollViewEx) view.findViewById(R.id.layout_horizontal_scroll_screenshot));
		// Scroll and layout changes of the screenshot strip are handled by PageReloadListener and
		// ReloadActionListener.
		viewHolder.horizontalScroll.setOnScrollChangedListener(new PageReloadListener(this));

		viewHolder.horizontalScroll.setOnLayoutChangeListener(new ReloadActionListener(this));

		viewHolder.descriptionView = (TextView) view.findViewById(R.id.product_description);
		viewHolder.legalDescriptionView = (TextView) view.findViewById(R.id.product_legal_description);
		viewHolder.legalLinkButton = (Button) view.findViewById(R.id.btn_legal_link);

		viewHolder.purchaseButton.setOnClickListener(new SubmitClickListener(this));

		shareIcon = getContext().getResources().getDrawable(R.drawable.bt_normal_square_share);
		shareIconFocused = getContext().getResources().getDrawable(R.drawable.bt_normal_square_share_f);
		viewHolder.shareButton.setOnTouchListener(new PressStateTouchListener(this));
		viewHolder.shareButton.setOnFocusChangeListener(new FocusStateListener(this));
		viewHolder.shareButton.setOnClickListener(new ActionClickListener(this));

		viewHolder.ratingButton.setOnClickListener(new FirstItemClickListener(this));
		viewHolder.griefReportButton.setOnClickListener(new PrimaryClickListener(this));
		viewHolder.legalLinkButton.setOnClickListener(new SecondaryClickListener(this));
	}

	public final void setProductId(final String productId) {
		setProductId(productId, false);
	}

	/**
	 * Results for any other product id, or a null map, are ignored, so a response for an earlier
	 * product can't overwrite the current rating.
	 */
	public final void updateRating(final String productId, final ValueMap result) {
		if (TextUtils.equals(this.productId, productId) && result != null) {
			final FiveStarRating rating = viewHolder.ratingBar;
			final Price item = result.getEntry(productId);
			bindRating(item, rating);
		}
	}

	/**
	 * A null or empty id is ignored. A new id, or force set to true, clears the views before
	 * storing it. For example, setting "A" again without force keeps the current content.
	 */
	public final void setProductId(final String productId, final boolean force) {
		if (!TextUtils.isEmpty(productId)) {
			if (force || !EncodingUtils.equalsNullable(this.productId, productId)) {
				clearViews();
			}
			this.productId = productId;
		}
	}

	@Override
	public final void onStart2() {
		Logger.markStep();
		// A reload is skipped only when the last screenshot loader exists and succeeded. Otherwise
		// everything is cleared and a fresh content request is started.
		boolean needsToStart = screenshotLoader != null && screenshotLoader.isSucceeded();
		needsToStart = !needsToStart;
		if (needsToStart) {
			// clearViews cancels contentLoader and sets it to null, so it has to run before
			// requestDetail, or the new task would be lost.
			clearViews();
			requestDetail(productId);
			contentLoader.start();
		}
		// The screenshot container is attached to the main presenter on start and detached in
		// onStop2.
		if (viewHolder.screenshotContainer != null) {
			GlobalState.getMainScreen().onViewAttached(viewHolder.screenshotContainer);
		}
	}

	@Override
	public final void onStop2() {
		Logger.markStep();
		final MainPresenter presenter = GlobalState.getMainScreen();
		// Detaching needs both the container and the presenter.
		if (viewHolder.screenshotContainer != null
				&& presenter != null) {
			presenter.onViewDetached(viewHolder.screenshotContainer);
		} else {
			Logger.markStep();
		}
	}

	@Override
	protected final void onDestroy() {
		super.onDestroy();
		// Cancels every loader and drops the data, then releases the action listener passed to
		// initView.
		clearViews();
		detailParams = null;
	}

	@Override
	protected final void onPause() {
		super.onPause();
		// Pausing cancels everything and prepares a new content request, which is started only if
		// the view still reports itself started.
		clearViews();
		contentLoader = null;
		requestDetail(productId);

		// if necessary, start loading
		if (isStarted()) {
			contentLoader.start();
		}
	}

	public final String getProductId() {
		return productId;
	}

	/**
	 * Creates a new content request when there is none or the current one reports isReady. The
	 * task is then started only when it reports isIdle, so a task that is already running is not
	 * started again.
	 */
	public final void reloadDetail() {
		if (contentLoader == null || contentLoader.isReady()) {
			requestDetail(productId);
		}
		if (contentLoader.isIdle()) {
			contentLoader.start();
		}
	}

	/**
	 * Hides the view, cancels and nulls all four loaders, and drops product and productDetail. It
	 * is safe to call repeatedly, since each loader is checked for null first.
	 */
	public final void clearViews() {
		Logger.markStep();
		final View view = getView();
		if (view != null) {
			view.setVisibility(View.INVISIBLE);
		}

		if (contentLoader != null) {
			contentLoader.cancel();
			contentLoader = null;
		}
		if (productLoader != null) {
			productLoader.cancel();
			productLoader = null;
		}
		if (ratingLoader != null) {
			ratingLoader.cancel();
			ratingLoader = null;
		}
		if (screenshotLoader != null) {
			screenshotLoader.cancel();
			screenshotLoader = null;
		}

		product = null;
		productDetail = null;

		// The widgets are reset only when the launch mode is 0. In any other mode the old text and
		// buttons stay in place, hidden with the view.
		if (GlobalState.getLaunchMode() == 0) {

			viewHolder.thumbnails.clear();

			if (viewHolder.screenshotContainer != null) {
				viewHolder.screenshotContainer.removeAllViews();
			}

			viewHolder.companyView.setText("");
			viewHolder.priceView.setText("");
			viewHolder.redBag.setVisibility(View.GONE);
			viewHolder.purchaseButton.setVisibility(View.GONE);
			viewHolder.shareButton.setVisibility(View.GONE);
			viewHolder.ratingBar.setVisibility(View.GONE);
			viewHolder.ratingButton.setVisibility(View.GONE);
			viewHolder.griefReportButton.setVisibility(View.GONE);
			viewHolder.descriptionView.setText("");
			viewHolder.legalDescriptionView.setText("");
			viewHolder.scrollView.smoothScrollTo(0, 0);
			if (viewHolder.detailScrollView != null) {
				viewHolder.detailScrollView.smoothScrollTo(0, 0);
			}
		}
	}
}
