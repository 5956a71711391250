/*
 * Shows one store product's details and drives the rating, purchase and download flows for it.
 * setItem fills a lightweight ContentEntry2 from the selected entry and points the
 * ProductDetailView at its id; that view is built in createContent with a ProductActionHandler,
 * which later replaces product with the loaded details. The listener fields are created once in
 * the constructor and shared with the static helpers, which take the page as a parameter.
 * startPurchase checks the network and sign-in, then chooses the download screen, a quick purchase
 * or a full purchase confirmation. onDestroy drops product, item, rating data and the callback.
 */
package com.ralverio.psstore.ui.psmstore;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralverio.psstore.R;
import com.ralverio.psstore.ui.framework.cmd.DialogFactory;
import com.ralverio.psstore.ui.main.FailureCallback;
import com.ralverio.psstore.ui.main.MainPresenter;
import com.ralverio.psstore.ui.main.ServiceCallback;
import com.ralverio.psstore.ui.psmui.DownloadActivity2;
import com.ralverio.psstore.ui.store.PurchaseConfirmationActivity;
import com.ralverio.psstore.ui.widget.GameRatingBar;
import com.ralverio.psstore.util.DensityResourceResolver;
import com.ralverio.psstore.util.GlobalState;
import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.NetworkUtil;
import com.draratro.snei.np.android.core.common.nav.model.SessionInfo;
import com.draratro.snei.np.android.game.util.ImageSize;

import unnamed.BaseView;
import unnamed.BasePresenter;
import unnamed.BitmapItem;
import unnamed.ContentEntry2;
import unnamed.ContentPartEntry;
import unnamed.ListUtils;
import unnamed.MetaDetails;
import unnamed.NavSessionManager2;
import unnamed.PageNavigator;
import unnamed.SessionRegistry;
import unnamed.StoreItem;
import unnamed.TaskFactory2;
import unnamed.ExitAction;

/**
 * ストア商品詳細画面.<br>
 * 商品の詳細情報を表示する画面.<br>
 */
public class ProductPage extends BasePresenter implements ContentPane, CategoryNavigator {
  /** Logger */
  static final String TAG = ProductPage.class.getSimpleName();

  /** 商品詳細情報。クリックイベント発生時とロード完了時にセットされる。destroyで解除。 */
  ContentEntry2 product;
  /** 商品情報。選択時にセットされる。destroyで解除。 */
  BitmapItem item;
  /** 購入処理用商品情報 */
  StoreItem ratingInfo;
  /**
   * 商品詳細情報の再取得後に購入処理を行うかを判定するのに用いる.
   */
  boolean pendingPurchase;
  /** エラーダイアログ表示を抑止するかの判定に用いる商品ID */
  String productId;

  /** Activity結果リスナ */
  FailureCallback mainStateListener;
  /** 未ログイン時ダイアログのOKリスナ */
  DialogInterface.OnClickListener okClickListener;
  /** ダイアログのクリックリスナ */
  DialogInterface.OnClickListener cancelClickListener;
  /** ダイアログのキャンセルリスナ */
  DialogInterface.OnCancelListener dismissListener;
  /** 通信エラー時のリスナ */
  ServiceCallback errorListener;
  /** 評価送信時の通信エラーリスナ */
  ServiceCallback warningListener;

  /** DetailDataCallback */
  DetailDataCallback callback;


  /**
   * nextHandler becomes callback, which ProductActionHandler notifies when details load; onDestroy
   * clears it.
   */
  public ProductPage(final PageNavigator glue, final DetailDataCallback nextHandler) {
    super(glue);
    // var
    product = null;
    item = null;
    ratingInfo = null;
    pendingPurchase = false;
    productId = null;

    // listener
    mainStateListener = new ActivityResultHandler(this);
    // Every listener is built with this page, and the static helpers reach them through these
    // fields instead of creating new ones.
    okClickListener = new SigninClickListener(this);
    cancelClickListener = new RetryClickListener(this);
    dismissListener = new RetryCancelListener(this);
    errorListener = new SessionStateListener(this);
    warningListener = new NoOpSessionListener(this);

    // data
    this.callback = nextHandler;
  }


