/*
 * Checks out the PssVirtualCart. execute sends a basic service request with only the
 * PurchaseHost's password and returns 4 while waiting. A success whose errorCode equals
 * checkoutCompleted hands the TransactionResult to the host, reports the first item's SKU as
 * purchased and sets state 1. Any other success code, and every failure, shows a message and sets
 * state 2.
 */
package unnamed;

import com.ralverio.psstore.R;
import com.ralverio.psstore.util.Logger;
import com.draratro.snei.np.android.core.common.nav.model.transaction.PurchaseItemInfo;
import com.draratro.snei.np.android.core.common.nav.model.transaction.TransactionResult;

public class CheckoutCommand extends BaseCommand implements ResultCallback {
	private final String TAG = CheckoutCommand.class.getSimpleName();

   public CheckoutCommand(int commandId) {
      super(commandId);
   }

   @Override
   public final void onResult(int apiName, String errorCode, int errorMessage, Object responseData) {
      Object[] logArgs = new Object[] { errorCode, errorMessage };
		Logger.markStep();
		finishCommand();
 		// For this one error id, when the response is a TransactionResult, the message gets two
 		// arguments: the spending limit and the amount already spent. Both are formatted as signed
 		// prices by the session's PriceFormatter. In all other cases the message gets no
 		// arguments.
 		if (errorMessage == -2147340000) {
 			if (responseData instanceof TransactionResult) {
 				PriceFormatter priceFormatter = SessionRegistry.getStoreSession().getSettings();
          TransactionResult result = (TransactionResult)responseData;
          String firstPrice = priceFormatter.formatSigned(result.spendingLimit);
          String secondPrice = priceFormatter.formatSigned(result.spentAmount);
 				showMessage(errorMessage, new Object[] { firstPrice, secondPrice });
 			}
 			else {
 				showMessage(errorMessage, new Object[0]);
 			}
 		}
 		else {
 			showMessage(errorMessage, new Object[0]);
 		}
		setState(2);
		return;
	}

   @Override
   public final void onSuccess(int apiName, String errorCode, Object responseData) {
		TransactionResult transactionResult = (TransactionResult)responseData;
      Object[] logArgs = new Object[] { errorCode };
		Logger.markStep();
		finishCommand();
      String expectedStatus = ErrorCodeStrings.checkoutCompleted;
      // A null errorCode takes the failure branch.
      if (errorCode != null && errorCode.equals(expectedStatus)) {
			PurchaseHost purchaseHost = (PurchaseHost)getSpec();
			purchaseHost.setPurchaseResult(transactionResult);
			// Only the first purchase item is reported; with no items the host still gets the
			// result and the state becomes 1.
			if (transactionResult != null && transactionResult.purchaseItems != null && !transactionResult.purchaseItems.isEmpty()) {
            PurchaseItemInfo purchaseItemInfo = (PurchaseItemInfo)transactionResult.purchaseItems.get(0);
            String skuId = purchaseItemInfo.skuDetailedInfo.skuId;
				PurchaseEvents.reportPurchaseCompleted(skuId);
			}
			setState(1);
	   }
	   else {
			showMessage(-2146955198, new Object[0]);
			setState(2);
	   }
		return;
	}

	@Override
	protected final int execute() {
		// Unlike the cart add and remove commands, this passes false to showWaitMessage and sends
		// no SKU.
		showWaitMessage(R.string.msg_wait_pls, false);
		saveState();
		PurchaseHost purchaseHost = (PurchaseHost)getSpec();
		Logger.markStep();
      BaseRequestSender.getInstance().sendServiceRequestBasic("PssVirtualCart", purchaseHost.getPassword(), this);
		return 4;
	}

}
