package com.ralverio.psstore.util;

import unnamed.AnalyticsEvent;

/**
 * One registered message: its code, text, button and dialog flags, and the analytics events sent
 * when it is shown. Filled by MessageDialogs.
 */
public final class SortOrder {
    /**
     * Fields are public and unchecked; until MessageDialogs sets them, numbers are 0, flags false
     * and events null.
     */
    public int code;
    public int textResId;
    public boolean cancelable;
    public boolean showCode;
    public int argCount;
    public int primaryFlags;
    public int secondaryFlags;
    public int actionResId;
    public int cancelResId;
    public AnalyticsEvent event;
    public AnalyticsEvent action;
}
