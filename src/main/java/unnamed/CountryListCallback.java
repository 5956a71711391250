/*
 * Receives the answer to the supported-countries request sent by CountryListCmd. A success keeps
 * only countries whose version value has its lowest bit set, stores them in the command's
 * CountryListModel and sets state 1. An error status is shown as a message and sets state 2. Both
 * paths call showDialogs on the owner first.
 */
package unnamed;

import com.draratro.snei.np.android.core.common.nav.model.CountryInfo;
import com.ralverio.psstore.util.Logger;

import java.util.ArrayList;

final class CountryListCallback implements ResultCallback {
    
    final CountryListCmd owner;
    
    /* package */CountryListCallback(CountryListCmd owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(int requestId, String serviceId, int status, Object data) {

        Logger.markStep();
        owner.showDialogs();
        owner.showMessage(status);
        owner.setState(2);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onSuccess(int requestId, String serviceId, Object data) {

        final ArrayList<CountryInfo> countryList = (ArrayList<CountryInfo>) data;
        Logger.markStep();
        owner.showDialogs();
        ArrayList<CountryInfo> filteredList = null;
        // A null list still stores an empty list, so the model never receives null from here.
        if (countryList == null) {
            filteredList = new ArrayList<CountryInfo>(0);
        } else {
            filteredList = new ArrayList<CountryInfo>(countryList.size());
            // only entries whose lowest flag bit is set
            for (CountryInfo country : countryList) {
                // Example: version 3 gives 3 & 1 = 1 and is kept; version 2 gives 0 and is
                // dropped.
                final int mask = (int) country.getVersion() & 0x01;
                if (mask == 1) {
                    filteredList.add(country);
                }
            }
        }
        final CountryListModel model = (CountryListModel) owner.getSpec();
        model.setCountries(filteredList);
        owner.setState(1);
    }
}
