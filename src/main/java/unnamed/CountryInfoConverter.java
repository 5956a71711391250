/*
 * Builds a CountryInfo model from a CountryInfoTLV. Scalar fields are copied, the language list
 * becomes a String array, and the country name entries become a map from language code to name.
 */
package unnamed;

import com.draratro.snei.np.android.core.common.nav.model.CountryInfo;
import com.draratro.snei.np.android.core.common.nav.model.ParcelableModel;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.CountryInfoTLV;
import com.draratro.snei.np.nativeclient.tlv.CountryNameTLV;
import com.draratro.snei.np.nativeclient.tlv.TLV;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CountryInfoConverter extends ModelConverter {
    @Override
    public final ParcelableModel convert(Object value) throws NativeClientException {
        if ((value == null) || !(value instanceof CountryInfoTLV)) {
            throw new NativeClientException();
        }
        CountryInfoTLV t = (CountryInfoTLV)value;

        CountryInfo o = new CountryInfo();
        o.setId(t.getDateFormat());
        o.setCode(t.getCountryCode());
        o.setVersion(t.getStoreSupport());

        {
            List<String> tmp = new ArrayList<String>();
            // Only StringTLV entries are kept, so a null list or one with no strings yields an
            // empty array.
            ModelUtils.addStringList(tmp, t.getLanguageCodeList(), "");
            o.setLanguages(tmp.toArray(new String[tmp.size()]));
        }

        {
            HashMap<String, String> tmp = new HashMap<String, String>();
            // The names list must be non-null, since the loop iterates it directly; entries that
            // are not CountryNameTLV are skipped.
            for (TLV obj : (List<TLV>) t.getCountryNames()) {
                if (obj instanceof CountryNameTLV) {
                    CountryNameTLV item = (CountryNameTLV)obj;
                    // HashMap.put keeps the last name for a repeated language code; two "en"
                    // entries leave only the second.
                    tmp.put(item.getLanguageCode(), item.getCountryName());
                }
            }
            o.putLocalizedNames(tmp);
        }
        return o;
    }
}
