/*
 * Checks AccountUtil.loadSignInState against values written straight into SigninPrefs: an
 * encrypted username and password with both flags on, an empty raw password with both flags off,
 * and nothing at all.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sign-in state kept in the app's own preferences (no account service): encrypted, read back as typed. */
@RunWith(RobolectricTestRunner.class)
public class AccountUtilTest {
    @Test
    public void storedCredentialsAreReadBackAsTyped() {
        Context context = RuntimeEnvironment.getApplication();
        SigninPrefs prefs = new SigninPrefs(context);
        // Values go in as encryptCredential produces them, so loadSignInState must decrypt both to
        // return the typed text.
        prefs.putStringPref("SignedInUsername", AccountUtil.encryptCredential(context, "tester@example.com"));
        prefs.putStringPref("Password", AccountUtil.encryptCredential(context, "Passw0rd"));
        prefs.putBooleanPref("AutoSignIn", true);
        prefs.putBooleanPref("PassSave", true);
        // kept encrypted, not as typed
        assertNotEquals("tester@example.com", prefs.getStringPref("SignedInUsername"));

        SignInInfo info = AccountUtil.loadSignInState(context);
        assertEquals("tester@example.com", info.getUsername());
        assertEquals("Passw0rd", info.getPassword());
        assertTrue(info.isAutoSignIn());
        assertTrue(info.isPassSave());
    }

    @Test
    public void choicesNotToKeepThePasswordAreKept() {
        Context context = RuntimeEnvironment.getApplication();
        SigninPrefs prefs = new SigninPrefs(context);
        prefs.putStringPref("SignedInUsername", AccountUtil.encryptCredential(context, "tester@example.com"));
        // The empty password is stored without encryption and still comes back as an empty string.
        prefs.putStringPref("Password", "");
        prefs.putBooleanPref("AutoSignIn", false);
        // Both flags are written false and must read back false.
        prefs.putBooleanPref("PassSave", false);

        SignInInfo info = AccountUtil.loadSignInState(context);
        assertEquals("tester@example.com", info.getUsername());
        assertEquals("", info.getPassword());
        assertFalse(info.isAutoSignIn());
        assertFalse(info.isPassSave());
    }

    @Test
    public void nothingStoredGivesAnEmptyAccount() {
        // Robolectric gives each test a fresh application, so no preferences exist; both fields
        // come back as empty strings, not null.
        SignInInfo info = AccountUtil.loadSignInState(RuntimeEnvironment.getApplication());
        assertEquals("", info.getUsername());
        assertEquals("", info.getPassword());
    }
}
