/*
 * Spec for CheckoutCommand: it supplies the password sent with checkout and receives the
 * TransactionResult on success.
 */
package unnamed;

import com.draratro.snei.np.android.core.common.nav.model.transaction.TransactionResult;

public interface PurchaseHost extends com.ralverio.psstore.ui.framework.cmd.CommandMarker {

   void setPurchaseResult(TransactionResult transactionResult);

   String getPassword();
}
