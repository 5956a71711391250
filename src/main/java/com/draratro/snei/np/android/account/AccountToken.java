/*
 * Marker type with no methods; PendingRequest holds one as its optional token.
 */
package com.draratro.snei.np.android.account;

public abstract interface AccountToken {

}
