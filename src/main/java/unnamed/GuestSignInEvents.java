/*
 * Logs a guest sign-in with the locale as text; a null LocaleInfo throws NullPointerException.
 */
package unnamed;

import com.ralverio.psstore.util.LocaleInfo;

public final class GuestSignInEvents {
    
    public static void trackGuestSignIn(LocaleInfo localeInfo) {
        
        Logger.describeArgs(AnalyticsEvent.PSM_GUEST_SIGNIN_ACTION, localeInfo.toString());
        
    }

}
