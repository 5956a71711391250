/*
 * Adds one SKU with a quantity to the cart batch that CartBatchRegistry activates for an account
 * and store. It returns the batch's result code; addItem writes its own results into the output
 * bundle.
 */
package com.draratro.snei.np.android.core.common.nav.task;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import unnamed.CartBatchRegistry;

public class Task_AddCartItem extends TaskBase {
       
    public Task_AddCartItem(Context context, Bundle input) {
        super(context, input);
    }

    @Override
    protected final int execute(Bundle input, Bundle output) {
        final String accountId = input.getString("ZNK");
        final String storeId = input.getString("dP6");
        final String skuID = input.getString("YZt");
        final String skuType = input.getString("GJr");
        final int quantity = input.getInt("ohD");
        int rc;
        
        // activateBatch is called on every run with the account and store ids, so repeated adds
        // for the same pair reach the batch that the registry returns for that pair.
        rc = CartBatchRegistry.getInstance().activateBatch(accountId, storeId).addItem(skuID, skuType, quantity, output);
        return rc;
    }

    /**
     * @see com.draratro.snei.np.android.core.common.nav.task.TaskBase#isValidInput(android.os.Bundle)
     */
    @Override
    protected final boolean isValidInput(final Bundle input) {
        // "GJr" and "ohD" need only be present, so skuType may be empty, and quantity may be any
        // int, including zero or a negative value, which is passed on unchanged.
        return input != null
            && input.containsKey("ZNK")
            && input.containsKey("dP6")
            && input.containsKey("YZt")
            && input.containsKey("GJr")
            && input.containsKey("ohD")
            && !TextUtils.isEmpty(input.getString("ZNK"))
            && !TextUtils.isEmpty(input.getString("dP6"))
            && !TextUtils.isEmpty(input.getString("YZt"));
    }
}
