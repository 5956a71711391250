/*
 * Callback that CommandHost.postResult reaches on the UI thread through ResultRunnable.
 */
package com.ralverio.psstore.ui.framework.cmd;

public abstract interface ResultListener
{
    public abstract void onResult(int result);
}