  /**
   * 評価ダイアログを生成する.<br>
   */
  static Dialog createEvaluateDialog(final ProductPage page, final ContentEntry2 details,
      final BitmapItem content) {
    final MainPresenter main = GlobalState.getMainScreen();
    final EvaluateDialog dialog = new EvaluateDialog(main.getActivity2());
    // The layout is resolved for the screen density first and inflated with no parent, so the
    // root's own layout parameters are not applied.
    final ViewGroup root = (ViewGroup) main.getActivity2().getLayoutInflater()
        .inflate(DensityResourceResolver.resolveResourceId(main.getActivity2(),
            R.layout.dialog_evaluate), null);
    dialog.setContentView(root);
    final TextView titleView = (TextView) root.findViewById(R.id.content_title);
    final TextView publisherView = (TextView) root.findViewById(R.id.content_publisher);
    final Button okButton = (Button) root.findViewById(R.id.ok_button);
    final Button cancelButton = (Button) root.findViewById(R.id.cancel_button);
    final GameRatingBar ratingBar = (GameRatingBar) root.findViewById(R.id.rating_bar);
    titleView.setText(details.getTitle());
    publisherView.setText(details.getThumbnailUrl());
    // Set before any listener is attached, so this starting value of 3.0 does not reach
    // MinRatingBarListener.
    ratingBar.setRating(3.0F);
    ratingBar.setOnRatingBarChangeListener(new MinRatingBarListener(page));
    // The submit listener keeps the bar itself, so it reads the rating at tap time rather than the
    // starting value.
    okButton.setOnClickListener(
        new RatingSubmitListener(page, details, ratingBar, content, dialog));
    cancelButton.setOnClickListener(new CancelDialogClickListener(page, dialog, details));
    final ImageView imageView = (ImageView) root.findViewById(R.id.content_image);
    final ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
    // Placeholder drawable shown until ScreenshotImageCallback receives the real image.
    imageView.setImageDrawable(
        page.getContext().getResources().getDrawable(R.drawable.loading_icon));
    // The image is requested at the width and height taken from the image view's inflated layout
    // params.
    dialog.getTask().startRequest(layoutParams.width, details.getImageUrl(),
        layoutParams.height, 0, new ScreenshotImageCallback(page, imageView));
    return dialog;
  }


  /**
   * 商品詳細情報の表示用項目のみを複製する.<br>
   */
  static ContentEntry2 copyProduct(final ContentEntry2 source) {
    // Only the four fields set below are filled; SKUs and every other field keep ContentEntry2's
    // defaults.
    final ContentEntry2 copy = new ContentEntry2();
    copy.setContentId(source.getContentId());
    copy.setTitle(source.getTitle());
    copy.setAuthor(source.getThumbnailUrl());
    copy.setImageUrl(source.getImageUrl());
    return copy;
  }


  /**
   * ログイン状態を確認し、ダウンロード画面または購入確認画面へ遷移する.<br>
   */
  static void startPurchase(final ProductPage page, final MetaDetails skuInfo,
      final StoreItem storeItem) {
    final MainPresenter main = GlobalState.getMainScreen();
    if (!NetworkUtil.isNetworkAvailable(page.getContext())) {
      // Without a network the flow stops at an error dialog reported to errorListener.
      showError(page.errorListener);
    } else {
      final NavSessionManager2 sessionManager = SessionRegistry.getStoreSession();
      // A missing session manager is treated the same as being signed out.
      final SessionInfo sessionInfo =
          sessionManager != null ? sessionManager.getSessionInfo() : null;
      // ログインしているかを判定
      final boolean isSignedIn = sessionInfo != null && !sessionInfo.getGuest();
      if (!isSignedIn) {
        // 未ログインの場合
        main.showConfirmDialog(-2146955154, page.okClickListener,
            DialogFactory.DEFAULT_CANCEL_LISTENER);
      } else {
        // ダウンロードボタンかどうか
        final boolean isDownload = ListUtils.isEmptyItem(skuInfo);
        // 購入済みかどうか
        final long sku = skuInfo.getEndTime();
        // Any bit from bit 31 upward counts as purchased: for example 0x80000000 masked with
        // ~0x7fffffff stays non-zero, while 0x7fffffff masks to zero.
        final boolean isPurchased = (sku & ~0x7fffffffL) != 0L;
        // Tests bit 30 alone: an end time of 0x40000000 sets it, so that SKU also goes to the
        // download screen.
        final boolean isPlatinum = (sku & 0x40000000L) != 0L;

        Logger.markStep();
        Intent intent;
        int requestCode;

        // Order matters here: purchased or bit-30 SKUs take the download path even when isDownload
        // is true, and only the remaining SKUs split on isDownload.
        if (isPurchased || isPlatinum) {
          // ダウンロード画面へ遷移
          intent =
              DownloadActivity2.createIntent(page.getContext(), page.product.getTitle(),
                  page.product.getTitle(), storeItem.getContentId(),
                  page.product.getImageUrl(), null, null, page.product.getThumbnailUrl());
          requestCode = 1012;
        } else if (isDownload) {
          // Quick Purchase
          intent = new Intent(page.getContext(), PurchaseConfirmationActivity.class);
          intent.putExtra("SkuId", skuInfo.getSkuId());
          intent.putExtra("QuickPurchaseFlag", true);
          intent.putExtra("TitleId", storeItem.getContentId());
          intent.putExtra("AppName", page.product.getTitle());
          intent.putExtra("ShortAppName", page.product.getTitle());
          intent.putExtra("IconUrl", page.product.getImageUrl());
          intent.putExtra("Developer", page.product.getThumbnailUrl());
          intent.putExtra("PackageSize", storeItem.getReleaseDate());
          requestCode = 1011;
        } else {
          // 購入確認
          intent = new Intent(page.getContext(), PurchaseConfirmationActivity.class);
          intent.putExtra("SkuId", skuInfo.getSkuId());
          intent.putExtra("RatingLogoUrl", storeItem.decryptKey(ImageSize.M));
          intent.putExtra("TitleId", storeItem.getContentId());
          intent.putExtra("AppName", page.product.getTitle());
          intent.putExtra("ShortAppName", page.product.getTitle());
          intent.putExtra("IconUrl", page.product.getImageUrl());
          intent.putExtra("Developer", page.product.getThumbnailUrl());
          intent.putExtra("PackageSize", storeItem.getReleaseDate());
          requestCode = 1011;
        }
        // The result comes back to mainStateListener with the request code chosen above.
        main.startActivityWithCallback(intent, requestCode, page.mainStateListener);
      }
    }
  }


