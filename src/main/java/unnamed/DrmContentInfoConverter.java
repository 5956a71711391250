/*
 * Copies a DrmContentInfoTLV into a DrmContentInfo. Dates come from getTime() on the TLV's date
 * values, string elements go through ErrorConverter.getTlvValue with "", and reward entries are
 * handed to ModelUtils. The content type then decides which sub-info element is converted into
 * subInfo.
 */
package unnamed;

import com.draratro.snei.np.android.core.common.nav.model.ParcelableModel;
import com.draratro.snei.np.android.core.common.nav.model.drmcontent.DrmContentInfo;
import com.draratro.snei.np.android.core.common.nav.model.drmcontent.DrmContentSubInfo;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.DrmContentInfoTLV;

public final class DrmContentInfoConverter extends ModelConverter {
    @Override
    public final ParcelableModel convert(Object obj)
            throws NativeClientException {
        if (obj == null || !(obj instanceof DrmContentInfoTLV)) {
            throw new NativeClientException();
        }
        DrmContentInfoTLV tlv = (DrmContentInfoTLV)obj;
        DrmContentInfo res = new DrmContentInfo();
        // beginDate, endDate and releaseDate each call getTime() directly on the getter's result,
        // so the three date getters must return non-null values or the conversion stops with a
        // NullPointerException.
        res.beginDate = tlv.getBeginDate().getTime();
        res.contentId = tlv.getContentId();
        res.contentUrl = ErrorConverter.getTlvValue(tlv.getContentUrl(), "");
        res.drmContentType = tlv.getDrmContentType();
        res.drmType = tlv.getDrmType();
        res.endDate = tlv.getEndDate().getTime();
        res.gracePeriod = tlv.getGracePeriod();
        res.imageUrl = ErrorConverter.getTlvValue(tlv.getImageUrl(), "");
        res.isDownloadable = tlv.getIsDownloadble();
        res.localLibraryPath1 = ErrorConverter.getTlvValue(tlv.getLocalLibraryPath1TLV(), "");
        res.localLibraryPath2 = ErrorConverter.getTlvValue(tlv.getLocalLibraryPath2TLV(), "");
        res.packageSize = tlv.getPackageSize();
        res.platformIds = tlv.getPlatformIds();
        res.productId = ErrorConverter.getTlvValue(tlv.getProductId(), "");
        res.releaseDate = tlv.getReleaseDate().getTime();
        res.spName = ErrorConverter.getTlvValue(tlv.getSpName(), "");
        res.titleName = ErrorConverter.getTlvValue(tlv.getTitleName(), "");
        res.activationType = tlv.getActivationType();
        ModelUtils.addConvertedList(res.rewards, tlv.getRewardList());
        // drmContentType selects the sub-info: 1 converts the game sub-info element and 2 the
        // video one. For any other value, such as 0 or 3, subInfo is not assigned and keeps its
        // constructed value.
        if (res.drmContentType == 1) {
            // The cast requires ModelUtils.convertObject to yield a DrmContentSubInfo or null for
            // these elements; any other model type raises ClassCastException.
            res.subInfo = (DrmContentSubInfo)ModelUtils.convertObject(tlv.getGameSubInfo());
        } else if (res.drmContentType == 2) {
            res.subInfo = (DrmContentSubInfo)ModelUtils.convertObject(tlv.getVideoSubInfo());
        }
        return res;
    }
}
