/*
 * Adds a SKU to the PssVirtualCart. execute shows a wait message, saves state and sends the SKU
 * and password from the CartAddHost spec, with this object as the callback. Both onResult and
 * onSuccess call finishCommand first. Only a success whose errorCode equals
 * ErrorCodeStrings.cartAddCompleted stores the TransactionResult on the host and sets state 1.
 * Every other outcome shows a message and sets state 2.
 */
package unnamed;

import com.ralverio.psstore.R;
import com.ralverio.psstore.util.Logger;
import com.draratro.snei.np.android.core.common.nav.model.transaction.TransactionResult;

public class CartAddCommand extends BaseCommand implements ResultCallback {
	private final String TAG = CartAddCommand.class.getSimpleName();

   public CartAddCommand(int commandId) {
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
		String expectedStatus = ErrorCodeStrings.cartAddCompleted;
		// A null errorCode takes the failure branch, which shows a fixed message id rather than
		// anything from the response.
		if (errorCode == null || !errorCode.equals(expectedStatus)) {
			showMessage(-2146955198, new Object[0]);
			setState(2);
		}
		else {
			CartAddHost cartAddHost = (CartAddHost)getSpec();
			cartAddHost.setPurchaseResult(transactionResult);
			setState(1);
		}
		return;
	}

	@Override
	protected final int execute() {
		showWaitMessage(R.string.msg_wait_pls, true);
		saveState();
		CartAddHost cartAddHost = (CartAddHost)getSpec();
      Object[] logArgs = new Object[] { cartAddHost.getSkuId() };
		Logger.markStep();
      // Request code 3 sends a service request with type 3; all other codes use sendPost. It
      // returns 4 because the outcome arrives later through the callback.
      if (this.resolveRequestCode() == 3) {
         BaseRequestSender.getInstance().sendServiceRequest("PssVirtualCart", cartAddHost.getSkuId(), 3, cartAddHost.getPassword(), this);
      }
      else {
         BaseRequestSender.getInstance().sendPost("PssVirtualCart", cartAddHost.getSkuId(), cartAddHost.getPassword(), this);
		}
		return 4;
	}

}
