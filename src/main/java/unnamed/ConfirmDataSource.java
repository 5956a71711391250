/*
 * Spec interface for the purchase confirmation command, supplying the transaction result and the
 * rating image URL it renders.
 */
package unnamed;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;
import com.draratro.snei.np.android.core.common.nav.model.transaction.TransactionResult;

public interface ConfirmDataSource extends CommandMarker
{
    public abstract String getRatingImageUrl();

    public abstract TransactionResult getTransactionResult();
}
