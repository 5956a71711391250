/*
 * Activates a cart batch for an online id and order id and has it write the cart items into the
 * output bundle, returning the batch's own status. Both ZNK and BiQ must be non-empty strings.
 */
package com.draratro.snei.np.android.core.common.nav.task;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import unnamed.CartBatchRegistry;

public class Task_GetCartItems extends TaskBase {

	public Task_GetCartItems(Context context, Bundle input) {
		super(context, input);
	}

	@Override
	protected final boolean isValidInput(Bundle input) {
		if (input == null || !input.containsKey("ZNK")
				|| !input.containsKey("BiQ")
				|| TextUtils.isEmpty(input.getString("ZNK"))
				|| TextUtils.isEmpty(input.getString("BiQ"))) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	protected final int execute(Bundle input, Bundle output) {
		String onlineId = input.getString("ZNK");
		// output is passed through unchecked, so how a null bundle is handled is left to
		// fetchCart.
		String orderId = input.getString("BiQ");

		// The batch writes its items into the output bundle.
		return CartBatchRegistry.getInstance().activateBatch(
				onlineId, orderId).fetchCart(output);
	}

}
