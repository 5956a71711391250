package unnamed;

import android.content.Context;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** Probe (j4b, temporary): the start command with a stored account. */
public class J4BProbe extends com.ralverio.psstore.StartApp {
    @Before
    public void store() {
        Context context = RuntimeEnvironment.getApplication();
        SigninPrefs prefs = new SigninPrefs(context);
        prefs.putStringPref("SignedInUsername", AccountUtil.encryptCredential(context, "tester@example.com"));
        prefs.putStringPref("Password", AccountUtil.encryptCredential(context, "Passw0rd"));
        prefs.putBooleanPref("AutoSignIn", true);
        prefs.putBooleanPref("PassSave", true);
    }
}
