/*
 * Spec interface for the in-game purchase preview command, supplying the product id, the list of
 * purchase items and the transaction result.
 */
package unnamed;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;
import com.draratro.snei.np.android.core.common.nav.model.transaction.TransactionResult;

import java.util.ArrayList;

public interface PreviewDataSource extends CommandMarker
{
    public abstract String getProductId();

    public abstract ArrayList getPurchaseItems();

    public abstract TransactionResult getTransactionResult();
}
