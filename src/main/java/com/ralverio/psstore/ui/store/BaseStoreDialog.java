/*
 * Base for store dialogs that sizes and places their window in onCreate. The size comes from the
 * width, height and optional vertical offset that each subclass supplies, or the window fills the
 * screen when the dialog is built with the full-screen flag. A ConfigChangeReceiver for
 * configuration-change broadcasts is registered in onStart and unregistered in onStop, so those
 * two calls must stay paired. A DelayedTaskManager is created only when it is first requested.
 */
package com.ralverio.psstore.ui.store;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;

import com.ralverio.psstore.util.DelayedTaskManager;
import com.ralverio.psstore.util.Logger;

import unnamed.DialogWrapper;

/**
 * Classe abstrata para padronizacao de dialogs. Define largura, altura e posicao.
 */
public abstract class BaseStoreDialog extends Dialog {

    static final String tag = BaseStoreDialog.class.getSimpleName();

    @Override
    protected void onStart() {
        Logger.markStep();

        // Passing null for both the permission and the scheduler means any sender may deliver this
        // broadcast and the receiver runs on the main thread.
        final IntentFilter filter = new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED);
        this.getContext().registerReceiver(this.receiver, filter, null, null);
    }

    @Override
    protected void onStop() {
        Logger.markStep();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so this depends on onStart having run first.
        this.getContext().unregisterReceiver(this.receiver);

    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        final Object[] args = {hasFocus};
        Logger.markStep();
        super.onWindowFocusChanged(hasFocus);
    }

    public BaseStoreDialog(final Context context, final int theme) {
        super(context, theme);

    }

    /**
     * With isfullscreen true, onCreate ignores getWidth, getHeight and getYOffset and uses
     * MATCH_PARENT in both directions.
     */
    public BaseStoreDialog(final Context context, final int theme, final boolean isfullscreen) {
        super(context, theme);
        this.fullScreen = isfullscreen;
    }

    private DelayedTaskManager helper;

    protected abstract int getWidth();

    protected abstract int getHeight();

    /**
     * Returning 0 selects the plain centred setLayout branch in onCreate; a subclass returns a
     * nonzero value to anchor the dialog top-centre and push it down by that many pixels.
     */
    protected int getYOffset() {
        final int y = 0;
        return y;
    }

    /**
     * Created when the field is initialized, so the same receiver instance is registered and
     * unregistered on every start and stop.
     */
    private BroadcastReceiver receiver = new ConfigChangeReceiver(this);
    private boolean fullScreen = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Window window = this.getWindow();
        final Configuration config = this.getContext().getResources().getConfiguration();
        if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Logger.markStep();
        }
        // Full screen wins, then a nonzero offset, else a centred window. Example: with an offset
        // of 40, a width of 600 and a height of 400, the window is 600 by 400, anchored at the top
        // centre and placed 40 px down.
        if (this.fullScreen) {
            window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        } else if (this.getYOffset() != 0) {
            // The attributes are edited in place and then reapplied with setAttributes, so
            // gravity, offset and size take effect together.
            final WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            attrs.y = this.getYOffset();
            attrs.width = this.getWidth();
            attrs.height = this.getHeight();
            window.setAttributes(attrs);
        } else {
            window.setLayout(this.getWidth(), this.getHeight());
        }
        // A touch outside the window dismisses the dialog.
        this.setCanceledOnTouchOutside(true);

        DialogWrapper.wrapCallback(this);
    }

    /**
     * @return the helper
     */
    public final DelayedTaskManager getHelper() {
        // The manager is created on the first call and then reused; this null check is not
        // synchronized.
        if (this.helper == null) {
            this.helper = new DelayedTaskManager();
        }
        return this.helper;
    }

}
