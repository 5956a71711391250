/*
 * Returns 1 when the spec reports synced. Otherwise it calls the spec's handleInvalid before
 * returning 2, so that hook runs only on the failing path.
 */
package unnamed;

import com.ralverio.psstore.util.Logger;

public class LicenseCheckCommand2 extends BaseDialogCommand {

    private static final String logTag11 = LicenseCheckCommand2.class.getSimpleName();

    public LicenseCheckCommand2() {
        super(1040);
    }

    @Override
    protected final int execute() {
        LicenseCheckData spec = (LicenseCheckData)getSpec();
        if (!spec.isSynced()) {
            Logger.markStep();
            spec.handleInvalid();
            return 2;
        } else {
            return 1;
        }
    }
}
