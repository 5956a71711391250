/*
 * Builds a ContentRatingDescriptor from a ContentRatingDescriptorTLV and rejects null or other
 * input types with NativeClientException. It copies the descriptor text, the descriptor type and
 * the image URL element into the model.
 */
package unnamed;

import com.draratro.snei.np.android.core.common.nav.model.ParcelableModel;
import com.draratro.snei.np.android.core.common.nav.model.transaction.ContentRatingDescriptor;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.ContentRatingDescriptorTLV;

public final class ContentRatingDescriptorConverter extends ModelConverter {
    @Override
    public final ParcelableModel convert(Object obj)
            throws NativeClientException {
        if (obj == null || !(obj instanceof ContentRatingDescriptorTLV)) {
            throw new NativeClientException();
        }
        ContentRatingDescriptorTLV tlv = (ContentRatingDescriptorTLV)obj;
        ContentRatingDescriptor res = new ContentRatingDescriptor();
        res.descriptorText = ErrorConverter.getTlvValue(tlv.getContentRatingDescription(), "");
        res.descriptorId = tlv.getDescriptorType();
        // descriptorName takes its value from the TLV's image URL element, passed through
        // getTlvValue with "" the same way as descriptorText.
        res.descriptorName = ErrorConverter.getTlvValue(tlv.getImageUrlTLV(), "");
        return res;
    }
}
