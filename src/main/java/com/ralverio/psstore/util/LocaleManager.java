/*
 * Keeps the app's resource locale, the JVM default locale and a region setting in step, and
 * notifies registered listeners when they change. It is a lazily created singleton. init stores
 * the application context, records the current platform locale, resolves a region from the
 * signed-in session or the last saved sign-in locale, and applies it. refreshLocale, setRegion and
 * updateLocale all funnel into applyLocale, which writes appLocale and regionSetting, updates the
 * Resources configuration and Locale.getDefault, and reports whether anything changed. init must
 * be called before any method that touches the context, and release clears the state and
 * listeners.
 */
package com.ralverio.psstore.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.draratro.snei.np.android.core.common.nav.model.AccountInfo;
import com.draratro.snei.np.android.core.common.nav.model.SessionInfo;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import unnamed.NavSessionManager2;

public class LocaleManager {
    
    
    public static LocaleManager instance = null;
    
    /**
     * Application context set by init and nulled by release; refresh, setRegion, updateLocale and
     * logConfiguration dereference it, so they need init first.
     */
    private Context context;
    /**
     * Platform locale recorded by init or setLocale. applyLocale never changes it, so getLocale
     * and getRegion can differ from the applied locale.
     */
    private Locale currentLocale;
    private Locale appLocale;
    /**
     * Region last passed to applyLocale and returned by getCurrentRegion.
     */
    private LocaleInfo regionSetting;
    private BroadcastReceiver configReceiver = new ConfigChangeReceiver(this);
    /**
     * Because this is a set, adding the same listener twice registers it once, and notification
     * order is unspecified.
     */
    private Set listeners = new HashSet();
    
    
    static final String tag = LocaleManager.class.getSimpleName();
    
    
    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized LocaleManager getInstance() {
        if (instance == null) {
            instance = new LocaleManager();
        }
        return instance;
    }
    
    
    private LocaleManager() {
    }
    
    
    /**
     * With no session or saved region, this falls back to the recorded platform locale and its
     * derived region and passes the apply flag as the notify flag. Otherwise it uses the region's
     * locale and the notifyListeners flag. Both callers pass equal flags.
     */
    private void refreshLocale(final boolean apply, final boolean notifyListeners) {
        LocaleInfo region = resolveRegion(context);
        if (region == null) {
            Logger.markStep();
            applyLocale(currentLocale, LocaleInfo.fromLocale(currentLocale), apply);
        } else {
            Logger.markStep();
            applyLocale(region.toLocale(), region, notifyListeners);
        }
    }
    
    
    /**
     * Returns true if any of four things changed: appLocale or regionSetting differing from a
     * previous non-null value, the resource configuration locale, or the JVM default locale. The
     * first call after init can still report true through the last two.
     */
    private boolean applyLocale(final Locale locale, final LocaleInfo region, final boolean opt) {
        
        boolean result = false;
        
        // Update app locale and region setting
        if (appLocale != null && !appLocale.equals(locale)) {
            result = true;
        }
        appLocale = locale;
        if (regionSetting != null && !regionSetting.equals(region)) {
            result = true;
        }
        regionSetting = region;
        
        // Apply locale to current resources
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        boolean resourcesChanged = false;
        if (locale != null && !config.locale.equals(locale)) {
            // A copy is changed and passed to updateConfiguration rather than editing the live
            // Configuration in place.
            config = new Configuration(config);
            Logger.markStep();
            config.locale = locale;
            resources.updateConfiguration(config, null);
            resourcesChanged = true;
        }
        if (resourcesChanged) {
            result = true;
        }
        
        // Set default locale for this platform
        Locale currentDefault = Locale.getDefault();
        boolean defaultChanged = false;
        if (locale != null && !currentDefault.equals(locale)) {
            Logger.markStep();
            Locale.setDefault(locale);
            defaultChanged = true;
        }
        if (defaultChanged) {
            result = true;
        }
        
        // Listeners are told only when opt is set and something changed, so setRegion with notify
        // true stays silent when nothing differs.
        if (opt && result) {
            notifyListeners();
        }
        
        return result;
    }
    

