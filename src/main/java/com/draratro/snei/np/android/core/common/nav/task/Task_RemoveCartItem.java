/*
 * Activates the CartBatchRegistry batch for session "ZNK" and cart "4tN" and asks it to remove the
 * content instance named by "BAP". The batch fills result and its return value becomes the task
 * result.
 */
package com.draratro.snei.np.android.core.common.nav.task;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import unnamed.CartBatchRegistry;

/**
 * Removes the specified item from the user's cart.
 */
public class Task_RemoveCartItem extends TaskBase {

    public Task_RemoveCartItem(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    protected final int execute(Bundle parameter, Bundle result) {
        String sessionId = parameter.getString("ZNK");
        String virtualShoppingCartId = parameter.getString("4tN");
        String contentInstanceId = parameter.getString("BAP");
        String ownerId = parameter.getString("0eK");
        
        // activateBatch's return value is dereferenced directly, so a null batch would throw
        // rather than produce an error code.
        return CartBatchRegistry.getInstance().activateBatch(sessionId, virtualShoppingCartId)
                .removeItem(contentInstanceId, result);
    }

    @Override
    protected final boolean isValidInput(Bundle parameter) {
        if (parameter == null) {
            return false;
        }
        // "0eK" must be present, but it is not among the values checked for emptiness below.
        if (!(parameter.containsKey("ZNK") &&
                parameter.containsKey("4tN") &&
                parameter.containsKey("BAP") &&
                parameter.containsKey("0eK"))) {
            return false;
        }
        String sessionId = parameter.getString("ZNK");
        String virtualShoppingCartId = parameter.getString("4tN");
        String contentInstanceId = parameter.getString("BAP");
        // The session, cart and content instance ids must all be non-empty.
        if (TextUtils.isEmpty(sessionId) ||
                TextUtils.isEmpty(virtualShoppingCartId) ||
                TextUtils.isEmpty(contentInstanceId)) {
            return false;
        }
        
        return true;
    }

}
