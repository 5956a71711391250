package com.ralverio.psstore.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

/**
 * Follows a change of the platform locale: records it in the locale manager and reloads the
 * locale settings, notifying listeners of any change.
 */
final class ConfigChangeReceiver extends BroadcastReceiver {

    final LocaleManager manager;

    ConfigChangeReceiver(LocaleManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Other actions are ignored.
        if (Intent.ACTION_CONFIGURATION_CHANGED.equals(intent.getAction())) {
            Logger.markStep();
            // The app's own resources carry the app locale, so the platform one is read from the
            // system resources.
            manager.setLocale(Resources.getSystem().getConfiguration().locale);
            // setLocale comes first so that refresh reloads the settings for the new locale.
            manager.refresh(true);
        }
    }
}
