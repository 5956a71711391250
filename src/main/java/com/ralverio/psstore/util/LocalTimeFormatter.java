/*
 * Formats UTC millisecond timestamps as a relative-date part followed by a 24-hour " HH:mm" clock
 * time in the device's default time zone. A lazily created singleton holds the relative formatter,
 * which refresh() builds from the ready session's flow-control date format, or else from the last
 * stored sign-in format. A value of -1 in either place selects the context-only formatter.
 * refresh() runs once in the constructor and must be called again to pick up a changed format.
 */
package com.ralverio.psstore.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import unnamed.DateFormatter;
import unnamed.SessionRegistry;

public final class LocalTimeFormatter {
    private DateFormatter relativeFormatter;
    private Context appContext;
    private SimpleDateFormat timeFormat;
    private long offsetMinutes;

    private static LocalTimeFormatter instance;

    private LocalTimeFormatter(Context applicationContext) {
        this.appContext = applicationContext.getApplicationContext();
        // The leading space is the only separator, because formatTimestamp concatenates the
        // relative part and this time directly.
        this.timeFormat = new SimpleDateFormat(" HH:mm"); // always use 24hrs.
        TimeZone tz = TimeZone.getDefault();
        this.timeFormat.setTimeZone(tz);
        // The raw offset ignores daylight saving; for example, a +5:30 zone gives 19800000 ms,
        // which is 330 minutes.
        offsetMinutes = TimeUnit.MILLISECONDS.toMinutes(tz.getRawOffset());
        refresh();
    }

    /**
     * Replaces any existing instance, so the next getInstance sees a freshly refreshed formatter.
     */
    public static void init(Context appContext) {
        instance = new LocalTimeFormatter(appContext);
    }

    public static LocalTimeFormatter getInstance(Context context) {
        // The context is used only on first creation; later calls ignore it.
        if (instance == null) {
            init(context);
        }
        return instance;
    }

    public final String formatRelative(long utcTime) {
        return relativeFormatter.formatTime(utcTime);
    }

    public final void refresh() {
        long dateFormat = -1;
        // isAccountReady guarantees non-null flow control before the chain below dereferences it.
        if (SessionUtils.isAccountReady()) {
            dateFormat = SessionRegistry.getStoreSession().getSessionInfo().getFlowControl().getDateFormat();
        } else {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
            dateFormat = prefs.getLong("last_signin_date_format", -1);
        }
        if (dateFormat == -1) {
            relativeFormatter = new DateFormatter(appContext);
        } else {
            relativeFormatter = new DateFormatter(offsetMinutes, dateFormat);
        }
    }

    public final String formatTimestamp(long utcTime) {
        String relative = formatRelative(utcTime);
        String time = timeFormat.format(new Date(utcTime));
        return relative + time;
    }
}
