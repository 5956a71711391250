/*
 * Loads the supported-country list once per model. If the model already holds countries, execute
 * ends at once with 1. Otherwise it asks the store session for them and returns 4, and
 * CountryListCallback fills the model and sets the final state.
 */
package unnamed;

import com.ralverio.psstore.R;
import com.ralverio.psstore.util.Logger;

import java.util.ArrayList;

public class CountryListCmd extends BaseCommand {

    static final String TAG = CountryListCmd.class.getSimpleName();
    private ResultCallback callback = new CountryListCallback(this);

    public CountryListCmd() {
        super(1100);
    }

    @Override
    protected final int execute() {

        final ArrayList countryList = ((CountryListModel) getSpec()).getCountries();

        if (countryList != null && ! (countryList.isEmpty())) {
            return 1;
        }

        // An id of 0 means no request was issued; any other id is kept with setPendingCode while
        // the cancelable wait dialog is up.
        final int pendingId = SessionRegistry.getStoreSession().requestSupportedCountries(callback);
        if (pendingId == 0) {
            // リクエストの発行に失敗した場合の処理
            Logger.logFormatted(TAG, "Failed to getSupportedCountries.");
            showMessage(-2146955198);
            return 2;
        }

        setDialogCancelable(R.string.msg_wait_pls, true);
        setPendingCode(pendingId);
        return 4;
    }

}
