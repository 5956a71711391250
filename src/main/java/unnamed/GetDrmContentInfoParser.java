/*
 * Parses the optional range element of a DRM content info response into a GetDrmContentInfoResult.
 * The range's element count, start position and total result count are copied into userId,
 * createdAt and expiresAt, and the range is handed with res.contents to
 * ModelUtils.addConvertedRange.
 */
package unnamed;

import com.draratro.snei.np.android.core.common.nav.model.ParcelableModel;
import com.draratro.snei.np.android.core.common.nav.model.drmcontent.GetDrmContentInfoResult;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.RangeTLV;
import com.draratro.snei.np.nativeclient.tlv.TLV;
import com.draratro.snei.np.nativeclient.tlv.TLVParser;
import com.draratro.snei.np.nativeclient.tlv.Tag;

public final class GetDrmContentInfoParser extends TlvModelParser {
    @Override
    public final ParcelableModel parse(TLVParser parser) throws NativeClientException {
        TLV rangeData = parser.getOptionalInstance(Tag.RANGE);
        GetDrmContentInfoResult res = new GetDrmContentInfoResult();
        // A null value and a non-RangeTLV value are handled the same way: the counters become 0
        // and contents is not touched.
        if (rangeData != null && rangeData instanceof RangeTLV) {
            RangeTLV range_tlv = (RangeTLV)rangeData;
            res.userId = range_tlv.getCountOfElements();
            res.createdAt = range_tlv.getStartPosition();
            res.expiresAt = range_tlv.getTotalCountOfResult();
            ModelUtils.addConvertedRange(res.contents, range_tlv);
        } else {
            res.userId = 0;
            res.createdAt = 0;
            res.expiresAt = 0;
        }
        return res;
    }
}
