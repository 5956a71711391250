/*
 * Handles each answer for the head of ServiceCheckCmd's queue of service ids. A success stores the
 * entitlements, as base services when the head is the base id, then either requests the next page
 * of the same id or moves to the next id. An empty queue sets state 1. Status -2147340028 skips
 * the current id, and any other error shows a message and sets state 2.
 */
package unnamed;

import com.draratro.snei.np.android.core.common.nav.model.cam.AccountServiceDetailResult;
import com.ralverio.psstore.util.Logger;

final class ServiceCheckCallback implements ResultCallback {
    
    final ServiceCheckCmd owner;
    
    /* package */ServiceCheckCallback(ServiceCheckCmd owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(int requestId, String serviceId, int status, Object data) {

        if (status == -2147340028) {
            owner.serviceIdQueue.poll();
            if (owner.serviceIdQueue.isEmpty()) {
                owner.setState(1);
            } else {
                owner.requestServiceCheck(0);
            }
        } else {
            owner.showMessage(status);
            owner.setState(2);
        }
    }

    @Override
    public final void onSuccess(int requestId, String serviceId, Object data) {

        final AccountServiceDetailResult result = (AccountServiceDetailResult) data;
        final ServiceListModel model = (ServiceListModel) owner.getSpec();
        if (ServiceCheckCmd.REQ_ID_BASE.equals(owner.serviceIdQueue.peek())) {
            model.setBaseServices(result.entitlements);
        } else {
            model.setServices(result.entitlements);
        }

        // 残りがあれば取得済みの件数から続きを要求する
        final int totalId = (int) result.expiresAt;
        // Example: expiresAt 120, createdAt 0 and userId 50 give 120 > 50, so the same id is
        // requested again from 50; with userId 120 that id is done.
        final int registeredId = (int) result.createdAt + (int) result.userId;
        Logger.markStep();
        if (totalId > registeredId) {
            owner.requestServiceCheck(registeredId);
        } else {
            owner.serviceIdQueue.poll();
            Logger.markStep();
            if (! owner.serviceIdQueue.isEmpty()) {
                owner.requestServiceCheck(0);
            } else {
                owner.setState(1);
            }
        }
    }
}
