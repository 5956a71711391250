/*
 * Logs user sign-ins and the two LW account upgrade actions.
 */
package unnamed;

public final class SignInEvents {
    
    public static void trackLwAccountUpgrade() {
        Logger.describeArgs(AnalyticsEvent.SGN_LW_ACCOUNT_UPGRADE_ACTION);
    }
    
    public static void trackSignIn(boolean loginResult, boolean autoLogin, String locale) {
        // Both flags become "y" or "n", so a failed automatic login with locale en-US logs n, y,
        // en-US.
        Logger.describeArgs(AnalyticsEvent.SGN_USER_SIGNIN_ACTION, loginResult ? "y" : "n",
                autoLogin ? "y" : "n", locale);
    }
    
    public static void trackLwSubAccountUpgrade() {
        Logger.describeArgs(AnalyticsEvent.SGN_LW_SUB_ACCOUNT_UPGRADE_ACTION);
    }

}
