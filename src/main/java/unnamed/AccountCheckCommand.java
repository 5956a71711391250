/*
 * Makes sure GlobalState holds a catalog handler before the command goes on. execute either reuses
 * the stored handler and returns 1, or starts DeviceListLoader with this object as the callback
 * and returns 4 to wait. onDeviceSelected and onError then write the outcome into GlobalState and
 * set state 1 on success or 2 on failure.
 */
package unnamed;

import com.ralverio.psstore.util.CatalogHandler;
import com.ralverio.psstore.util.DeviceListCallback;
import com.ralverio.psstore.util.DeviceListLoader;
import com.ralverio.psstore.util.GlobalState;

public final class AccountCheckCommand extends ResultCommand implements DeviceListCallback {
    public AccountCheckCommand(int id) {
        super(id);
    }

    @Override
    protected final int execute() {
        int returnState = 1;
        saveSelection();
        // A request code of 2 forces a refresh. It is also passed on to DeviceListLoader.
        final boolean forceRefresh = resolveRequestCode() == 2;
        CatalogHandler handler = GlobalState.getCatalogHandler();

        // A stored handler is reused if it exists and either a refresh is forced or it has not
        // expired. For example, an expired handler with request code 1 leads to a reload.
        if (handler != null && (forceRefresh || !handler.isExpired())) {
            // Already have handler
        } else {
            sendEmptyResult();
            // Loading goes on asynchronously. Returning 4 leaves the command waiting until one of
            // the two callbacks below sets the state.
            DeviceListLoader.loadDeviceList(getContext(), forceRefresh, this);
            returnState = 4;
        }

        return returnState;
    }

    @Override
    public final void onDeviceSelected(CatalogHandler selected) {
        if (selected == null) {
            // The stored handler is cleared (set to null) before the failure is reported, so later
            // steps see no handler.
            GlobalState.setCatalogHandler(selected);
            showMessage(-2146955202, new Object[0]);
            setState(2);
        } else {
            GlobalState.setCatalogHandler(selected);
            setState(1);
        }
    }

    @Override
    public final void onError(int errorCode) {
        // Any load error clears the global handler and is shown under its own code before the
        // command fails with state 2.
        GlobalState.setCatalogHandler((CatalogHandler) null);
        showMessage(errorCode, new Object[0]);
        setState(2);
    }
}
