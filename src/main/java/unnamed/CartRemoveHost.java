package unnamed;

import com.draratro.snei.np.android.core.common.nav.model.transaction.TransactionResult;

/**
 * Host contract for CartRemoveCommand. It supplies the SKU and password and receives the result.
 */
public interface CartRemoveHost extends com.ralverio.psstore.ui.framework.cmd.CommandMarker {

	void setPurchaseResult(TransactionResult transactionResult);

	String getPassword();

	String getSkuId();

}
