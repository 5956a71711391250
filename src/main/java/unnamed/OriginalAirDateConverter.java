/*
 * Converts an OriginalAirDateTLV into an OriginalAirDate by copying year, month and day, throwing
 * NativeClientException for null or any other input type.
 */
package unnamed;

import com.draratro.snei.np.android.core.common.nav.model.ParcelableModel;
import com.draratro.snei.np.android.core.common.nav.model.transaction.OriginalAirDate;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.OriginalAirDateTLV;

public final class OriginalAirDateConverter extends ModelConverter {
    @Override
    public final ParcelableModel convert(Object obj) throws NativeClientException {
        if (obj == null || !(obj instanceof OriginalAirDateTLV)) {
            throw new NativeClientException();
        }

        OriginalAirDateTLV tlv = (OriginalAirDateTLV)obj;
        OriginalAirDate res = new OriginalAirDate();
        res.year = tlv.getYear();
        res.month = tlv.getMonth();
        // day is read from getDate(); all three values are copied as returned, with no range or
        // calendar check.
        res.day = tlv.getDate();
        return res;
    }
}