    public static Locale currentLocaleOf(Context context) {
        Locale result = null;
        Resources res = context.getResources();
        if (res != null) {
            result = res.getConfiguration().locale;
        }
        return result;
    }
    
    
    /**
     * Lookup order is the signed-in session's account language and country, then the last locale
     * stored by SignInPreferences; the result is null when neither exists.
     */
    public static LocaleInfo resolveRegion(Context context) {
        LocaleInfo result = getSessionRegion();
        if (result == null) {
            result = SignInPreferences.getLastLocale(context);
            if (result == null) {
                // No region available
                result = null;
            }
        }
        return result;
    }
    
    
    public static LocaleInfo getSessionRegion() {
        LocaleInfo result = null;
        
        NavSessionManager2 sessionManager = SessionUtils.getSessionManager();
        if (sessionManager != null) {
            SessionInfo sessionInfo = sessionManager.getSessionInfo();
            if (sessionInfo != null) {
                AccountInfo acct = sessionInfo.getAccount();
                if (acct != null) {
                    // Built only when the session manager, its session info and the account are
                    // all present.
                    result = new LocaleInfo(acct.getLanguageCode(), acct.getCountryCode());
                }
            }
        }
        
        return result;
    }
    
    
    private void notifyListeners() {
        Logger.markStep();
        for (Iterator iter = listeners.iterator(); iter.hasNext();) {
            LocaleListener listener = (LocaleListener) iter.next();
            listener.onLocaleChanged();
        }
    }
    
    
    /**
     * Call this method during app start-up.
     * 
     * @param context Activity or Service context in which to initialize
     */
    public final void init(Context context) {
        // The application context is kept instead of the passed one so that the singleton does not
        // retain an Activity.
        this.context = context.getApplicationContext();
        this.currentLocale = currentLocaleOf(this.context);
        
        Logger.markStep();
        
        // Both flags are false, so init never notifies listeners.
        refreshLocale(false, false);
        
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED);
        // Registered on the application context, and matched by unregisterReceiver in release.
        this.context.registerReceiver(configReceiver, intentFilter, null, null);
        
        logConfiguration();
    }
    
    
    public final void release() {
        Logger.markStep();
        // Calling release before init fails here, because context is still null.
        context.unregisterReceiver(configReceiver);
        listeners.clear();
        
        context = null;
        currentLocale = null;
        appLocale = null;
        regionSetting = null;
    }
    
    
    /**
     * Adds a {@link LocaleListener} to be notified of locale-related changes.
     * 
     * @param listener
     */
    public final void addListener(final LocaleListener listener) {
        Logger.markStep();
        listeners.add(listener);
    }

    /**
     * Removes a {@link LocaleListener} from the notification list.
     * 
     * @param listener
     */
    public final void removeListener(final LocaleListener listener) {
        Logger.markStep();
        listeners.remove(listener);
    }

    /**
     * Sets the application locale to match a user's region setting.
     * 
     * @param region on which the locale will be derived
     */
    public final void setRegion(LocaleInfo region, final boolean notifyListeners) {
        // The region must be non-null, because toLocale is called on it directly.
        assert region != null;
        
        applyLocale(region.toLocale(), region, notifyListeners);
        
        logConfiguration();
    }

    /**
     * Sets the application locale to the current platform setting.
     * 
     * @param locale to set
     */
    public final void setLocale(Locale locale) {
        if (locale != null) {
            Logger.markStep();
            // This only records the locale; resources and the default locale are left unchanged.
            currentLocale = locale;
            logConfiguration();
        }
    }
    
    /**
     * Reloads locale settings.
     * 
     * @param notifyListeners whether listeners are notified of a change
     */
    public final void refresh(final boolean notifyListeners) {
        // The same flag controls both the fallback path and notification.
        refreshLocale(notifyListeners, notifyListeners);
        logConfiguration();
    }
    
    /**
     * Sets the application locale and derives the region from it.
     * 
     * @param locale to set
     */
    public final void updateLocale(Locale locale) {
        assert locale != null;
        // Never notifies listeners, even if the locale changed.
        applyLocale(locale, LocaleInfo.fromLocale(locale), false);
        logConfiguration();
    }
    
    
    public final void logConfiguration() {
        Logger.markStep();
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        Logger.markStep();
    }
    
    
    /**
     * Returns the current application locale.
     * 
     * @return locale
     */
    public final Locale getLocale() {
        return currentLocale;
    }

    /**
     * Returns the current search scope region.
     * 
     * @return region
     */
    public final LocaleInfo getRegion() {
        // Derived from the recorded platform locale, not from regionSetting; getCurrentRegion
        // gives the applied region.
        return LocaleInfo.fromLocale(currentLocale);
    }

    /**
     * Returns the region setting.
     * 
     * @return region
     */
    public final LocaleInfo getCurrentRegion() {
        // Null before init and after release.
        return regionSetting;
    }
}
