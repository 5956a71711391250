/*
 * Builds a FlowControlInfo model from a FlowControlInfoTLV by copying fourteen values one-to-one,
 * each getter into the setter of the same name, with no nested conversion or defaults.
 */
package unnamed;

import com.draratro.snei.np.android.core.common.nav.model.FlowControlInfo;
import com.draratro.snei.np.android.core.common.nav.model.ParcelableModel;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.FlowControlInfoTLV;

public final class FlowControlInfoConverter extends ModelConverter {
    @Override
    public final ParcelableModel convert(Object value) throws NativeClientException {
        // Null or another TLV type throws a NativeClientException with no message before any model
        // is created.
        if ((value == null) || !(value instanceof FlowControlInfoTLV)) {
            throw new NativeClientException();
        }
        FlowControlInfoTLV t = (FlowControlInfoTLV)value;

        FlowControlInfo o = new FlowControlInfo();
        // No value is checked or transformed, so whatever each getter returns reaches the model as
        // is.
        o.setAccountType(t.getAccountType());
        o.setAddressFormat(t.getAddressFormat());
        o.setAgeGroupUpperBound(t.getAgeGroupUpperBound());
        o.setDateFormat(t.getDateFormat());
        o.setGmtOffset(t.getGmtOffset());
        o.setGroup3LowerBound(t.getGroup3LowerBound());
        o.setNameFormat(t.getNameFormat());
        o.setPaymentSupport(t.getPaymentSupport());
        o.setPostalCodeFormat(t.getPostalCodeFormat());
        o.setRegion(t.getRegion());
        o.setRegionCustomizeFlag(t.getRegionCustomizeFlag());
        o.setStoreSupport(t.getStoreSupport());
        o.setGameMetadataFormat(t.getGameMetadataFormat());
        o.setVideoMetadataFormat(t.getVideoMetadataFormat());
        return o;
    }
}
