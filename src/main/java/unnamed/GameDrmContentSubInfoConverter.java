/*
 * Turns a GameDrmContentSubInfoTLV from the native client into a GameDrmContentSubInfo model. A
 * fresh model is filled on each call, and any other input ends in a NativeClientException.
 */
package unnamed;

import com.draratro.snei.np.android.core.common.nav.model.ParcelableModel;
import com.draratro.snei.np.android.core.common.nav.model.drmcontent.GameDrmContentSubInfo;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.GameDrmContentSubInfoTLV;

/**
 * Converter class for convert a GameDrmContentSubInfoTLV to a
 * GameDrmContentSubInfo object.
 */
public final class GameDrmContentSubInfoConverter extends ModelConverter {

	@Override
	public final ParcelableModel convert(Object object)
		throws NativeClientException {

		// The instanceof test already fails for null, so null input and every other type raise the
		// same exception.
		if (object == null
			|| !(object instanceof GameDrmContentSubInfoTLV)) {
			throw new NativeClientException();
		}

		GameDrmContentSubInfoTLV tlv = (GameDrmContentSubInfoTLV) object;

		GameDrmContentSubInfo model = new GameDrmContentSubInfo();

		// sequence takes the TLV's first-play expiration and fileSize takes its sales type,
		// exactly as these getters return them.
		model.sequence = tlv.getFirstPlayExpiration();
		model.fileSize = tlv.getSalesType();

		return model;
	}
}
