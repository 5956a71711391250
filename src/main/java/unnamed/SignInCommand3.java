/*
 * Signs in with the spec's username and password. execute tries PSN first, and SignInCallback may
 * call createSession again with NP when the PSN attempt fails with one specific code.
 */
package unnamed;

import com.ralverio.psstore.util.Logger;
import com.draratro.snei.np.android.account.AccountSession;

public class SignInCommand3 extends BaseCommand
{

    public SignInCommand3(int signInCode)
    {
        super(signInCode);
        sessionCallback = new SignInCallback(this);
        errorCallback = new SignInErrorCallback(this);
    }

    int createSession(ServiceEntity serviceentity)
    {
        int i;
        SignInModel signinmodel = (SignInModel)getSpec();
        AccountSession accountsession = signinmodel.getAccount();
        // The region code is switched to the entity's urn before the request. SignInCallback
        // compares it against the urns to tell which attempt answered.
        NavServiceManager2.INSTANCE.swapRegionCode(serviceentity.getUrn());
        i = SessionRegistry.getStoreSession().createSession(accountsession.getUsername(), accountsession.getPassword(), signinmodel.isPasswordSaved(), accountsession.isAutoSignIn(), sessionCallback);
        // A nonzero result is the request id, kept as the pending code, and 4 is returned so the
        // callback finishes the command. A result of 0 shows an error and returns 2.
        if(i != 0)
        {
            Logger.markStep();
            setPendingCode(i);
            return 4;
        } else
        {
            Logger.logFormatted(TAG, "Failed to createSession. requestID=%d", Integer.valueOf(i));
            showMessage(-2146955198, new Object[0]);
            return 2;
        }
    }

    @Override
    protected final int execute() 
    {
        return createSession(ServiceEntity.PSN);
    }

    static final String TAG = SignInCommand3.class.getSimpleName();
    private ResultCallback sessionCallback;
    ResultCallback errorCallback;

}
