/*
 * Turns an AccountInfoTLV into an AccountInfo model by copying its fields one by one. The nested
 * country name TLV goes to ModelUtils.convertObject, so the registry picks its converter.
 */
package unnamed;

import com.draratro.snei.np.android.core.common.nav.model.AccountInfo;
import com.draratro.snei.np.android.core.common.nav.model.CountryName;
import com.draratro.snei.np.android.core.common.nav.model.ParcelableModel;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.AccountInfoTLV;

public final class AccountInfoConverter extends ModelConverter {
    @Override
    public final ParcelableModel convert(Object value) throws NativeClientException {
        // A null value or any other type is rejected with a NativeClientException that carries no
        // message.
        if ((value == null) || !(value instanceof AccountInfoTLV)) {
            throw new NativeClientException();
        }
        AccountInfoTLV t = (AccountInfoTLV)value;

        AccountInfo o = new AccountInfo();
        o.setAccountId(t.getAccountId());
        o.setAccountLevel(t.getAccountLevel());
        o.setAge(t.getAge());
        o.setContentRatingFlag(t.getContentRatingFlag());
        o.setCountryCode(t.getCountryCode());
        o.setLanguageCode(t.getLanguageCode());
        o.setOnlineId(t.getOnlineId());
        o.setSignInId(ErrorConverter.getTlvValue(t.getSignInId(), ""));
        // convertObject returns null when the TLV is null or has no registered converter, so the
        // country name can stay null. This cast sits outside convertObject's catch, so a converter
        // returning another model type throws ClassCastException unwrapped.
        o.setCountryName((CountryName)ModelUtils.convertObject(t.getCountryNameTLV()));
        return o;
    }
}
