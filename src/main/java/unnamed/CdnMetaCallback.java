/*
 * Completes a CdnMetaCommand once its fetch answers, and both outcomes call finishCommand first. A
 * failure code is shown and sets state 2. A loaded object is cast to StoreItem, stored on the
 * request through setMeta, and sets state 1.
 */
package unnamed;

import android.os.Bundle;

import com.ralverio.psstore.util.Logger;

final class CdnMetaCallback implements ObjectCallback {
    final CdnMetaCommand command;

    CdnMetaCallback(CdnMetaCommand command) {
        this.command = command;
    }

    @Override
    public final void onLoaded(int reqId, Bundle bundle, int code) {
        Logger.markStep();
        command.finishCommand();
        command.showMessage(code);
        command.setState(2);
    }

    @Override
    public final void onLoaded(int reqId, Bundle bundle, Object resp) {
        StoreItem item = (StoreItem)resp;
        Logger.markStep();
        command.finishCommand();
        CdnMetaRequest spec = (CdnMetaRequest) command.getSpec();
        spec.setMeta(item);
        command.setState(1);
    }
}
