/*
 * Removes a SKU through the PssVirtualCart. execute sends the SKU and password from the
 * CartRemoveHost spec: the signed service request for request code 3, sendGet otherwise. It then
 * returns 4 while waiting. A success whose errorCode equals cartRemoveCompleted stores the result
 * on the host, reports the first SKU through PurchaseEvents and sets state 1. Failures and any
 * other code show a message and set state 2. A null errorCode counts as failure.
 */
package unnamed;

import com.ralverio.psstore.R;
import com.ralverio.psstore.util.Logger;
import com.draratro.snei.np.android.core.common.nav.model.transaction.PurchaseItemInfo;
import com.draratro.snei.np.android.core.common.nav.model.transaction.TransactionResult;

public class CartRemoveCommand extends BaseCommand implements ResultCallback {
	private final String TAG = CartRemoveCommand.class.getSimpleName();

   public CartRemoveCommand(int commandId) {
      super(commandId);
   }

   @Override
   public final void onResult(int apiName, String errorCode, int errorMessage, Object responseData) {
      Object[] logArgs = new Object[] { errorCode, errorMessage };
		Logger.markStep();
		finishCommand();
 		showMessage(errorMessage, new Object[0]);
		setState(2);
		return;
	}

   @Override
   public final void onSuccess(int apiName, String errorCode, Object responseData) {
		TransactionResult transactionResult = (TransactionResult)responseData;
      Object[] logArgs = new Object[] { errorCode };
		Logger.markStep();
		finishCommand();
      String expectedStatus = ErrorCodeStrings.cartRemoveCompleted;
      if (errorCode != null && errorCode.equals(expectedStatus)) {
			CartRemoveHost cartRemoveHost = (CartRemoveHost)getSpec();
			// The result is stored before the item check, so the host can receive null.
			cartRemoveHost.setPurchaseResult(transactionResult);
			// Only the first purchase item is reported. A null result or an empty list skips the
			// report but still reaches state 1. Each element is cast to PurchaseItemInfo, so any
			// other type throws ClassCastException.
			if (transactionResult != null && transactionResult.purchaseItems != null && !transactionResult.purchaseItems.isEmpty()) {
            PurchaseItemInfo purchaseItemInfo = (PurchaseItemInfo)transactionResult.purchaseItems.get(0);
            String skuId = purchaseItemInfo.skuDetailedInfo.skuId;
				PurchaseEvents.reportQuickPurchaseCompleted(skuId);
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
		showWaitMessage(R.string.msg_wait_pls, true);
		saveState();
		CartRemoveHost cartRemoveHost = (CartRemoveHost)getSpec();
      Object[] logArgs = new Object[] { cartRemoveHost.getSkuId() };
		Logger.markStep();
      if (this.resolveRequestCode() == 3) {
         BaseRequestSender.getInstance().sendSignedServiceRequest("PssVirtualCart", cartRemoveHost.getSkuId(), 3, cartRemoveHost.getPassword(), this);
      }
      else {
         BaseRequestSender.getInstance().sendGet("PssVirtualCart", cartRemoveHost.getSkuId(), cartRemoveHost.getPassword(), this);
		}
		return 4;
	}

}
