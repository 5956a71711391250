/*
 * Redeems voucher codes sent in three fields through vchrRed.action, optionally with an
 * auto-deposit flag. printResult decodes the reply in a fixed order: a voucher type, then money or
 * product voucher details if present, then a transaction ID.
 */
package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.MoneyVoucherInfoTLV;
import com.draratro.snei.np.nativeclient.tlv.ProductVoucherInfoTLV;
import com.draratro.snei.np.nativeclient.tlv.TLVParser;
import com.draratro.snei.np.nativeclient.tlv.Tag;
import com.draratro.snei.np.nativeclient.tlv.UInt32TLV;
import com.draratro.snei.np.nativeclient.tlv.ULong64TLV;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

public class VoucherRedemption extends APIBase {
	public VoucherRedemption(NativeClient nativeClient) {
		super(nativeClient, "vchrRed.action");
	}

	@Override
	public void printResult() throws NativeClientException {
		printDebug(BinaryUtil.toHexStringForDebug(response));
		TLVParser parser = super.getParser();
		UInt32TLV voucherType = (UInt32TLV)parser.getInstance(Tag.VOUCHER_TYPE_TLV);
		printDebug(voucherType.toTlvString(0));
		
		// getOptionalInstance results are checked for null, so a reply carrying only money
		// details, only product details, or neither still prints; the voucher type and transaction
		// ID are read with getInstance and are not checked.
		MoneyVoucherInfoTLV moneyVoucherInfoTLV = (MoneyVoucherInfoTLV)parser.getOptionalInstance(Tag.MONEY_VOUCHER_INFO_TLV);
		if (moneyVoucherInfoTLV != null) {
			printDebug(moneyVoucherInfoTLV.toTlvString(0));
		}
		ProductVoucherInfoTLV productVoucherInfoTLV = (ProductVoucherInfoTLV)parser.getOptionalInstance(Tag.PRODUCT_VOUCHER_INFO_TLV);
		if (productVoucherInfoTLV != null) {
			printDebug(productVoucherInfoTLV.toTlvString(0));
		}
		ULong64TLV transactionId = (ULong64TLV)parser.getInstance(Tag.TRANSACTION_ID_TLV);
		printDebug(transactionId.toTlvString(0));
	}

	public void setParams(
			String voucherCode1,
			String voucherCode2,
			String voucherCode3,
			String autoDepositFlag){
		// All three code fields are put without a null check; only autoDepositFlag is left out
		// when null.
		params.put("voucherCode1", voucherCode1);
		params.put("voucherCode2", voucherCode2);
		params.put("voucherCode3", voucherCode3);
		if (autoDepositFlag != null) {
			params.put("autoDepositFlag", autoDepositFlag);
		}
	}
}
