/*
 * Activates the CartBatchRegistry batch for session "ZNK" and cart "X5r" and calls purchase on it.
 * The currency id from "n1k" and the flag from "nkv" are passed along. The batch writes its own
 * output into result, and its return value becomes the task result.
 */
package com.draratro.snei.np.android.core.common.nav.task;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import unnamed.CartBatchRegistry;

/**
 * Purchases the specified item.
 */
public class Task_Purchase extends TaskBase {

    public Task_Purchase(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    protected final int execute(Bundle parameter, Bundle result) {
        String sessionId = parameter.getString("ZNK");
        String virtualShoppingCartId = parameter.getString("X5r");
        String currencyId = parameter.getString("n1k");
        boolean supportedCurrency = parameter.getBoolean("nkv");
        
        // activateBatch's return value is dereferenced directly, so a null batch would throw
        // rather than produce an error code.
        return CartBatchRegistry.getInstance().activateBatch(sessionId, virtualShoppingCartId)
                .purchase(currencyId, supportedCurrency, result);
    }

    @Override
    protected final boolean isValidInput(Bundle parameter) {
        if (parameter == null) {
            return false;
        }
        // "n1k" and "nkv" need only be present; an empty currency id passes validation.
        if (!(parameter.containsKey("ZNK") &&
                parameter.containsKey("X5r") &&
                parameter.containsKey("n1k") &&
                parameter.containsKey("nkv"))) {
            return false;
        }
        String sessionId = parameter.getString("ZNK");
        String virtualShoppingCartId = parameter.getString("X5r");
        if (TextUtils.isEmpty(sessionId) ||
                TextUtils.isEmpty(virtualShoppingCartId)) {
            return false;
        }
        
        return true;
    }

}
