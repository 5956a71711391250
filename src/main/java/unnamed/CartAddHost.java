/*
 * Spec for CartAddCommand: it supplies the SKU id and password and receives the TransactionResult
 * on success.
 */
package unnamed;

import com.draratro.snei.np.android.core.common.nav.model.transaction.TransactionResult;

public interface CartAddHost extends com.ralverio.psstore.ui.framework.cmd.CommandMarker {

	void setPurchaseResult(TransactionResult transactionResult);

	String getPassword();

	String getSkuId();

}
