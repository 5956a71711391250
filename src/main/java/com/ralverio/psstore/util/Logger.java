package com.ralverio.psstore.util;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log; the mark methods are no-ops.
 */
public class Logger {

    /**
     * Builds a prefix such as "[L42] run: ", or an empty string when the caller is unknown.
     */
    private static String formatLocation(StackTraceElement element) {
        String result = "";
        
        if (element != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("[L");
            sb.append(element.getLineNumber());
            sb.append("] ");
            sb.append(element.getMethodName());
            sb.append(": ");
            
            result = sb.toString();
        }
        
        return result;
    }

    /**
     * Marks code path entry into a method. Has no effect.
     */
    public static void markEntry() {
    }

    /**
     * Marks code line executed. Has no effect.
     */
    public static void markStep() {
    }

    /**
     * Marks code line executed, with a tag and values. Has no effect.
     */
    public static void markStep(final String tag, final Object... args) {
    }

    public static void logError(final String tag, final String message) {
        Log.e(tag, message);
    }

    /**
     * Formats as message, then the exception class in parentheses and its message in brackets;
     * cause must not be null.
     */
    public static void logErrorWithException(final String tag, String message,
            Throwable cause) {
        StringBuilder sb = new StringBuilder();
        sb.append(message);
        sb.append(" (");
        sb.append(cause.getClass().getSimpleName());
        sb.append(") [");
        sb.append(cause.getLocalizedMessage());
        sb.append("]");
        String detail = sb.toString();
        Log.e(tag, detail);
    }

    /**
     * Finds the first stack frame after the Logger frames to name the caller; all output is logged
     * at error level.
     */
    public static void logFormatted(final String tagString, final String formatString,
            final Object... argsObjects) {
        // Get stack trace to identify current location
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        StackTraceElement caller = null;
        if (elements != null) {
            String myName = Logger.class.getName();
            boolean lookForCaller = false;
            for (int i = 0; i < elements.length; i++) {
                StackTraceElement element = elements[i];
                String className = element.getClassName();
                if (lookForCaller) {
                    // Found caller
                    if (!myName.equals(className)) {
                        caller = element;
                        break;
                    }
                } else {
                    // Didn't find caller
                    if (myName.equals(className)) {
                        lookForCaller = true;
                    }
                }
            }
        }
        
        // Compute actual TAG
        String tag = tagString;
        // With a null tag and no caller frame found, caller is null and this throws.
        if (tag == null) {
            String classPath = caller.getClassName();
            if (classPath == null) {
                tag = null;
            } else {
                // Takes the simple class name, for example a.b.Foo becomes Foo; inner classes keep
                // their $ suffix.
                int pos = classPath.lastIndexOf(".");
                if (pos >= 0) {
                    pos++;
                } else {
                    pos = 0;
                }
                tag = classPath.substring(pos);
            }
        }
        
        if (formatString == null) {
            Log.e(tag, formatLocation(caller));
        } else if (argsObjects == null) {
            Log.e(tag, formatLocation(caller) + formatString);
        } else {
            // A non-null args array of length 0 still goes through String.format, so a stray %
            // would throw.
            String message = String.format(formatString, argsObjects);
            Log.e(tag, formatLocation(caller) + message);
        }
    }

    /**
     * Marks code path exiting a method. Has no effect.
     */
    public static void markExit() {
    }

    /**
     * Marks code path exiting a method, with a tag. Has no effect.
     */
    public static void markExit(final String tag) {
    }

    public static void logWarning(final String tag, final String message) {
        Log.w(tag, message);
    }

    /**
     * Marks completion of an operation. Has no effect.
     */
    public static void markDone() {
    }

}
