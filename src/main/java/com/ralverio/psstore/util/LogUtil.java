package com.ralverio.psstore.util;

/**
 * Debug trace marker, like Logger.markStep.
 */
public final class LogUtil {

    /**
     * Keeps no message or tag of its own; any change belongs in Logger.markStep.
     */
    public static void debug() {
        Logger.markStep();
    }
}
