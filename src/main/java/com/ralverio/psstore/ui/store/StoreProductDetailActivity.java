/*
 * Shows the detail screen for one store product: onCreate binds the views and category gallery,
 * onResume calls requestData when a retrieve or reconstruct is pending, and the query callbacks
 * either render the first SKU or open an error dialog. Each query returns an integer token kept in
 * pendingTokens. A success reply is rendered only if its token is still pending, and onPause
 * cancels and clears all tokens so later replies are dropped. The purchase path runs through
 * startPurchase to sign-in, download or confirmation; onActivityResult then sets doRetrieve, and
 * after sign-in also pendingPurchase, so the next onResume reloads the product and resumes the
 * purchase. While inRecovering is true, requestData sends nothing and success replies are stored
 * but not shown.
 */
package com.ralverio.psstore.ui.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralverio.psstore.R;
import com.ralverio.psstore.ui.store.dialog.error.handler.PrimaryErrorHandler;
import com.ralverio.psstore.ui.store.dialog.error.handler.SecondaryErrorHandler;
import com.ralverio.psstore.ui.store.dialog.error.handler.TertiaryErrorHandler;
import com.ralverio.psstore.util.DialogBuilder;
import com.ralverio.psstore.util.LogUtil;
import com.ralverio.psstore.util.StoreGlobals;
import com.ralverio.psstore.widget.GalleryVerticalScaleAlpha;
import com.draratro.snei.np.android.client.a.b.a;
import com.draratro.snei.np.android.client.a.b.b;
import com.draratro.snei.np.android.core.common.nav.model.SessionInfo;
import com.draratro.snei.np.android.core.common.nav.model.cam.ServiceEntitlement;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * コンテンツ詳細 画面.
 * 
 */
