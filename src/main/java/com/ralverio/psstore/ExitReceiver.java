/*
 * Ends the whole process with exit status 0 as soon as any broadcast reaches this receiver,
 * whatever its intent.
 */
package com.ralverio.psstore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ExitReceiver extends BroadcastReceiver {
    final GameStoreApplication application;
    ExitReceiver(GameStoreApplication outer) {
        this.application = outer;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        System.exit(0);
    }
}
