/*
 * Shows the purchase confirmation dialog for the first purchase item of the spec's
 * TransactionResult. execute drops the cached view and re-shows the dialog under request code
 * 1130. createDialog wraps the inflated layout in a PurchaseConfirmDialog and wires all four
 * buttons to one PurchaseButtonClickListener and cancelling to PurchaseCancelListener.
 * onPrepareDialog fills the product, price, wallet and account sections, then arms the scroll-down
 * tracking. User choices end up in setState: 1 to confirm, 3 to decline or cancel, and 1000 on a
 * successful result for request 0.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralverio.psstore.AppBaseActivity;
import com.ralverio.psstore.R;
import com.ralverio.psstore.ui.widget.ScrollViewEx;
import com.ralverio.psstore.util.DensityResourceResolver;
import com.ralverio.psstore.util.Logger;
import com.draratro.snei.np.android.core.common.nav.model.AccountInfo;
import com.draratro.snei.np.android.core.common.nav.model.CurrencyInfo;
import com.draratro.snei.np.android.core.common.nav.model.SessionInfo;
import com.draratro.snei.np.android.core.common.nav.model.transaction.PurchaseItemInfo;
import com.draratro.snei.np.android.core.common.nav.model.transaction.SkuDetailedInfo;
import com.draratro.snei.np.android.core.common.nav.model.transaction.TransactionResult;

import java.text.MessageFormat;

public class PurchaseConfirmCommand extends BaseDialogCommand
{
    /**
     * True when assertions are off for this class. The AssertionError branches below throw only
     * with assertions enabled; otherwise missing data just leaves that section unfilled.
     */
    static final boolean assertionsDisabled = !PurchaseConfirmCommand.class.desiredAssertionStatus();

    public PurchaseConfirmCommand()
    {
        // The same code goes to the base command and into requestCode, which selects this dialog
        // in execute, createDialog, onPrepareDialog and onActivityResult.
        super(1130);
        requestCode = 1130;
    }

    /**
     * Example: items whose first SKU id is "A1" give "A1". A null transaction, or a null or empty
     * item list, gives an empty string. The spec must implement ConfirmDataSource, or the cast
     * throws ClassCastException.
     */
    static String getProductId(final PurchaseConfirmCommand command)
    {
        final TransactionResult transaction = ((ConfirmDataSource) command.getSpec()).getTransactionResult();
        return null != transaction && null != transaction.purchaseItems && !transaction.purchaseItems.isEmpty()
                ? ((PurchaseItemInfo) transaction.purchaseItems.get(0)).skuDetailedInfo.skuId : "";
    }

    /**
     * The found view is used without a null check, so the id must exist in the layout.
     */
    private static void setViewVisibility(final ViewGroup root, final int id, final int visibility)
    {
        final View view = root.findViewById(id);
        view.setVisibility(visibility);
    }

    /**
     * Missing ids and non-text views are skipped. Button extends TextView, so button labels such
     * as the wallet balance are set this way too.
     */
    private static void setViewText(final ViewGroup root, final int id, final String txt)
    {
        View view = root.findViewById(id);

        if (view instanceof TextView) {
            ((TextView) view).setText(txt);
        }
    }

    static void confirmPurchase(final PurchaseConfirmCommand command)
    {
        command.setState(1);
    }

    /**
     * The negative button and a dialog cancel both set state 3, so the outcome does not show which
     * one the user chose.
     */
    static void declinePurchase(final PurchaseConfirmCommand command)
    {
        command.setState(3);
    }

    static void cancelPurchase(final PurchaseConfirmCommand command)
    {
        command.setState(3);
    }

    /**
     * Hides the scroll-down button once the content is scrolled to its end.
     */
    static void hideScrollDown(final PurchaseConfirmCommand command)
    {
        // Clearing scrollHolder makes hiding a one-time step: later scroll, layout and click
        // callbacks all find null and do nothing.
        if (null != command.scrollHolder && command.getScrollDistance() <= 0) {
            command.scrollHolder.scrollDownButton.setVisibility(View.GONE);
            command.scrollHolder = null;
            Logger.markStep();
        }
    }

    private ViewGroup inflateRootView()
    {
        // The layout is inflated once and cached until execute clears rootView, so createDialog
        // and onPrepareDialog work on the same view tree. The layout id is resolved per density
        // first.
        if (null == rootView) {
            final Activity activity = getAppActivity();
            Context ctx = getContext();
            LayoutInflater inflater = activity.getLayoutInflater();
            int purchaseConfirmationDialogLayoutId =
                DensityResourceResolver.resolveResourceId(ctx, R.layout.dialog_purchase_confirmation);

            rootView = (ViewGroup) inflater.inflate(purchaseConfirmationDialogLayoutId, null);
        }
        return rootView;
    }

    /**
     * Pixels left to scroll: the content height, minus the visible height (view height less top
     * and bottom padding), minus the current scroll offset. Example: a 500 px view with 20 px
     * padding at top and bottom shows 460 px; with 1000 px of content scrolled by 300,
     * 1000-460-300 = 240 remain. Zero or less means the end is reached. A null holder returns 0.
     */
    final int getScrollDistance()
    {
        if (null == scrollHolder) {
            return 0;
        }
        else {
            int v = scrollHolder.scrollView.getHeight() - scrollHolder.scrollView.getPaddingTop() - scrollHolder.scrollView.getPaddingBottom();
            final int scrollY = scrollHolder.scrollView.getScrollY();
            final int offset = scrollY;
            int distance = scrollHolder.contentView.getHeight() - v - offset;
            return distance;
        }
    }

    @Override
    protected final Dialog createDialog(final int code, final Bundle data)
    {
        Dialog dialog;
        // Only this command's request code builds a dialog here; any other code is left to the
        // base class.
        if (code == requestCode) {
            final AppBaseActivity activity = getAppActivity();
            dialog = new PurchaseConfirmDialog(activity);
            View view = inflateRootView();

            dialog.setContentView(view);
            // One listener instance serves all four buttons and branches on the clicked id only
            // when its queued action runs.
            PurchaseButtonClickListener listener = new PurchaseButtonClickListener(this, activity, dialog);

            {
                Button btn = (Button) view.findViewById(android.R.id.button1);
                btn.setOnClickListener(listener);
            }
            {
                final Button btn = (Button) view.findViewById(android.R.id.button2);
                btn.setOnClickListener(listener);
            }
            {
                final Button btn = (Button) view.findViewById(R.id.btn_current_wallet_balance);
                btn.setOnClickListener(listener);
            }

            {
                final Button btn = (Button) view.findViewById(R.id.btn_legal_link);
                btn.setOnClickListener(listener);
            }

            // Cancelling the dialog goes through PurchaseCancelListener, which reports the event
            // and sets state 3.
            dialog.setOnCancelListener(new PurchaseCancelListener(this));
        }
        else {
            dialog = super.createDialog(code, data);
        }

        return dialog;
    }

    @Override
    protected final void onActivityResult(final int code, final int resultCode, final Intent data)
    {
        // Only request code 0 with resultCode -1 (Activity.RESULT_OK) is handled: state becomes
        // 1000 and the confirmation dialog is removed. Other codes and results leave the command
        // unchanged.
        switch (code) {
        case 0:
            switch (resultCode) {
            case -1:
                setState(1000);
                removeDialog2(requestCode);
                break;
            }
            break;
        }
    }

    @Override
    protected final void onPrepareDialog(final int code, final Dialog dialog, final Bundle args)
    {
        // The transaction is re-read from the spec for each of the three sections, so each section
        // deals with a null transaction on its own.
        if (code == requestCode) {
            final ConfirmDataSource data = (ConfirmDataSource) getSpec();
            TransactionResult transaction = data.getTransactionResult();
            if (null != transaction && null != transaction.purchaseItems && !transaction.purchaseItems.isEmpty()) {
                PurchaseItemInfo item = (PurchaseItemInfo) transaction.purchaseItems.get(0);
                final SkuDetailedInfo skuinfo = item.skuDetailedInfo;
                final ViewGroup view = inflateRootView();
                // The title is the product name alone when the SKU name is null or empty.
                // Otherwise, for example, "Game" and "Pack" become "Game (Pack)".
                if (TextUtils.isEmpty(skuinfo.skuName)) {
                    setViewText(view, R.id.product_title, skuinfo.productName);
                }
                else {
                    Object[] arguments = new Object[]{skuinfo.productName, skuinfo.skuName};
                    String sequence = MessageFormat.format("{0} ({1})", arguments);
                    setViewText(view, R.id.product_title, sequence);
                }

                setViewText(view, R.id.production_company, skuinfo.spName);
                final ImageCommand thumbCmd = new ImageCommand();
                final ImageView thumb = (ImageView) view.findViewById(R.id.sku_thumbnail_image);
                // The thumbnail load uses the loading and missing drawables as placeholders and
                // the ImageView's current width and height as the size.
                thumbCmd.load(thumb, R.drawable.loading_icon, R.drawable.missing, 0, skuinfo.imageUrl, thumb.getWidth(), thumb.getHeight());
                runWithParams(thumbCmd);

                final ImageCommand ratingCmd = new ImageCommand();
                final ImageView ratingImage = (ImageView) view.findViewById(R.id.product_rating_image);
                ratingCmd.load(ratingImage, 0, 0, 1001, data.getRatingImageUrl(), 0, 0);
                runWithParams(ratingCmd);
            }
            else if (!assertionsDisabled) {
                throw new AssertionError();
            }

            final TransactionResult transaction2 = ((ConfirmDataSource) getSpec()).getTransactionResult();
            if (null == transaction2) {
                if (!assertionsDisabled) {
                    throw new AssertionError();
                }
            }
            else {
                // Prices need the store session's formatter, session and currency; if any of them
                // is null, the price and wallet texts keep their layout values.
                PriceFormatter formatter = SessionRegistry.getStoreSession().getSettings();
                if (null == formatter) {
                    if (!assertionsDisabled) {
                        throw new AssertionError();
                    }
                }
                else {
                    final SessionInfo session = SessionRegistry.getStoreSession().getSessionInfo();
                    if (null != session) {
                        CurrencyInfo currency = session.getCurrency();
                        if (null != currency) {
                            final ViewGroup view = inflateRootView();

                            setViewText(view, R.id.btn_current_wallet_balance, formatter.formatSigned(transaction2.walletAmount));
                            setViewText(view, R.id.txt_sku_price, formatter.formatSigned(transaction2.subTotalPrice));
                            // The low bit of getValidUntil decides the tax row. For example, 5
                            // sets the tax text and shows the subtotal pane (0 is View.VISIBLE),
                            // while 4 hides it (8 is View.GONE).
                            if (((int) currency.getValidUntil() & 1) != 0) {
                                setViewText(view, R.id.txt_tax, formatter.formatSigned(transaction2.totalSalesTax));
                                setViewVisibility(view, R.id.cart_subtotal_pane, 0);
                            }
                            else {
                                setViewVisibility(view, R.id.cart_subtotal_pane, 8);
                            }

                            setViewText(view, R.id.txt_total_amount, formatter.formatSigned(transaction2.totalPrice));
                            // The top-up pane is filled and shown only for a positive topupAmount;
                            // zero or less hides it.
                            if (transaction2.topupAmount > 0) {
                                setViewText(view, R.id.txt_autotopup_amount, formatter.formatSigned(transaction2.topupAmount));
                                // Account type 3 selects the alternate notice string; both
                                // variants format currency.getCreatedAt as their value.
                                if ((int) session.getFlowControl().getAccountType() == 3) {
                                    setViewText(view, R.id.txt_chage_description, getString2(R.string.msg_funding_amount_credit_card_notice_asia, formatter.formatSigned(currency.getCreatedAt())));
                                }
                                else {
                                    setViewText(view, R.id.txt_chage_description, getString2(R.string.msg_funding_amount_credit_card_notice, formatter.formatSigned(currency.getCreatedAt())));
                                }

                                setViewVisibility(view, R.id.chage_info_pane, 0);
                            }
                            else {
                                setViewVisibility(view, R.id.chage_info_pane, 8);
                            }

                            setViewText(view, R.id.txt_purchased_wallet_balance, formatter.formatSigned(transaction2.walletBalanceAfterTransaction));
                        }
                    }
                }
            }

            final TransactionResult transaction3 = ((ConfirmDataSource) getSpec()).getTransactionResult();
            if (null == transaction3) {
                if (!assertionsDisabled) {
                    throw new AssertionError();
                }
            }
            else {
                ViewGroup view = inflateRootView();
                // Defaults to 1 when the session or account is missing, so the wallet panes show.
                // Level 2 swaps them for the sub-account notice, and any other level leaves
                // visibility as it was.
                long walletType = 1L;
                final SessionInfo session = SessionRegistry.getStoreSession().getSessionInfo();
                if (null != session) {
                    AccountInfo account = session.getAccount();
                    if (null != account) {
                        walletType = account.getAccountLevel();
                    }
                }

                if (walletType == 1L) {
                    setViewVisibility(view, R.id.current_wallet_info_pane, 0);
                    setViewVisibility(view, R.id.purchased_wallet_info_pane, 0);
                    setViewVisibility(view, R.id.layout_subaccount_notice, 8);
                }
                else if (walletType == 2L) {
                    setViewVisibility(view, R.id.current_wallet_info_pane, 8);
                    setViewVisibility(view, R.id.purchased_wallet_info_pane, 8);
                    setViewVisibility(view, R.id.layout_subaccount_notice, 0);
                }
            }

            final ViewGroup view = inflateRootView();
            // Tracking is set up only when the button is a Button and the scrollable pane is a
            // ScrollViewEx with a first child; otherwise scrollHolder is not rebuilt.
            final View child = view.findViewById(R.id.btn_scroll_down);
            if (child instanceof Button) {
                final View child2 = view.findViewById(R.id.scrollable_pane);
                if (child2 instanceof ScrollViewEx) {
                    final ScrollViewEx scroller = (ScrollViewEx) child2;
                    final View content = scroller.getChildAt(0);
                    if (null != content) {
                        // A new holder is made on each prepare. Its layout listener fires once and
                        // its scroll listener on every scroll, and both call hideScrollDown.
                        scrollHolder = new ConfirmViewHolder();
                        scrollHolder.scrollDownButton = (Button) child;
                        scrollHolder.scrollDownButton.setOnClickListener(new ConfirmScrollDownListener(this));
                        scrollHolder.scrollView = scroller;
                        scrollHolder.scrollView.setOnScrollChangedListener(new ConfirmScrollListener(this));
                        scrollHolder.scrollView.setOnLayoutChangeListener(new ConfirmLayoutListener(this));
                        scrollHolder.contentView = content;
                    }
                }
            }
        }
    }

    @Override
    protected final int execute()
    {
        // Clearing rootView makes the next inflateRootView build a fresh view tree, so values from
        // an earlier showing are not reused; the dialog for requestCode is then removed and shown
        // again.
        rootView = null;
        removeDialog2(requestCode);
        showDialog2(requestCode);
        return 4;
    }

    static final String logTag2 = PurchaseConfirmCommand.class.getSimpleName();

    private final int requestCode;

    private ViewGroup rootView;

    /**
     * Non-null only while the scroll-down button is tracked; package-visible so that the scroll
     * listeners can read it.
     */
    ConfirmViewHolder scrollHolder;
}
