/*
 * Activates the CartBatchRegistry batch for session "ZNK" and cart "m91" and calls
 * checkAddPurchaseInAdvance on it. The call passes the product id, the 14-digit version string,
 * the quantity, the currency id and the supported-currency flag from the bundle. The batch fills
 * result and its return value becomes the task result.
 */
package com.draratro.snei.np.android.core.common.nav.task;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import unnamed.CartBatchRegistry;

/**
 * Purchases the specified item.
 */
public class Task_QuickPurchase extends TaskBase {

    public Task_QuickPurchase(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    protected final int execute(Bundle parameter, Bundle result) {
        String sessionId = parameter.getString("ZNK");
        String virtualShoppingCartId = parameter.getString("m91");
        String productId = parameter.getString("qUM");
        String version14Digit = parameter.getString("370");
        // getInt reads the value as stored, and no range check happens here, so zero or negative
        // quantities reach the batch unchanged.
        int quantity = parameter.getInt("ter");
        String currencyId = parameter.getString("n1k");
        boolean supportedCurrency = parameter.getBoolean("Ger");

        // activateBatch's return value is dereferenced directly, so a null batch would throw
        // rather than produce an error code.
        return CartBatchRegistry.getInstance().activateBatch(sessionId, virtualShoppingCartId)
                .checkAddPurchaseInAdvance(productId, version14Digit, quantity, currencyId, supportedCurrency, result);
    }

    @Override
    protected final boolean isValidInput(Bundle parameter) {
        if (parameter == null) {
            return false;
        }
        if (!(parameter.containsKey("ZNK") &&
                parameter.containsKey("m91") &&
                parameter.containsKey("qUM") &&
                parameter.containsKey("370") &&
                parameter.containsKey("ter") &&
                parameter.containsKey("n1k") &&
                parameter.containsKey("Ger"))) {
            return false;
        }
        String sessionId = parameter.getString("ZNK");
        String virtualShoppingCartId = parameter.getString("m91");
        String productId = parameter.getString("qUM");
        // Of the seven required keys, only the session, cart and product ids must be non-empty.
        // The version and currency strings may be empty.
        if (TextUtils.isEmpty(sessionId) ||
                TextUtils.isEmpty(virtualShoppingCartId) ||
                TextUtils.isEmpty(productId)) {
            return false;
        }

        return true;
    }

}
