/*
 * Sends a tagged request with the account's user id and password, the spec's service id and the NP
 * service URN, using the ServiceRegistrationCallback created in the constructor. A pending code of
 * 0 is treated as failure: a message is shown and execute returns 2. Any other code is stored so
 * the callback can match its reply, and execute returns 4 while waiting.
 */
package unnamed;

import com.draratro.snei.np.nativeclient.NativeClient;

public class ServiceRegistrationCommand extends ResultCommand {

    static final String logTag12 = ServiceRegistrationCommand.class.getSimpleName();
    private ResultCallback callback;

    public ServiceRegistrationCommand(int requestCode) {
        super(requestCode);
        callback = new ServiceRegistrationCallback(this);
    }

    @Override
    protected final int execute() {
        ServiceRegistrationData data = (ServiceRegistrationData)getSpec();
        com.draratro.snei.np.android.account.AccountSession account = data.getAccount();
        int pendingCode = RequestDispatcher.INSTANCE.fetchTagged(account.getUserId(),
                                                                 account.getPassword(),
                                                                 data.getServiceId(),
                                                                 NativeClient.ServiceEntity.NP.getUrn(),
                                                                 callback);
        if (pendingCode == 0) {
            showMessage(-2146955212, new Object[0]);
            return 2;
        } else {
            setPendingCode(pendingCode);
            return 4;
        }
    }
}
