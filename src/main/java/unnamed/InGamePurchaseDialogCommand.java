/*
 * Shows the purchase preview dialog (id 1330) and maps the user's choices to command states.
 * execute discards the cached content view and re-shows the dialog, so createDialog inflates a
 * fresh layout and wires its buttons and cancel handling. onPrepareDialog then fills the view from
 * the PreviewDataSource spec and the store session: title, images, prices, top-up notice, wallet
 * panes and scroll-down support. Static helpers let the listener classes read the first SKU, set
 * state 1 or 3 and hide the scroll button. viewHolder is the state shared with the scroll
 * listeners.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralverio.psstore.AppBaseActivity;
import com.ralverio.psstore.R;
import com.ralverio.psstore.ui.widget.ProductRatingView;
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

public class InGamePurchaseDialogCommand extends BaseCommand {
   /**
    * True when assertions are off for this class. The checks below throw AssertionError on missing
    * data only when assertions are enabled; otherwise execution falls through.
    */
   static final boolean assertionsDisabled;
   static final String TAG = InGamePurchaseDialogCommand.class.getSimpleName();

   /**
    * Used as the id for showDialog, removeDialog, createDialog and onPrepareDialog; equals the
    * command id given to the superclass.
    */
   private final int dialogId = 1330;
   /**
    * Inflated lazily by getDialogView and cleared in execute, so each showing starts from a new
    * layout.
    */
   private ViewGroup dialogView;
   private ProductRatingView ratingView;
   /**
    * Set in onPrepareDialog only when the scroll button, the ScrollViewEx and its first child all
    * exist. Cleared once the content reaches the end, after which getRemainingScroll returns 0.
    */
   PreviewViewHolder viewHolder;

   public InGamePurchaseDialogCommand() {
      super(1330);
   }

   /**
    * Returns the first purchase item's SKU id, or an empty string when the result is null or its
    * item list is null or empty.
    */
   static String getSkuId(InGamePurchaseDialogCommand command) {
      TransactionResult transactionResult = ((PreviewDataSource)command.getSpec()).getTransactionResult();
      return transactionResult != null && transactionResult.purchaseItems != null && !transactionResult.purchaseItems.isEmpty() ? ((PurchaseItemInfo)transactionResult.purchaseItems.get(0)).skuDetailedInfo.skuId : "";
   }

   /**
    * confirm sets state 1; cancel and abort both set state 3.
    */
   static void confirm(InGamePurchaseDialogCommand command) {
      command.setState(1);
   }

   static void cancel(InGamePurchaseDialogCommand command) {
      command.setState(3);
   }

   static void abort(InGamePurchaseDialogCommand command) {
      command.setState(3);
   }

   // Hides the scroll-down button once the content has been scrolled to its end.
   static void hideScrollButtonIfScrolledToEnd(InGamePurchaseDialogCommand command) {
      // A null holder makes this a no-op. Example: content 900 px tall in a 600 px inner area,
      // scrolled to 300, leaves 0, so the button is hidden.
      if (command.viewHolder != null && command.getRemainingScroll() <= 0) {
         command.viewHolder.scrollDownButton.setVisibility(View.GONE);
         // Dropping the holder means later scroll events cannot touch the button again.
         command.viewHolder = null;
         Logger.markStep();
      }
   }

   /**
    * Inflates the density-resolved confirmation layout once, with no parent. It returns the same
    * view until execute clears the field.
    */
   private ViewGroup getDialogView() {
      if (this.dialogView == null) {
         this.dialogView = (ViewGroup)this.getAppActivity().getLayoutInflater().inflate(DensityResourceResolver.resolveResourceId(this.getContext(), R.layout.dialog_ingame_purchase_confirmation), null);
      }
      return this.dialogView;
   }

   /**
    * Pixels left to scroll: content height, minus the scroll view's height without top and bottom
    * padding, minus scrollY. Example: content 1000, view 500 with 20 padding on each side, scrollY
    * 200 gives 1000 - 460 - 200 = 340. Returns 0 without a holder, and goes negative when the
    * content is shorter than the inner area.
    */
   final int getRemainingScroll() {
      int remainingScroll = 0;
      PreviewViewHolder previewViewHolder = this.viewHolder;
      if(previewViewHolder != null) {
         int visibleHeight = viewHolder.scrollView.getHeight() - viewHolder.scrollView.getPaddingTop() - viewHolder.scrollView.getPaddingBottom();
         int remaining = viewHolder.contentView.getHeight() - visibleHeight - viewHolder.scrollView.getScrollY();
         remainingScroll = remaining;
      }
      return remainingScroll;
   }

   /**
    * The view with this id must exist in the group.
    */
   private static void setViewVisibility(ViewGroup viewGroup, int viewId, int visibility) {
      View view = viewGroup.findViewById(viewId);
      view.setVisibility(visibility);
   }

   /**
    * Ids that are missing or not TextViews are skipped. Button extends TextView, so button labels
    * such as the wallet balance are set here too.
    */
   private static void setViewText(ViewGroup viewGroup, int viewId, String text) {
      View view = viewGroup.findViewById(viewId);
      if (view instanceof TextView) {
         TextView textView = (TextView)view;
         textView.setText(text);
      }
   }

   @Override
   protected final Dialog createDialog(int resultCode, Bundle intent) {
      Dialog dialog;
      // Any other id goes to the superclass. For 1330 it builds a PurchasePreviewDialog around the
      // cached content view.
      if (resultCode != dialogId) {
         dialog = super.createDialog(resultCode, intent);
      }
      else {
         AppBaseActivity appBaseActivity = getAppActivity();
         PurchasePreviewDialog previewDialog = new PurchasePreviewDialog(appBaseActivity);
         ViewGroup contentView = getDialogView();
         previewDialog.setContentView(contentView);
         // One listener instance is shared by all four buttons and receives the clicked view.
         ConfirmButtonListener clickListener = new ConfirmButtonListener(InGamePurchaseDialogCommand.this, appBaseActivity, previewDialog);
         Button button = (Button)contentView.findViewById(android.R.id.button1);
         button.setOnClickListener(clickListener);
         button = (Button)contentView.findViewById(android.R.id.button2);
         button.setOnClickListener(clickListener);
         button = (Button)contentView.findViewById(R.id.btn_current_wallet_balance);
         button.setOnClickListener(clickListener);
         button = (Button)contentView.findViewById(R.id.btn_legal_link);
         button.setOnClickListener(clickListener);
         // Cancelling the dialog goes to DialogCancelListener, not to the button listener.
         DialogInterface.OnCancelListener onCancelListener = new DialogCancelListener(InGamePurchaseDialogCommand.this);
         previewDialog.setOnCancelListener(onCancelListener);
         dialog = previewDialog;
      }
      return dialog;
   }

   @Override
   protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
      // Request code 0 with Activity.RESULT_OK (-1) sets state 1000 and removes the dialog, so it
      // is rebuilt next time. Any other code or result leaves both the state and the dialog
      // unchanged.
      switch (requestCode) {
         default:
            break;

         case 0:
            if (resultCode == -1) {
               setState(1000);
               removeDialog(dialogId);
            }
            break;
      }
   }

   @Override
   protected final void onPrepareDialog(int dialogId, Dialog dialog, Bundle intent) {
      // Runs every time dialog 1330 is shown. getDialogView returns the view the dialog was built
      // with, because execute clears it only right before removing and re-creating the dialog.
      if (dialogId != this.dialogId) {
         return;
      }
      else {
         PreviewDataSource previewDataSource = (PreviewDataSource)getSpec();
         TransactionResult transactionResult = previewDataSource.getTransactionResult();
         PurchaseItemInfo itemInfo;
         SkuDetailedInfo skuDetailedInfo;
         // The product block is filled only when there is at least one purchase item. With none,
         // AssertionError is thrown if assertions are enabled; otherwise the block is skipped.
         if ((transactionResult != null && transactionResult.purchaseItems != null) && !transactionResult.purchaseItems.isEmpty()) {
            itemInfo = (PurchaseItemInfo)transactionResult.purchaseItems.get(0);
            skuDetailedInfo = itemInfo.skuDetailedInfo;
            ViewGroup dialogView = getDialogView();
            // The title is the product name alone when the SKU name is empty; otherwise it takes
            // the form "Game (Deluxe)".
            if (TextUtils.isEmpty(skuDetailedInfo.skuName)) {
               setViewText(dialogView, R.id.product_title, skuDetailedInfo.productName);
            }
            else {
               String title = MessageFormat.format("{0} ({1})", skuDetailedInfo.productName, skuDetailedInfo.skuName);
               setViewText(dialogView, R.id.product_title, title);
            }
            setViewText(dialogView, R.id.production_company, skuDetailedInfo.spName);
            ImageCommand thumbnailCommand = new ImageCommand();
            ImageView thumbnail = (ImageView)dialogView.findViewById(R.id.sku_thumbnail_image);
            // The thumbnail is requested at the ImageView's current width and height, which are 0
            // if it has not been laid out yet.
            thumbnailCommand.load(thumbnail, R.drawable.loading_icon, R.drawable.missing, 0, skuDetailedInfo.imageUrl, thumbnail.getWidth(), thumbnail.getHeight());
            addImageCommand(thumbnailCommand);
            LinearLayout descriptorLayout = (LinearLayout) dialogView.findViewById(R.id.layout_content_cescriptor);
            // The rating view is created here and added to the descriptor layout. The local
            // variable below refers to the same object as the field.
            ratingView = new ProductRatingView(getContext(), true);
            descriptorLayout.addView(ratingView);
            ImageCommand ratingCommand = new ImageCommand();
            ProductRatingView ratingView = this.ratingView;
            ratingCommand.load(ratingView.getRatingIconView(), 0, 0, 1001, previewDataSource.getProductId(), 0, 0);
            addImageCommand(ratingCommand);
            // There is one descriptor icon per entry in getPurchaseItems. Each entry is cast to
            // String and loaded at the density-resolved rating width and height.
            ratingView.setContentDescriptorCount(previewDataSource.getPurchaseItems().size());
            for (int i = 0; i < previewDataSource.getPurchaseItems().size(); i++) {
               ratingCommand = new ImageCommand();
               Resources resources = getContext().getResources();
               int imageWidth = resources.getDimensionPixelSize(DensityResourceResolver.resolveResourceId(getContext(), R.dimen.rating_image_width));
               int imageHeight = resources.getDimensionPixelSize(DensityResourceResolver.resolveResourceId(getContext(), R.dimen.rating_image_height));
               ImageView icon = ratingView.getDescriptorIconView(i);
               String descriptorUrl = (String)previewDataSource.getPurchaseItems().get(i);
               ratingCommand.load(icon, 0, 0, 1002, descriptorUrl, imageWidth, imageHeight);
               addImageCommand(ratingCommand);
            }
         }
         else if (!(assertionsDisabled)) {
            throw new AssertionError();
         }
         // The price block needs the result, the session's PriceFormatter and a CurrencyInfo. A
         // missing result or formatter trips an assertion when assertions are enabled; missing
         // session info or currency just skips the block.
         TransactionResult transactionResult2 = ((PreviewDataSource)getSpec()).getTransactionResult();
         PriceFormatter priceFormatter;
         SessionInfo sessionInfo;
         CurrencyInfo currencyInfo;
         if (transactionResult2 == null) {
            if (!(assertionsDisabled)) {
               throw new AssertionError();
            }
         }else {
            priceFormatter = SessionRegistry.getStoreSession().getSettings();
            if (priceFormatter == null) {
               if (!(assertionsDisabled)) {
                  throw new AssertionError();
               }
            }else {
               sessionInfo = SessionRegistry.getStoreSession().getSessionInfo();
               currencyInfo = sessionInfo == null ?
                     null:sessionInfo.getCurrency();
               if (currencyInfo != null) {
                  ViewGroup dialogView = this.getDialogView();
                  String priceText = priceFormatter.formatSigned(transactionResult2.walletAmount);
                  setViewText(dialogView, R.id.btn_current_wallet_balance, priceText);
                  priceText = priceFormatter.formatSigned(transactionResult2.subTotalPrice);
                  setViewText(dialogView, R.id.txt_sku_price, priceText);
                  // Bit 0 of getValidUntil decides whether the tax line and subtotal pane are
                  // shown; for example, 3 shows them and 2 hides them.
                  if(((int) currencyInfo.getValidUntil() & 1) != 0) {
                     priceText = priceFormatter.formatSigned(transactionResult2.totalSalesTax);
                     setViewText(dialogView, R.id.txt_tax, priceText);
                     setViewVisibility(dialogView, R.id.cart_subtotal_pane, View.VISIBLE);
                  }
                  else {
                     setViewVisibility(dialogView, R.id.cart_subtotal_pane, View.GONE);
                  }
                  priceText = priceFormatter.formatSigned(transactionResult2.totalPrice);
                  setViewText(dialogView, R.id.txt_total_amount, priceText);
                  // The top-up notice appears only for a positive topupAmount. sessionInfo is
                  // non-null here because currencyInfo was read from it. Region 3 picks the _asia
                  // string; both strings take currencyInfo.getCreatedAt() formatted as a signed
                  // price.
                  if (transactionResult2.topupAmount > 0L) {
                     String chargeText = priceFormatter.formatSigned(transactionResult2.topupAmount);
                     setViewText(dialogView, R.id.txt_autotopup_amount, chargeText);
                     int region = (int) sessionInfo.getFlowControl().getRegion();
                     if( region == 3) {
                        chargeText = getString2(R.string.msg_funding_amount_credit_card_notice_asia, priceFormatter.formatSigned(currencyInfo.getCreatedAt()));
                     }
                     else {
                        chargeText = getString2(R.string.msg_funding_amount_credit_card_notice, priceFormatter.formatSigned(currencyInfo.getCreatedAt()));
                     }
                     setViewText(dialogView, R.id.txt_chage_description, chargeText);
                     setViewVisibility(dialogView, R.id.chage_info_pane, View.VISIBLE);
                  }
                  else {
                     setViewVisibility(dialogView, R.id.chage_info_pane, View.GONE);
                  }
                  // The balance after the transaction is set whether or not a top-up applies.
                  setViewText(dialogView, R.id.txt_purchased_wallet_balance, priceFormatter.formatSigned(transactionResult2.walletBalanceAfterTransaction));
               }
            }
         }
         transactionResult = ((PreviewDataSource)getSpec()).getTransactionResult();
         // Account level defaults to 1 when the session info or account is missing. Level 1 shows
         // both wallet panes and hides the sub-account notice; level 2 does the reverse. Any other
         // level leaves visibility as the layout or an earlier prepare left it.
         long accountType = 1;
         if (transactionResult == null) {
            if (!(assertionsDisabled)) {
               throw new AssertionError();
            }
         }
         else {
            ViewGroup dialogView = this.getDialogView();
            accountType = 1;
            SessionInfo sessionInfo2 = SessionRegistry.getStoreSession().getSessionInfo();
            if (sessionInfo2 != null) {
               AccountInfo accountInfo = sessionInfo2.getAccount();
               if (accountInfo != null) {
                  accountType = accountInfo.getAccountLevel();
               }
            }

            if (accountType == 1) {
               setViewVisibility(dialogView, R.id.current_wallet_info_pane, View.VISIBLE);
               setViewVisibility(dialogView, R.id.purchased_wallet_info_pane, View.VISIBLE);
               setViewVisibility(dialogView, R.id.layout_subaccount_notice, View.GONE);
            }
            else if(accountType == 2) {
               setViewVisibility(dialogView, R.id.current_wallet_info_pane, View.GONE);
               setViewVisibility(dialogView, R.id.purchased_wallet_info_pane, View.GONE);
               setViewVisibility(dialogView, R.id.layout_subaccount_notice, View.VISIBLE);
            }
         }
         // Scroll-down support is wired only when the button is a Button, the pane is a
         // ScrollViewEx and the pane has a child. Otherwise viewHolder keeps whatever value it
         // already had.
         ViewGroup dialogView = this.getDialogView();
         View scrollButton = dialogView.findViewById(R.id.btn_scroll_down);
         if (scrollButton instanceof Button) {
            View scrollPane = dialogView.findViewById(R.id.scrollable_pane);
            if (scrollPane instanceof ScrollViewEx) {
               ScrollViewEx scrollViewEx = (ScrollViewEx)scrollPane;
               View scrollContent = scrollViewEx.getChildAt(0);
               if (scrollContent != null) {
                  PreviewViewHolder holder = new PreviewViewHolder();
                  viewHolder = holder;
                  viewHolder.scrollDownButton = (Button)scrollButton;
                  // Three listeners are attached, each holding this command. contentView is set
                  // last; getRemainingScroll reads it along with scrollView.
                  viewHolder.scrollDownButton.setOnClickListener(new PreviewScrollDownListener(InGamePurchaseDialogCommand.this));
                  viewHolder.scrollView = scrollViewEx;
                  scrollViewEx = viewHolder.scrollView;
                  scrollViewEx.setOnScrollChangedListener(new PreviewScrollListener(InGamePurchaseDialogCommand.this));
                  scrollViewEx = viewHolder.scrollView;
                  scrollViewEx.setOnLayoutChangeListener(new PreviewLayoutListener(InGamePurchaseDialogCommand.this));
                  viewHolder.contentView = scrollContent;
               }
            }
         }

         return;
      }
   }

   @Override

   protected final int execute() {
      // Clearing the cached view and removing the dialog forces createDialog to run again with a
      // fresh layout before onPrepareDialog. It returns 4 while the dialog is open.
      dialogView = null;
      removeDialog(dialogId);
      showDialog(dialogId);
      return 4;
   }

   static {
      // desiredAssertionStatus reflects whether assertions are enabled for this class when it is
      // initialized.
      assertionsDisabled = !InGamePurchaseDialogCommand.class.desiredAssertionStatus();
   }
}
