package com.ralverio.psstore.util;

/**
 * Callbacks come from LocaleManager on whatever thread triggered the change.
 */
public interface LocaleListener {
    /**
     * Event method that is called when the locale/region has been changed.
     */
    void onLocaleChanged();
}
