/*
 * Builds a CurrencyInfo model from a CurrencyInfoTLV by copying each getter into the setter paired
 * with it. Two optional text values go through ErrorConverter.getTlvValue with an empty-string
 * argument.
 */
package unnamed;

import com.draratro.snei.np.android.core.common.nav.model.CurrencyInfo;
import com.draratro.snei.np.android.core.common.nav.model.ParcelableModel;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.CurrencyInfoTLV;

public final class CurrencyInfoConverter extends ModelConverter {
    @Override
    public final ParcelableModel convert(Object value) throws NativeClientException {
        if ((value == null) || !(value instanceof CurrencyInfoTLV)) {
            throw new NativeClientException();
        }
        CurrencyInfoTLV t = (CurrencyInfoTLV)value;

        CurrencyInfo o = new CurrencyInfo();
        o.setCurrencyCode(t.getCurrencyCode());
        o.setSymbol(t.getSymbol());
        o.setDecimalDigits(t.getDecimalPosition());
        // From here the setter names differ from the getter names; this pairing alone decides
        // which TLV value each model field gets, so keep both sides in step when editing.
        o.setCreatedAt(t.getMinCharge());
        o.setUpdatedAt(t.getMaxWalletBalance());
        o.setExpiresAt(t.getSymbolPosition());
        o.setValidFrom(t.getSymbolWithSpace());
        o.setValidUntil(t.getTaxColumnFlag());
        o.setFormatPattern(ErrorConverter.getTlvValue(t.getThousandSeparaterTLV(), ""));
        o.setExchangeRateNote(ErrorConverter.getTlvValue(t.getDecimalLetterTLV(), ""));
        return o;
    }
}
