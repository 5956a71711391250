/*
 * Previews a redemption of the three voucher codes through vchrRedPrev.action. printResult prints
 * the raw reply as hex and the voucher-type TLV, then money and product voucher details only when
 * each is present; unlike the redemption call, it reads no transaction ID and sends no
 * auto-deposit flag.
 */
package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.MoneyVoucherInfoTLV;
import com.draratro.snei.np.nativeclient.tlv.ProductVoucherInfoTLV;
import com.draratro.snei.np.nativeclient.tlv.TLVParser;
import com.draratro.snei.np.nativeclient.tlv.Tag;
import com.draratro.snei.np.nativeclient.tlv.UInt32TLV;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

public class VoucherRedemptionPreview extends APIBase {
	public VoucherRedemptionPreview(NativeClient nativeClient) {
		super(nativeClient, "vchrRedPrev.action");
	}

	@Override
	public void printResult() throws NativeClientException {
		printDebug(BinaryUtil.toHexStringForDebug(response));
		TLVParser parser = super.getParser();
		UInt32TLV voucherType = (UInt32TLV)parser.getInstance(Tag.VOUCHER_TYPE_TLV);
		printDebug(voucherType.toTlvString(0));
		
		// Each optional block is null-checked on its own, so a reply may carry either, both or
		// neither.
		MoneyVoucherInfoTLV moneyVoucherInfoTLV = (MoneyVoucherInfoTLV)parser.getOptionalInstance(Tag.MONEY_VOUCHER_INFO_TLV);
		if (moneyVoucherInfoTLV != null) {
			printDebug(moneyVoucherInfoTLV.toTlvString(0));
		}
		ProductVoucherInfoTLV productVoucherInfoTLV = (ProductVoucherInfoTLV)parser.getOptionalInstance(Tag.PRODUCT_VOUCHER_INFO_TLV);
		if (productVoucherInfoTLV != null) {
			printDebug(productVoucherInfoTLV.toTlvString(0));
		}
	}

	public void setParams(
			String voucherCode1,
			String voucherCode2,
			String voucherCode3){
		// The codes are put as given, with no null check.
		params.put("voucherCode1", voucherCode1);
		params.put("voucherCode2", voucherCode2);
		params.put("voucherCode3", voucherCode3);
	}
}