  /**
   * DialogProviderによるダイアログ表示を要求する.<br>
   */
  static void requestDialog(final ProductPage page) {
    // Shows dialog fragment 10001, built by a DialogProvider bound to this page.
    GlobalState.getMainScreen().showDialogFragment(10001, null, new DialogProvider(page));
  }


  // //==========================
  // ナビゲータ
  // //==========================

  @Override
  public final void selectCategory(final String contentId) {
    // Assumes the content view is the ProductDetailView created in createContent.
    final ProductDetailView vh = (ProductDetailView) getContent();
    vh.setProductId(contentId);
  }


  @Override
  public final void setItem(final BitmapItem argItem) {
    this.item = argItem;
    final ContentPartEntry entry = (ContentPartEntry) argItem;

    // view
    final ProductDetailView vh = (ProductDetailView) getContent();
    // Unlike selectCategory, this uses the two-argument form with the flag set to true.
    vh.setProductId(entry.getProductId(), true);

    // Moving to a different product clears the stored productId, so load errors for the new
    // product can show the dialog again; staying on the same product keeps the suppression.
    if (productId != null && !productId.equals(entry.getProductId())) {
      productId = null;
    }

    // The existing object is reused and its fields overwritten. Fields not set here, such as SKUs,
    // carry over from the previous product until onProductUpdated replaces it.
    if (product == null) {
      product = new ContentEntry2();
    }

    // data
    product.setContentId(entry.getProductId());
    product.setTitle(entry.getTitle2());
    product.setAuthor(entry.getLink());
    product.setTarget(entry.getTarget());
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public void onStart2() {
    Logger.markStep();
    super.onStart2();
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public void onStop2() {
    Logger.markStep();
    super.onStop2();
    // Cancels this page's factory tasks whenever the page stops.
    getFactory().cancelAll();
  }


  @Override
  public final void refresh() {

  }


  @Override
  protected final TaskFactory2 createFactory() {
    // Each page gets its own TaskFactory2 bound to its context.
    return new TaskFactory2(getContext());
  }


  @Override
  protected final BaseView createContent() {
    final ProductDetailView view = new ProductDetailView(getContext(), getFactory());
    // The handler needs both the page and the view, so it can only be created once the view
    // exists.
    view.initView(new ProductActionHandler(this, view));
    return view;
  }


  @Override
  public final void onDestroy() {
    // Listener fields stay in place; only the data references and the callback are released.
    Logger.markStep();
    callback = null;
    product = null;
    item = null;
    ratingInfo = null;
  }


  static void showError(final ServiceCallback errorListener2) {
    // Shows the error for this fixed code with ExitAction.NOP and reports to the listener passed
    // in.
    GlobalState.getMainScreen().handleTerminate(-2146955240, errorListener2, ExitAction.NOP);
  }
}
