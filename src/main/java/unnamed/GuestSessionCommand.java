/*
 * Starts a guest session for the spec's guest account and passes the answer to
 * GuestSessionCallback. errorCallback is package-visible so that callback can hand it to
 * deleteSession.
 */
package unnamed;

import com.ralverio.psstore.util.Logger;
import com.draratro.snei.np.android.account.AccountProfile;

public class GuestSessionCommand extends BaseCommand
{

    public GuestSessionCommand()
    {
        super(1130);
        guestSessionCallback = new GuestSessionCallback(this);
        errorCallback = new GuestSessionErrorCallback(this);
    }

    @Override
    protected final int execute()
    {
        GuestSessionModel guestsessionmodel = (GuestSessionModel)getSpec();
        AccountProfile accountprofile = guestsessionmodel.getGuestAccount();
        int i = SessionRegistry.getStoreSession().createGuestSession(accountprofile.getUserId(), accountprofile.getAccountName(), accountprofile.getLevel(), accountprofile.getType(), accountprofile.getFlags(), guestSessionCallback);
        int j;
        // A nonzero result is the request id: it is stored as the pending code and 4 is returned,
        // so the callback finishes the command. A result of 0 shows an error message and returns
        // 2.
        if(i != 0)
        {
            Logger.markStep();
            setPendingCode(i);
            j = 4;
        } else
        {
            Logger.logFormatted(TAG, "Failed to createGuestSession. requestID=%d", Integer.valueOf(i));
            showMessage(-2146955198, new Object[0]);
            j = 2;
        }
        return j;
    }

    static final String TAG = GuestSessionCommand.class.getSimpleName();
    private ResultCallback guestSessionCallback;
    ResultCallback errorCallback;

}
