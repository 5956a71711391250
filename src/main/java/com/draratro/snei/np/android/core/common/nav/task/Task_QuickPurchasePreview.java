/*
 * Activates the CartBatchRegistry batch for session "ZNK" and cart "xVz" and calls addAndPurchase
 * on it. The call passes the product id, the 14-digit version string, the quantity, the currency
 * id and the supported-currency flag from the bundle. The batch fills result and its return value
 * becomes the task result.
 */
package com.draratro.snei.np.android.core.common.nav.task;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import unnamed.CartBatchRegistry;

/**
 * Previews a quick purchase of the specified item.
 */
public class Task_QuickPurchasePreview extends TaskBase {

    public Task_QuickPurchasePreview(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    protected final int execute(Bundle parameter, Bundle result) {
        String sessionId = parameter.getString("ZNK");
        String virtualShoppingCartId = parameter.getString("xVz");
        String productId = parameter.getString("lNG");
        String version14Digit = parameter.getString("c4L");
        // No range check happens here, so zero or negative quantities reach the batch unchanged.
        int quantity = parameter.getInt("hwl");
        String currencyId = parameter.getString("n1k");
        boolean supportedCurrency = parameter.getBoolean("2Z5");

        // activateBatch's return value is dereferenced directly, so a null batch would throw
        // rather than produce an error code.
        return CartBatchRegistry.getInstance().activateBatch(sessionId, virtualShoppingCartId)
                .addAndPurchase(productId, version14Digit, quantity, currencyId, supportedCurrency, result);
    }

    @Override
    protected final boolean isValidInput(Bundle parameter) {
        if (parameter == null) {
            return false;
        }
        if (!(parameter.containsKey("ZNK") &&
                parameter.containsKey("xVz") &&
                parameter.containsKey("lNG") &&
                parameter.containsKey("c4L") &&
                parameter.containsKey("hwl") &&
                parameter.containsKey("n1k") &&
                parameter.containsKey("2Z5"))) {
            return false;
        }
        String sessionId = parameter.getString("ZNK");
        String virtualShoppingCartId = parameter.getString("xVz");
        String productId = parameter.getString("lNG");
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
