/*
 * Reports analytics events: each send builds a text description of the event and its values,
 * checks static state and settings, then passes the event to RequestDispatcher2. init must run
 * first, since it sets the flag and the context that both send paths read. sendIfEnabled drops an
 * event that fails a check, while sendOrDefer hands such an event to SessionManager instead.
 */
package unnamed;

import android.content.Context;

import com.ralverio.psstore.util.NetworkUtil;
import com.ralverio.psstore.util.LogUtil;
import com.ralverio.psstore.util.ReportSettings;

public class Logger {
    static final String tag = Logger.class.getSimpleName();
    
    static boolean initialized = false;
    static Context appContext;
    
    /**
     * Keeps the application context rather than the passed one, so the static field does not hold
     * a short-lived context.
     */
    public static void init(Context context) {
        RequestDispatcher2.INSTANCE.setMode(7);
        initialized = true;
        appContext = context.getApplicationContext();
    }

    /**
     * Needs init, reporting enabled, and at least one of the primary or secondary settings; when
     * any check fails the event is only logged and lost.
     */
    static void sendIfEnabled(AnalyticsEvent event, String[] values) {
        describeArgs(event, values);
        LogUtil.debug();
        if (!initialized) {
            LogUtil.debug();
        } else if (!ReportSettings.isEnabled()) {
            LogUtil.debug();
        } else if (!ReportSettings.isPrimaryEnabled() && !ReportSettings.isSecondaryEnabled()) {
            LogUtil.debug();
        } else {
            RequestDispatcher2.INSTANCE.send(event, values);
        }
    }

    // Sends the event right away when possible, otherwise hands it to the deferred reporter.
    static void sendOrDefer(AnalyticsEvent event, String[] values) {
        boolean canSendNow = false;
        describeArgs(event, values);
        LogUtil.debug();
        if (!initialized) {
            LogUtil.debug();
        } else if (!ReportSettings.isPrimaryEnabled()) {
            LogUtil.debug();
        } else if (!NetworkUtil.isNetworkAvailable(appContext)) {
            LogUtil.debug();
        } else {
            canSendNow = true;
        }
        if (!canSendNow) {
            LogUtil.debug();
            SessionManager.getInstance().performRequest(event, values);
        } else {
            RequestDispatcher2.INSTANCE.send(event, values);
        }
    }

    /**
     * Pairs the event's extra param keys with the given values by index, up to the longer of the
     * two; a missing side prints as a placeholder. Example: keys [k1] with values [a, b] gives
     * Name=E, k1=a, (unknown key)=b.
     */
    static String describeArgs(AnalyticsEvent event, String... args) {
        ParamKey2[] paramKeys = event.getExtraParams();
        if (paramKeys == null)
            paramKeys = ParamKey2.EMPTY;
        if (args == null)
            args = new String[0];
        int paramKeysLength = paramKeys.length;
        int argsLength = args.length;
        int max = Math.max(paramKeysLength, argsLength);
        StringBuilder builder = new StringBuilder();
        builder.append("Name=").append(event.name());
        for (int i=0; i< max; i++) {
            if (builder.length() > 0)
                builder.append(", ");
            if (i < paramKeysLength)
                builder.append(paramKeys[i].getKey());
            else 
                builder.append("(unknown key)");
            builder.append("=");
            
            if (i < argsLength)
                builder.append(args[i]);
            else 
                builder.append("(unknown value)");
            
            // For the Error product param, a decimal value also gets its hex form appended: 255
            // gives Error=255(0xff), -1 gives (0xffffffff), and a non-numeric value gets no
            // suffix.
            if (i < paramKeysLength && i < argsLength) {
                if (paramKeys[i] instanceof ProductParam) {
                    ProductParam productParam = (ProductParam) paramKeys[i];
                    if (ProductParam.Error.equals(productParam)) {
                        try {
                            int intValue = Integer.parseInt(args[i]);
                            String hexErrorString = Integer.toHexString(intValue);

                            String hexWithZeroPaddings = "(0x" + hexErrorString + ")";
                            builder.append(hexWithZeroPaddings);
                        } catch (NumberFormatException e) {
                            continue;
                        }
                    }
                }
            }
        }
        return builder.toString();
    }
}
