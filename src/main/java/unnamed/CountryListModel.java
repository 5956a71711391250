/*
 * Holds the country list that CountryListCmd checks before requesting and that CountryListCallback
 * fills.
 */
package unnamed;

import java.util.ArrayList;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;

public interface CountryListModel extends CommandMarker {

    void setCountries(ArrayList countries);

    ArrayList getCountries();

}
