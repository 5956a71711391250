/*
 * Turns a GameSkuDetailedInfoTLV from the native client into a GameSkuDetailedInfo model. Text
 * fields are read through ErrorConverter.getTlvValue, numbers and flags are copied straight from
 * the TLV getters, and the two nested lists are handed to ModelUtils.addConvertedList.
 */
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

	@Override
	public final ParcelableModel convert(Object object)
		throws NativeClientException {

		// Null input and input of any other type both fail here, before any field is read.
		if (object == null
			|| !(object instanceof GameSkuDetailedInfoTLV)) {
			throw new NativeClientException();
		}

		GameSkuDetailedInfoTLV tlv = (GameSkuDetailedInfoTLV) object;

		GameSkuDetailedInfo model = new GameSkuDetailedInfo();

		// Each string field passes its TLV to ErrorConverter.getTlvValue with an empty string as
		// the second argument.
		model.contentLinkUrl = ErrorConverter.getTlvValue(tlv.getContentLinkUrlTLV(), "");
		model.countUntilExpiration = tlv.getCountUntilExpiration();
		model.downloadable = tlv.getDownloadable();
		model.firstPlayExpiration = tlv.getFirstPlayExpiration();
		model.imageUrl = ErrorConverter.getTlvValue(tlv.getImageUrlTLV(), "");
		model.productId = ErrorConverter.getTlvValue(tlv.getProductIdTLV(), "");
		model.productName = ErrorConverter.getTlvValue(tlv.getProductNameTLV(), "");
		model.salesType = tlv.getSalesType();
		model.skuId = tlv.getSkuId();
		model.skuName = ErrorConverter.getTlvValue(tlv.getSkuNameTLV(), "");
		model.skuType = tlv.getSkuType();
		model.spName = ErrorConverter.getTlvValue(tlv.getSpNameTLV(), "");
		model.timeUntilExpiration = tlv.getTimeUntilExpiration();

		// The model's own lists are passed as targets, so its rewardInfos and applicableRewards
		// receive the entries built from the TLV's lists.
		ModelUtils.addConvertedList(model.rewardInfos, tlv.getRewardInfoList());
		ModelUtils.addConvertedList(model.applicableRewards,
			tlv.getApplicableRewardList());

		return model;
	}
}
