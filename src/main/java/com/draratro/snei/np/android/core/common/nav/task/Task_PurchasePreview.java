/*
 * Activates the CartBatchRegistry batch for session "ZNK" and cart "p9A" and calls
 * checkAddPurchase on it. The currency id from "n1k" and the flag from "vj5" are passed along. The
 * batch fills result and its return value becomes the task result.
 */
package com.draratro.snei.np.android.core.common.nav.task;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import unnamed.CartBatchRegistry;

/**
 * Previews the purchase of the specified item.
 */
public class Task_PurchasePreview extends TaskBase {

    public Task_PurchasePreview(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    protected final int execute(Bundle parameter, Bundle result) {
        // "ZNK" and "n1k" are the same keys the purchase task reads, while the cart id and flag
        // use keys of their own.
        String sessionId = parameter.getString("ZNK");
        String virtualShoppingCartId = parameter.getString("p9A");
        String currencyId = parameter.getString("n1k");
        boolean supportedCurrency = parameter.getBoolean("vj5");

        // activateBatch's return value is dereferenced directly, so a null batch would throw
        // rather than produce an error code.
        return CartBatchRegistry.getInstance().activateBatch(sessionId, virtualShoppingCartId)
                .checkAddPurchase(currencyId, supportedCurrency, result);
    }

    @Override
    protected final boolean isValidInput(Bundle parameter) {
        if (parameter == null) {
            return false;
        }
        // The currency id and the flag need only be present; only the session and cart ids must be
        // non-empty.
        if (!(parameter.containsKey("ZNK") &&
                parameter.containsKey("p9A") &&
                parameter.containsKey("n1k") &&
                parameter.containsKey("vj5"))) {
            return false;
        }
        String sessionId = parameter.getString("ZNK");
        String virtualShoppingCartId = parameter.getString("p9A");
        if (TextUtils.isEmpty(sessionId) ||
                TextUtils.isEmpty(virtualShoppingCartId)) {
            return false;
        }

        return true;
    }

}
