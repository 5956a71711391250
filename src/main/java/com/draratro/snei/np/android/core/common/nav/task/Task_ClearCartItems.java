/*
 * Empties the cart batch for an account and store through clearCartAndNotify, which both writes
 * into output and supplies the return code.
 */
package com.draratro.snei.np.android.core.common.nav.task;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import unnamed.CartBatchRegistry;

public class Task_ClearCartItems extends TaskBase {
       
    public Task_ClearCartItems(Context context, Bundle input) {
        super(context, input);
    }

    @Override
    protected final int execute(Bundle input, Bundle output) {
        final String accountId = input.getString("ZNK");
        // The store id is read from "TxW" here, not "dP6" as in Task_AddCartItem, so callers must
        // use the key that matches this task.
        final String storeId = input.getString("TxW");

        return CartBatchRegistry.getInstance().activateBatch(accountId, storeId).clearCartAndNotify(output);
    }

    /**
     * @see com.draratro.snei.np.android.core.common.nav.task.TaskBase#isValidInput(android.os.Bundle)
     */
    @Override
    protected final boolean isValidInput(final Bundle input) {
        // Both ids must be present and non-empty, since activateBatch keys the batch on them.
        return input != null
            && input.containsKey("ZNK")
            && input.containsKey("TxW")
            && !TextUtils.isEmpty(input.getString("ZNK"))
            && !TextUtils.isEmpty(input.getString("TxW"));
    }
}
