/*
 * Outcome hooks for a sign-in flow: success, error or user cancel.
 */
package com.ralverio.psstore.util;

public interface SigninCallback {
    void onSuccess();
    void onError();
    void onCancel();
}
