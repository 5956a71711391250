/*
 * Starts an asynchronous metadata fetch through CdnMetaService for the request's ContentPartEntry
 * and region, leaving the outcome to CdnMetaCallback.
 */
package unnamed;

import com.ralverio.psstore.util.Logger;

public class CdnMetaCommand extends BaseCommand {
    static final String TAG = CdnMetaCommand.class.getSimpleName();

    private ObjectCallback callback = new CdnMetaCallback(this);

    public CdnMetaCommand() {
        super(1160);
    }

    @Override
    protected final int execute() {
        saveSelection();

        int result;
        CdnMetaRequest spec = (CdnMetaRequest) getSpec();
        ContentPartEntry source = spec.getMetaSource();
        // A missing source fails at once with a message and result 2, without contacting the
        // service.
        if (source == null) {
            this.showMessage(-2146955186);
            result = 2;
        } else {
            int reqId = CdnMetaService.getInstance().fetchMetadata(source, spec.getRegion().toString(), callback);
            // The code treats a request id of 0 as failure; any other id is recorded with
            // setPendingCode and 4 is returned while the callback is awaited.
            if (reqId == 0) {
                Logger.logFormatted(TAG, "Failed to getPsmCdnMeta.");
                this.showMessage(-2146955198);
                result = 2;
            } else {
                this.setPendingCode(reqId);
                result = 4;
            }
        }
        return result;
    }
}
