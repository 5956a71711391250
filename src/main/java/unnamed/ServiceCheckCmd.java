/*
 * Collects service entitlements for the signed-in user by sending one request per id in
 * serviceIdQueue, head first, while ServiceCheckCallback advances the queue and pages. The queue
 * starts with the base id, and for an eligible model it also gets the id for the flow-control
 * account type. If the user is not signed in or flow control is missing, execute shows a message
 * and returns 2. A guest ends with 1, and otherwise execute returns 4 while the requests run.
 */
package unnamed;

import com.ralverio.psstore.util.Logger;
import com.draratro.snei.np.android.core.common.nav.model.FlowControlInfo;
import com.draratro.snei.np.android.core.common.nav.model.SessionInfo;

import java.util.LinkedList;

public class ServiceCheckCmd extends BaseCommand {

    static final String TAG = ServiceCheckCmd.class.getSimpleName();

    private static final String REQ_ID_PRE = "IP9100-NPIA00017_00";
    private static final String REQ_ID_STANDARD = "IP9100-NPIA00018_00";
    private static final String REQ_ID_SILVER = "IP9100-NPIA00019_00";
    private static final String REQ_ID_GOLD = "IP9100-NPIA00020_00";
    private static final String REQ_ID_PLATINUM = "IP9100-NPIA00021_00";
    static final String REQ_ID_BASE = "IP9100-NPIA00032_00";
    /**
     * The head is the id being requested; ServiceCheckCallback removes it after its last page or a
     * skipped status.
     */
    LinkedList serviceIdQueue;

    private ResultCallback callback = new ServiceCheckCallback(this);

    public ServiceCheckCmd() {
        super(1050);
    }

    /**
     * Sends the request for the queue head. The argument is 0 for a fresh id, or the count already
     * received when ServiceCheckCallback asks for more.
     */
    int requestServiceCheck(int excludeSystemServiceMask) {
        String serviceId = (String) serviceIdQueue.peek();
        int pendingId = BaseRequestSender.getInstance().sendRequest(serviceId, excludeSystemServiceMask, callback);
        return pendingId;
    }

    @Override
    protected final int execute() {

        saveSelection();

        SessionInfo sessionInfo = SessionRegistry.getStoreSession().getSessionInfo();
        if (sessionInfo == null || ! sessionInfo.getLoggedIn()) {
            showMessage(-2146959357);
            return 2;
        }

        if (sessionInfo.getGuest()) {
            Logger.markStep();
            return 1;
        }

        serviceIdQueue = new LinkedList();
        serviceIdQueue.offer(REQ_ID_BASE);
        ServiceListModel model = (ServiceListModel) getSpec();
        if (model.isEligible()) {

            FlowControlInfo info = sessionInfo.getFlowControl();
            if (info == null) {
                // Result code 2 selects a different message than any other result code.
                if (getResultCode() == 2) {
                    showMessage(-2146955237);
                } else {
                    showMessage(-2146955241);
                }
                return 2;
            }
            serviceIdQueue.offer(getServiceId((int) info.getAccountType()));
        }
        requestServiceCheck(0);

        return 4;
    }

    /**
     * Account types 1 to 5 map to the five tier ids; any other value returns the initial string.
     */
    private String getServiceId(int serviceMask) {
        String serviceId = "";
        switch (serviceMask) {
            case 1:
                serviceId = REQ_ID_PRE;
                break;
            case 2:
                serviceId = REQ_ID_STANDARD;
                break;
            case 3:
                serviceId = REQ_ID_SILVER;
                break;
            case 4:
                serviceId = REQ_ID_GOLD;
                break;
            case 5:
                serviceId = REQ_ID_PLATINUM;
                break;
            default:
                break;
        }
        return serviceId;
    }
}
