/*
 * Saves and restores the signed-in account, preferring the NpAccountManager session store when
 * GlobalState reports initialization and a connection arrives within 500, and falling back to
 * SigninPrefs otherwise. Credentials written to or read from prefs pass through
 * transformCredential, which routes to StringCipher encode (mode 1) or decode (mode 2).
 * saveSignInState and loadSignInState mirror each other: the SignedInUsername, Password,
 * AutoSignIn and PassSave keys written by one are read back by the other. Account changes are
 * detected by case-insensitive username comparison, and a change or refresh prunes TicketCache.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.ralverio.psstore.R;
import com.ralverio.psstore.util.GlobalState;
import com.ralverio.psstore.util.Logger;
import com.draratro.snei.np.android.account.AccountProfile;
import com.draratro.snei.np.android.account.AccountSession;
import com.draratro.snei.np.android.account.NpAccountManager;

import java.util.Calendar;

public class AccountUtil
{
    private static final String TAG = AccountUtil.class.getSimpleName();

    /**
     * Builds a new session from username and password, then copies the auto-sign-in flag and the
     * account id, name, level and expiry onto it.
     */
    public static AccountSession copyAccount(AccountSession src)
    {
        AccountSession dst = new AccountSession(src.getUsername(), src.getPassword());
        dst.setAutoSignIn(src.isAutoSignIn());
        dst.setAccount(src.getAccountId(), src.getAccountName(), src.getLevel(), src.getExpiry());
        return dst;
    }

    /**
     * Mode 1 encodes and mode 2 decodes through StringCipher; an empty or null source, any other
     * mode, or a null cipher result all yield the empty string, so callers never receive null.
     */
    private static String transformCredential(Context context, int mode, String source)
    {
        String dest = null;
        if (!TextUtils.isEmpty(source))
        {
            switch (mode)
            {
                case 1:
                    dest = StringCipher.INSTANCE.encode(context, source);
                    break;
                case 2:
                    dest = StringCipher.INSTANCE.decode(context, source);
                    break;

                default:
                    break;
            }
            if (dest != null)
            {
                return dest;
            }
        }
        return "";
    }

    public static String encryptCredential(Context context, String source)
    {
        return transformCredential(context, 1, source);
    }

    /**
     * Rewrites a stored username in place through the encoding path; nothing here checks whether
     * the stored value is already encoded, so each call encodes it again.
     */
    public static void migrateSavedUsername(Context context)
    {
        SigninPrefs signinPrefs = new SigninPrefs(context);
        String username = signinPrefs.getStringPref("SignedInUsername");
        if (!TextUtils.isEmpty(username))
        {
            signinPrefs.putStringPref("SignedInUsername", transformCredential(context, 1, username));
            Logger.markEntry();
        }
    }

    public static void saveSignInState(Context context, SignInInfo signinInfo)
    {
        boolean isSaved = false;
        SigninPrefs prefs = new SigninPrefs(context);
        AccountSession dstAccount = signinInfo.getAccount();
        // The remote store is tried only when isOnline is true and the 500 connection wait
        // succeeds; the && skips the wait entirely when offline.
        if (isOnline() &&
            NpAccountManager.INSTANCE.waitForConnection(500))
        {
            int result = NpAccountManager.INSTANCE.saveSession(dstAccount);
            // A zero result counts as success and the local prefs are cleared; any other code is
            // logged and falls through to the local save below.
            if (0 == result)
            {
                prefs.clearPrefs();
                isSaved = true;
            }
            else
            {
                Logger.logWarning(TAG, String.format("Failed to add: %d", Integer.valueOf(result)));
            }

        }
        // Reached when offline, when the connection wait fails, or when saveSession returns
        // nonzero.
        if (!isSaved)
        {
            // save local
            String encryptBuffer = AccountUtil.encryptCredential(context, signinInfo.getUsername());
            String encryptedPassword = AccountUtil.encryptCredential(context, signinInfo.getPassword());
            boolean autoSignIn = signinInfo.isAutoSignIn();
            boolean passSave = signinInfo.isPassSave();
            prefs.putStringPref("SignedInUsername", encryptBuffer);
            // Without PassSave the password key is still written, as an empty string, so a
            // previously saved password is overwritten rather than left behind.
            if (passSave)
            {
                prefs.putStringPref("Password", encryptedPassword);
            }
            else
            {
                prefs.putStringPref("Password", "");
            }
            prefs.putBooleanPref("AutoSignIn", autoSignIn);
            prefs.putBooleanPref("PassSave", passSave);
            Logger.markEntry();
        }
    }

    /**
     * Returns GlobalState.isInitialized unchanged; both branches make the same logging call.
     */
    public static boolean isOnline()
    {
        boolean result = GlobalState.isInitialized();
        if (result)
        {
            Logger.markStep();
        }
        else
        {
            Logger.markStep();
        }
        return result;
    }

    /**
     * Returns true and clears the whole TicketCache when the accounts differ; because
     * isSameAccount is false whenever either session is null, a null on either side also clears
     * the cache.
     */
    public static boolean handleAccountChange(Context context, AccountSession oldAccount, AccountSession newAccount)
    {
        if (!isSameAccount(oldAccount, newAccount))
        {
            Logger.markStep();
            new TicketCache(context).clear();
            return true;
        }
        return false;
    }

    public static boolean isSameAccount(AccountSession oldAccount, AccountSession newAccount)
    {
        if ((oldAccount != null) && (newAccount != null))
        {
            return isSameUsername(oldAccount.getUsername(), newAccount.getUsername());
        }
        return false;
    }

    /**
     * Both names must be non-null and non-empty, then compare ignoring case: "userA" and "USERA"
     * match, but two empty strings do not.
     */
    public static boolean isSameUsername(String firstUsername, String secondUsername)
    {
        if ((firstUsername != null) && (secondUsername != null) &&
            !firstUsername.equals("") && !secondUsername.equals("") &&
            firstUsername.equalsIgnoreCase(secondUsername))
        {
            return true;
        }
        return false;
    }

    public static String decryptCredential(Context context, String source)
    {
        return transformCredential(context, 2, source);
    }

    public static SignInInfo loadSignInState(Context context)
    {
        SignInInfo signinInfo = new SignInInfo();
        AccountSession session = null;
        if (AccountUtil.isOnline() &&
                NpAccountManager.INSTANCE.waitForConnection(500))
        {
            session = NpAccountManager.INSTANCE.loadSession();
        }
        // A remote session sets PassSave from whether it carries a non-empty password; the other
        // fields come from the session itself.
        if (session != null)
        {
            signinInfo.setPassSave(!TextUtils.isEmpty(session.getPassword()));
        }
        else
        {
            session = new AccountSession();
            SigninPrefs prefs = new SigninPrefs(context);
            // The username key marks an earlier local save; values are decoded back, and
            // decryptCredential turns a missing or undecodable value into an empty string.
            if (prefs.hasKey("SignedInUsername"))
            {
                boolean autoSignIn = prefs.getBooleanPref("AutoSignIn");
                session.setAutoSignIn(autoSignIn);

                String username = prefs.getStringPref("SignedInUsername");
                username = decryptCredential(context, username);
                session.setUsername(username);

                // The username variable is reused here to hold the password.
                username = prefs.getStringPref("Password");
                username = decryptCredential(context, username);
                session.setPassword(username);

                // Prefs without a PassSave key fall back to the auto-sign-in flag: auto sign-in
                // true gives PassSave true, otherwise PassSave keeps its default false.
                if (prefs.hasKey("PassSave"))
                {
                    signinInfo.setPassSave(prefs.getBooleanPref("PassSave"));
                }
                else
                {
                    if (session.isAutoSignIn())
                    {
                        signinInfo.setPassSave(true);
                    }
                }
                // Flags the result as having come from local prefs rather than from the account
                // manager.
                signinInfo.markDirty();
            }
            else
            {
                // With no stored state, the resource default decides auto sign-in, and PassSave
                // follows it.
                boolean autoSignIn = context.getResources().getBoolean(R.bool.AutoSignIn);
                session.setAutoSignIn(autoSignIn);
                if (session.isAutoSignIn())
                {
                    signinInfo.setPassSave(true);
                }
            }
        }
        signinInfo.setAccount(session);
        return signinInfo;
    }

    /**
     * Reloads sign-in state and drops ticket cache entries for any user other than the loaded
     * username; always returns true.
     */
    public static boolean refreshSignIn(Context context)
    {
        Logger.markStep();
        SignInInfo signinInfo = loadSignInState(context);
        TicketCache cache = new TicketCache(context);
        cache.removeOtherUsers(signinInfo.getUsername());
        return true;
    }

    /**
     * Uses the GuestInfo prefs only when the remote load is skipped or returns null; returns null
     * when neither source has data.
     */
    public static AccountProfile loadGuestInfo(Context context)
    {
        AccountProfile profile = null;
        if (isOnline() &&
                NpAccountManager.INSTANCE.waitForConnection(500))
        {
            profile = NpAccountManager.INSTANCE.loadAccount();
        }
        if (profile == null)
        {
            SigninPrefs prefs = new SigninPrefs(context, "GuestInfo");
            if (prefs.hasRegionData())
            {
                profile = new AccountProfile();
                // Prefs keys map onto profile fields in order: Region to user id, Language to
                // account name, Year to level, Month to type, mDay to flags.
                profile.setUserId(prefs.getStringPref("Region"));
                profile.setAccountName(prefs.getStringPref("Language"));
                profile.setLevel(prefs.getIntPref("Year"));
                profile.setType(prefs.getIntPref("Month"));
                profile.setFlags(prefs.getIntPref("mDay"));
            }
        }
        return profile;
    }

    /**
     * Fills the slots loadGuestInfo reads from Year, Month and mDay with the current year, 1 and
     * 1, and the user id with the default country code resource; the account name is left unset.
     */
    public static AccountProfile createDefaultGuestInfo(Context context)
    {
        AccountProfile profile = new AccountProfile();
        profile.setUserId(context.getResources().getString(R.string.DefaultCountryCode));
        profile.setLevel(Calendar.getInstance().get(Calendar.YEAR));
        profile.setType(1);
        profile.setFlags(1);
        return profile;
    }
}