public class StoreProductDetailActivity extends StoreBaseActivity implements StoreErrorListener,
		com.draratro.snei.np.android.client.common.b.o {

	/** ログ用 TAG. */
	static final String TAG = StoreProductDetailActivity.class.getSimpleName();

	/** 商品情報取得API. */
	private com.draratro.snei.np.android.client.a.a_2 queryClient;
	/** リクエストID のキャッシュ. */
	private ArrayList pendingTokens = new ArrayList();

	/** Thread 機能. */
	Handler								handler			= new Handler();

	/** onResume で画面を終了するかどうか. */
	boolean								shouldFinish	= false;

	/** 再取得フラグ. */
	private boolean						doRetrieve		= false;

	/** ギャラリーの選択位置 (Intent で受け取る). */
	int									position		= 0;

	/**
	 * First set to productInfo.f(), then overwritten in the same callback with the combined name
	 * built from the first SKU.
	 */
	TextView							titleView;

	/** ProductID. */
	String								productId;

	TextView							companyView, priceView;

	Button							purchaseButton;

	/**
	 * The spacer and the entitlement container are made visible together, and only when a service
	 * entitlement matches productId.
	 */
	LinearLayout					spacerView, entitlementContainer;

	/** 商品情報. */
	private a				productInfo;

	/** Red-Bag view. */
	ImageView						redBagView;
	ProductRatingView				ratingView;
	TextView						descriptionView = null;
	TextView						legalView = null;

	ProductDetailLoader	detailLoader = null;

	/** カテゴリのギャラリー. */
	GalleryVerticalScaleAlpha		galleryView = null;


	/** 商品情報 data 取得のリスナー. */
	private ProductDataListener dataListener = new ProductDataListener(this);


	/**
	 * 無料 SKU かどうか.
	 * 
	 * @param sku
	 * @return true: 無料
	 */
	private static boolean isFree(b sku) {
		// A zero from c() counts as free; the display path shows msg_free on the same zero test.
		return sku.c() == 0L;
	}

	/**
	 * 商品情報を取得.
	 */
	final void requestData() {
		// With no productId only a log line is written, so no progress indicator is left showing.
		if (productId == null) {
			LogUtil.debug(TAG, "mProductId is null");
		} else {
			LogUtil.debug(TAG, "ProductID=%s, mInRecovering=%b", productId, inRecovering);
			if (!inRecovering) {
				// 商品検索.
				showProgress();
				// The returned token identifies this request in the callbacks, so a reply to a
				// request cancelled in onPause can be told apart and ignored.
				int token = queryClient.a(productId, this);
				pendingTokens.add(token);
			}
		}
	}

	/**
	 * Token の削除.
	 * 
	 * @param token
	 * @return 削除できた場合 true
	 */
	private boolean removeToken(int token) {
		// Boxing with Integer.valueOf selects remove(Object); a bare int would call remove(int
		// index) and delete by position instead.
		return pendingTokens.remove(Integer.valueOf(token));
	}

	/** エラーからの回復中かどうか. */
	boolean inRecovering;

	/** サインイン後に購入を行うかどうか. */
	private boolean pendingPurchase = false;

	/**
	 * 購入.
	 */
	final void startPurchase() {

		categoryCache.cancelLoading();

		boolean isSignedIn = false;
		// Counts as signed in only when the client exists, has a session, and that session is not
		// a guest one.
		com.draratro.snei.np.android.client.common.c.c commClient = com.draratro.snei.np.android.client.common.c.l.a();

		if (commClient != null) {
			SessionInfo session = commClient.e();
			// Signed in means the client exists and has a session that is not a guest one.
			if (session != null && !session.getGuest()) {
				isSignedIn = true;
			}
		}

		if (isSignedIn == false) {
			// サインインしていない場合はサインイン画面へ.
			Intent intent = new Intent(this, SigninActivity.class);
    		intent.putExtra("GuestSignIn", false);
			// Request code 0 is the sign-in case; a RESULT_OK sets pendingPurchase so the purchase
			// resumes after the product is reloaded.
			startActivityForResult(intent, 0);
		} else {
			Intent intent = null;
			int requestCode = 0;

			ArrayList skus = productInfo.h();
			b  sku = null;
			// Only the first SKU is used, as in the display callback.
			if (skus != null && skus.size() > 0) {
				sku = (b) skus.get(0);
			}
			boolean isFreeProduct = isFree(sku);
			long extraFlags = sku.b();
			// The first test is true when any bit at or above bit 31 is set, the second when bit
			// 30 is set; for example 0x80000000L or 0x40000000L goes to DownloadActivity, while
			// 0x10000000L falls through to the confirmation branches.
			if ((extraFlags & ~0x7fffffffL) != 0 || (extraFlags & 0x40000000L) != 0) {
				// DL
				intent = new Intent(getApplicationContext(), DownloadActivity.class);
				intent.putExtra("sku_id", sku.d());
				requestCode = 20;
			} else if (isFreeProduct) {
				intent = new Intent(getApplicationContext(), PurchaseConfirmationActivity.class);
				intent.putExtra("SkuId", sku.d());
				intent.putExtra("QuickPurchaseFlag", true);
				requestCode = 10;
			} else {
				intent = new Intent(getApplicationContext(), PurchaseConfirmationActivity.class);
				intent.putExtra("SkuId", sku.d());
				requestCode = 10;
			}
			startActivityForResult(intent, requestCode);
		}
	}

	/**
	 * 商品情報の表示をクリア.
	 */
	void clearProductViews() {
		titleView.setText("");
		companyView.setText("");
		spacerView.setVisibility(View.GONE);
		redBagView.setVisibility(View.GONE);
		priceView.setText("");
		purchaseButton.setVisibility(View.GONE);
		ratingView.setVisibility(View.INVISIBLE);
		entitlementContainer.setVisibility(View.GONE);
		legalView.setText("");
		descriptionView.setText("");
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.debug(TAG, "requestCode=%d, resultCode=%d, intent=%s", requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);

		// Sign-in (0) and purchase confirmation (10) trigger a reload on RESULT_OK; no other
		// request code changes any flag.
		switch(requestCode) {
		case 0:
			if(resultCode==android.app.Activity.RESULT_OK){
				pendingPurchase = true;
				doRetrieve = true;
			}
			break;
		case 10:
			if(resultCode==android.app.Activity.RESULT_OK){
				doRetrieve = true;
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle icicle) {

		// Android requires window features to be requested before content is added, so this call
		// comes ahead of super.onCreate and the inflation below.
		requestWindowFeature(5);

		super.onCreate(icicle);

		// The base onCreate may already have finished the activity; binding views is then skipped.
		if (isFinishing()) {
			return;
		}

		{
			com.draratro.snei.np.android.client.common.c.c comm = com.draratro.snei.np.android.client.common.c.l.a();
	
		// When c() on the client returns false the screen hands off to the navigator and returns
		// before any view is bound.
		if (comm.c()==false) {

			StoreGlobals.getNavigator().goToTop((Context) this, 1);

			return;
		}
	}

		// レイアウト.
		getLayoutInflater().inflate(R.layout.product_detail_activity,
				(FrameLayout) findViewById(R.id.layout_main_area), true);

		// 画面表示用の Handler 初期化.
		position = getIntent().getIntExtra("Position", 0);
		handler = new Handler();

		detailLoader = new ProductDetailLoader(this);
		galleryView = (GalleryVerticalScaleAlpha) findViewById(R.id.gallery_category);
		ProductGalleryAdapter adapter = categoryCache.getGalleryAdapter();
		galleryView.setAdapter(adapter);
    	galleryView.setOnItemSelectedListener(new GalleryItemSelectedListener(this));
    	// Restores the gallery to the position passed in the Intent, 0 when absent.
    	galleryView.setSelection(position);

		// 画面左上: タイトルなし
		setTitle("");

		// ユーザーインターフェース参照の取得.
		titleView = (TextView) findViewById(R.id.product_title);
		companyView = (TextView) findViewById(R.id.production_company);
			priceView = (TextView) findViewById(R.id.sku_price);
			spacerView = (LinearLayout) findViewById(R.id.product_spacer);
			purchaseButton = (Button) findViewById(R.id.sku_button_purchase);
				purchaseButton.setOnClickListener(new PurchaseButtonClickListener(this));
				redBagView = (ImageView) findViewById(R.id.red_bag);
			entitlementContainer = (LinearLayout) findViewById(R.id.service_entitlements);
		ratingView = (ProductRatingView) findViewById(R.id.product_rating);
		descriptionView = (TextView) findViewById(R.id.product_description);
		legalView = (TextView) findViewById(R.id.product_legal_description);

		queryClient = com.draratro.snei.np.android.client.a.a_2.c();
	}

	@Override
	public final void a(int errorCode) {
		// The code is logged as eight hex digits, so 0x80 appears as 00000080.
		LogUtil.debug(TAG, "error=%08x", errorCode);
	}

	@Override
	public final void a(int token, int errorCode) {
		LogUtil.error(TAG, "onQueryError: %d", errorCode);

		// Dropping the token keeps pendingTokens limited to requests still awaiting a reply.
		removeToken(token);
		hideProgress();

		// 商品情報の取得に失敗した場合、リカバリーする.
		inRecovering = true;

		QueryErrorDialogListener listener = new QueryErrorDialogListener(this);
		DialogBuilder query = new DialogBuilder(this);
		query.addErrorHandler(PrimaryErrorHandler.class);
		query.addErrorHandler(SecondaryErrorHandler.class);
		query.addErrorHandler(TertiaryErrorHandler.class);
		query.setMessage(errorCode);
		query.setMode(1);
		query.setListener(listener);
		showErrorDialog(query.build());
	}

	@Override
	public final void a(int token, Bundle req, Object res) {
		a product = (a) res;
		LogUtil.debug(TAG, "token=%d, entity id=%s", token, product.e());

		// A token not in the list, such as one cancelled in onPause, makes the whole reply
		// ignored.
		if (removeToken(token)) {
			// Clearing the flag here stops the next onResume from issuing the same reload again.
			if (isReconstructRequired()) {
				clearReconstructRequired();
			}

			// データを保持.
			productInfo = product;

			hideProgress();

			LogUtil.debug(TAG, "mInRecovering=%b", inRecovering);

			if (! inRecovering) {
				// データの表示.
				titleView.setText(productInfo.f());
				companyView.setText(productInfo.g());

				com.draratro.snei.np.android.client.common.d.i contentRatingInfo = productInfo.c();
				if (contentRatingInfo != null) {
					ratingView.setVisibility(View.VISIBLE);
					ratingView.setRatingInfo(contentRatingInfo, this);
				} else {
					ratingView.setVisibility(View.INVISIBLE);
				}

				// SKU が 0 かどうかをチェック
				ArrayList skuList = productInfo.h();
				// With an empty SKU list the screen reports it through notifyNoSku and closes.
				if (skuList.size() > 0) {
					// SKU.
					com.draratro.snei.np.android.client.common.d.r skuRef = (com.draratro.snei.np.android.client.common.d.r) skuList.get(0);
					b sku = (b) skuRef;

					{
						TextView prodNameTitle = titleView;

						String productName = productInfo.f();
						String companyName = skuRef.e();

						StringBuilder builder = new StringBuilder();
						// The name comes from productInfo.f() and the bracketed part from
						// skuRef.e(): "Game" and "Maker" give "Game(Maker)", an empty name gives
						// "(Maker)", and an empty second value gives just "Game".
						if (TextUtils.isEmpty(productName)) {
							if (TextUtils.isEmpty(companyName)) {
								builder.append("");
							} else {
								builder.append(MessageFormat.format("{0}({1})", "", companyName));
							}
						} else {
							if (TextUtils.isEmpty(companyName)) {
								builder.append(productName);
							} else {
								builder.append(MessageFormat.format("{0}({1})", productName, companyName));
							}
						}
						prodNameTitle.setText(builder.toString());
					}

					if (sku.c() == 0) {
						priceView.setText(R.string.msg_free);
					} else {
						// A non-zero value from c() is formatted by the client's a().a(long)
						// before display.
						String localizedPrice = com.draratro.snei.np.android.client.common.c.l.a().a().a(sku
								.c());
						priceView.setText(localizedPrice);
					}

					// 購入ボタンのテキストと表示状態の決定.
					boolean isFree = isFree(sku);

					// This sets the default button; the flag checks below may override its
					// visibility and text.
					if (sku.a() == 1L) {
						if (isFree) {
							purchaseButton.setText(R.string.msg_download_vb);
						} else {
							purchaseButton.setText(R.string.msg_buy_now);
						}
						purchaseButton.setVisibility(View.VISIBLE);
					} else {
						purchaseButton.setText(R.string.msg_download_vb);
						purchaseButton.setVisibility(View.GONE);
					}
					redBagView.setVisibility(View.GONE);

					// [SKU flag]
					long extraFlags = sku.b();
					// Only the first matching test applies, highest bits first: 0x80000000L shows
					// the button and the red bag, 0x40000000L shows the button with its text
					// unchanged, 0x10000000L forces the download text, and 0x20000000L picks text
					// by isFree.
					if ((extraFlags & ~0x7fffffffL) != 0) {
						purchaseButton.setVisibility(View.VISIBLE);
						redBagView.setVisibility(View.VISIBLE);
					} else if ((extraFlags & 0x40000000L) != 0) {
						purchaseButton.setVisibility(View.VISIBLE);
					} else if ((extraFlags & 0x10000000L) != 0) {
						purchaseButton.setText(R.string.msg_download_vb);
						purchaseButton.setVisibility(View.VISIBLE);
					} else if ((extraFlags & 0x20000000L) != 0) {
						if (isFree) {
							purchaseButton.setText(R.string.msg_download_vb);
						} else {
							purchaseButton.setText(R.string.msg_buy_now);
						}
						purchaseButton.setVisibility(View.VISIBLE);
					}

					boolean isVisible;
					if (purchaseButton.getVisibility() == View.VISIBLE) {
						isVisible = true;
					} else {
						isVisible = false;
					}

					LogUtil.debug(TAG, "skuButtonVisible: %b, productid: %s", isVisible, productId);
					// When the button is hidden the spacer and container are left as they were;
					// the entitlement step below sets them either way.
					if (isVisible) {
						// 非表示
						spacerView.setVisibility(View.GONE);
						entitlementContainer.setVisibility(View.GONE);
					}

					// エンタイトルメント (サービスエンタイトルメント) をレイアウトに追加する.
					// サービスエンタイトルメントを取得.
					List list = StoreGlobals.getServiceEntitlements();
					List<ServiceEntitlement> matches = new ArrayList<ServiceEntitlement>();
					for (Iterator iter = list.iterator(); iter.hasNext(); ) {
						ServiceEntitlement se = (ServiceEntitlement) iter.next();
						// This is a prefix test, so productId "AB1" matches both "AB1-X" and
						// "AB12".
						if (se.a.startsWith(productId)) {
							matches.add(se);
							LogUtil.debug(TAG, "match: %s", se.a);
						} else {
							LogUtil.debug(TAG, "not match: %s", se.a);
						}
					}

					if (matches.size() > 0) {
						// サービスエンタイトルメントが存在する.
						purchaseButton.setVisibility(View.GONE);
						spacerView.setVisibility(View.VISIBLE);

						// エンタイトルメント欄にボタンを追加.
						entitlementContainer.removeAllViews();
						entitlementContainer.setVisibility(View.VISIBLE);
						int i = 0;
						for (Iterator iter = matches.iterator(); iter.hasNext(); ) {
							ServiceEntitlement se = (ServiceEntitlement) iter.next();

							// エンタイトルメントのアイテムレイアウトを読み込み.
							View item = View.inflate(this, R.layout.listitem_service_entitlement, null);

							// エンタイトルメント名.
							String name = se.h;
							((TextView) item.findViewById(R.id.entitle_name)).setText(name);

							// Download ボタン.
							Button downloadButton = (Button) item.findViewById(R.id.button_download);
							// 名称は Download で固定.
							downloadButton.setText(R.string.msg_download_vb);
							downloadButton.setVisibility(View.VISIBLE);
							// Each listener keeps its own entitlement, so every row downloads its
							// own item.
							downloadButton.setOnClickListener(new EntitlementDownloadClickListener(this, se));

							entitlementContainer.addView(item);
							LogUtil.debug(TAG, "ADD VIEW: mServiceEntitlement (%d)", i++);
						}
					} else {
						spacerView.setVisibility(View.GONE);
						entitlementContainer.setVisibility(View.GONE);
					}

					// Html.fromHtml turns the markup into styled spans for the TextView.
					Spanned descText = Html.fromHtml(productInfo.a());
					descriptionView.setText(descText);
					Spanned legalDescText = Html.fromHtml(productInfo.b());
					legalView.setText(legalDescText);

					if (pendingPurchase) { // サインイン後.
						// The flag is reset before startPurchase, so later reloads do not start
						// another purchase.
						pendingPurchase = false;
						startPurchase();
					}
				} else {
					notifyNoSku();

					Log.w(TAG, "no sku");
					finish();
				}
			}
		}
	}


	@Override
	public void onPause() {
		super.onPause();

		if (categoryCache != null) {
			categoryCache.stopLoading();
		}

		// Each outstanding request is cancelled and the list emptied, so any reply that still
		// arrives fails removeToken and is ignored.
		for (Iterator iter = pendingTokens.iterator(); iter.hasNext();) {
			queryClient.b((Integer) iter.next());
		}
		pendingTokens.clear();
	}

	@Override
	public void onResume() {
		super.onResume();

		// shouldFinish takes priority: the screen returns to the top screen and closes without
		// loading.
		if (shouldFinish) {
			StoreGlobals.getNavigator().goToTop(getApplication(), 1);
			finish();
		} else {
			// A pending retrieve wins over reconstruct; when neither applies, only the gallery
			// selection is restored.
			if (doRetrieve) {
				doRetrieve = false;
				LogUtil.debug(TAG, "mDoRetrieve is true, RETRIEVE DATA: %d", position);

				requestData();
			} else if (isReconstructRequired()) {
				LogUtil.debug(TAG, "RECONSTRUCT CATEGORY LIST");
				requestData();
				clearReconstructRequired();
			} else {
				LogUtil.debug(TAG, "SET SELECTION: %d", position);
				galleryView.setSelection(position);
			}

			// The window starts two items before position when possible: position 7 gives start 5,
			// position 2 gives 0, and positions 0 or 1 keep their own value; the count passed is
			// always 5.
			int cacheItemCount = 5;
			int cacheStartIndex = position;
			if (cacheStartIndex >= cacheItemCount - 3) {
				cacheStartIndex -= (cacheItemCount - 3);
			}
			categoryCache.prefetch(cacheStartIndex, cacheItemCount);
		}
	}


	/**
	 * 動作開始.
	 */
	@Override
	public void onStart() {
		super.onStart();

		if (categoryCache != null) {
			// Added here and removed in onStop, so the listener is registered only while the
			// activity is started.
			categoryCache.addListener(dataListener);
		}
	}


	/**
	 * 動作停止.
	 */
	@Override
	public void onStop() {
		super.onStop();

		if (categoryCache != null) {
			categoryCache.removeListener(dataListener);
		}
	}
}
