package com.ralverio.psstore.util;

/**
 * Whether usage reports may be sent, and over which of the two report channels. Nothing in the
 * app turns reporting on, so all three stay off.
 */
public final class ReportSettings {

    /**
     * Volatile so a read on any thread sees the latest write without locking; each flag is read on
     * its own.
     */
    private static volatile boolean enabled;
    private static volatile boolean primaryEnabled;
    private static volatile boolean secondaryEnabled;

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isPrimaryEnabled() {
        return primaryEnabled;
    }

    public static boolean isSecondaryEnabled() {
        return secondaryEnabled;
    }
}
