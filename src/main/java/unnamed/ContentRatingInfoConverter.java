/*
 * Converts a ContentRatingInfoTLV into a ContentRatingInfo by copying the rating system and
 * reading ratingCode from the image URL element. The descriptor TLV list is then passed with
 * res.descriptors to ModelUtils.addConvertedList.
 */
package unnamed;

import com.draratro.snei.np.android.core.common.nav.model.ParcelableModel;
import com.draratro.snei.np.android.core.common.nav.model.transaction.ContentRatingInfo;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.ContentRatingInfoTLV;

public final class ContentRatingInfoConverter extends ModelConverter {
    @Override
    public final ParcelableModel convert(Object obj)
            throws NativeClientException {
        // Anything other than a ContentRatingInfoTLV, null included, throws before the cast below
        // can fail.
        if (obj == null || !(obj instanceof ContentRatingInfoTLV)) {
            throw new NativeClientException();
        }
        ContentRatingInfoTLV tlv = (ContentRatingInfoTLV)obj;
        ContentRatingInfo res = new ContentRatingInfo();
        res.ratingCode = ErrorConverter.getTlvValue(tlv.getImageUrlTLV(), "");
        res.ratingSystem = tlv.getRatingSystem();
        ModelUtils.addConvertedList(res.descriptors, tlv.getContentRatingDescList());
        return res;
    }
}
