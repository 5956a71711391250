/*
 * Reads the optional credit card TLV from a TLVParser and builds a CreditCardInfo model from it
 * and its additional-info part. Returns null when the tag is absent or holds another TLV type.
 */
package unnamed;

import com.draratro.snei.np.android.core.common.nav.model.CreditCardInfo;
import com.draratro.snei.np.android.core.common.nav.model.ParcelableModel;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.CreditCardAdditionalInfo;
import com.draratro.snei.np.nativeclient.tlv.TLV;
import com.draratro.snei.np.nativeclient.tlv.TLVParser;
import com.draratro.snei.np.nativeclient.tlv.Tag;

public final class CreditCardInfoParser extends TlvModelParser {
    @Override
    public final ParcelableModel parse(TLVParser value) throws NativeClientException {
        CreditCardInfo ret = null;
        TLV t = value.getOptionalInstance(Tag.CREDIT_CARD_INFO);
        if ((t != null) && (t instanceof com.draratro.snei.np.nativeclient.tlv.CreditCardInfo)) {
            // The TLV type shares its simple name with the model class, so it is written with its
            // full package name.
            com.draratro.snei.np.nativeclient.tlv.CreditCardInfo base = (com.draratro.snei.np.nativeclient.tlv.CreditCardInfo)t;
            // The additional info is used without a null check, so it must be present whenever the
            // card TLV is.
            CreditCardAdditionalInfo add = base.getCreditCardAdditionalInfo();

            ret = new CreditCardInfo();
            ret.setMaskedCreditCardNumber(base.getMaskedCreditCardNumber());
            ret.setPaymentMethodName(ErrorConverter.getTlvValue(base.getPaymentMethodName(), ""));
            // Year and month values are narrowed to int with a cast; values in int range such as
            // 2030 or 12 come through unchanged.
            ret.setExpireYear((int)add.getExpireYear());
            ret.setExpireMonth((int)add.getExpireMonth());
            ret.setStartYear((int)add.getStartYear());
            ret.setStartMonth((int)add.getStartMonth());
            ret.setHolderName(ErrorConverter.getTlvValue(add.getHolderNameTLV(), ""));
        }
        return ret;
    }

}
