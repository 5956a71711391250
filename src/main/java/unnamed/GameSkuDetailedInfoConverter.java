package unnamed;

import com.draratro.snei.np.android.core.common.nav.model.ParcelableModel;
import com.draratro.snei.np.android.core.game.nav.model.transaction.GameSkuDetailedInfo;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.GameSkuDetailedInfoTLV;

/**
 * Converter class for convert a GameSkuDetailedInfoTLV to a
 * GameSkuDetailedInfo object.
 */
public final class GameSkuDetailedInfoConverter extends ModelConverter {

	/**
	 * Copies every SKU field from the TLV into a new model object.
	 */
	@Override
	public final ParcelableModel convert(Object object)
		throws NativeClientException {

		// Null or any other type is rejected with NativeClientException.
		if (object == null
			|| !(object instanceof GameSkuDetailedInfoTLV)) {
			throw new NativeClientException();
		}

		GameSkuDetailedInfoTLV tlv = (GameSkuDetailedInfoTLV) object;

		GameSkuDetailedInfo model = new GameSkuDetailedInfo();

		// Optional string TLVs fall back to an empty string, so these model fields are filled even
		// when the TLV omits them.
		model.j = ErrorConverter.getTlvValue(tlv.getContentLinkUrlTLV(), "");
		model.c = tlv.getCountUntilExpiration();
		model.e = tlv.getDownloadable();
		model.g = tlv.getFirstPlayExpiration();
		model.l = ErrorConverter.getTlvValue(tlv.getImageUrlTLV(), "");
		model.i = ErrorConverter.getTlvValue(tlv.getProductIdTLV(), "");
		model.k = ErrorConverter.getTlvValue(tlv.getProductNameTLV(), "");
		model.f = tlv.getSalesType();
		model.a = tlv.getSkuId();
		model.h = ErrorConverter.getTlvValue(tlv.getSkuNameTLV(), "");
		model.b = tlv.getSkuType();
		model.m = ErrorConverter.getTlvValue(tlv.getSpNameTLV(), "");
		model.d = tlv.getTimeUntilExpiration();

		// Reward lists are appended into the model's own lists rather than assigned.
		ModelUtils.addConvertedList(model.n, tlv.getRewardInfoList());
		ModelUtils.addConvertedList(model.o,
			tlv.getApplicableRewardList());

		return model;
	}
}
