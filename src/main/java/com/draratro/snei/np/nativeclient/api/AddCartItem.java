package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.TLVParser;
import com.draratro.snei.np.nativeclient.tlv.Tag;
import com.draratro.snei.np.nativeclient.tlv.TransactionInfoTLV;
import com.draratro.snei.np.nativeclient.tlv.UInt32TLV;
import com.draratro.snei.np.nativeclient.tlv.WalletInfoTLV;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

/**
 * AddCartItem
 *
 */
public class AddCartItem extends APIBase {
	
	public AddCartItem(NativeClient client) {
		super(client, "addCart.action");
	}

	/**
	 * WALLET_INFO_TLV, the balance after the transaction and TRANSACTION_INFO_TLV are required; a
	 * missing one makes getInstance fail.
	 */
	public void printResult() throws NativeClientException {
		printDebug(BinaryUtil.toHexStringForDebug(response));
		
		TLVParser parser = super.getParser();
		
		WalletInfoTLV walletInfo = (WalletInfoTLV)parser.getInstance(Tag.WALLET_INFO_TLV);
		printDebug(walletInfo.toTlvString(0));
		
		UInt32TLV balance = (UInt32TLV)parser.getInstance(Tag.WALLET_BALANCE_AFTER_TRANSACTION_TLV);
		printDebug(balance.toTlvString(0));
		
		TransactionInfoTLV transactionInfo = (TransactionInfoTLV)parser.getInstance(Tag.TRANSACTION_INFO_TLV);
		printDebug(transactionInfo.toTlvString(0));
	}
	
	/**
	 * Sets the parameter.
	 * 
	 * @param skuId
     *            SKU ID
	 * @param storeType
	 * @param rewardId
	 *            Reward ID
	 */
	public void setParams(String skuId, StoreType storeType, String rewardId) {
		params.put("skuId", skuId);

		// storeType and rewardIds are sent only when given; skuId is always put, even if null.
		if(storeType != null) {
			params.put("storeType", storeType.getId());
		}
		if(rewardId != null) {
			params.put("rewardIds", rewardId);
		}
	}

	/**
	 * Sets the parameter with store type "1".
	 * 
	 * @param skuId
     *            SKU ID
	 * @param rewardId
	 *            Reward ID
	 */
	public void setParams(String skuId, String rewardId) {
		// Store type "1" is passed as a raw string, not through StoreType.
		setParams(skuId, "1", rewardId);
	}
	
	/**
	 * Sets the parameter.
	 * 
	 * @param skuId
     *            SKU ID
	 * @param storeType
	 * @param rewardId
	 *            Reward ID
	 */
	public void setParams(String skuId, String storeType, String rewardId) {
		params.put("skuId", skuId);
		// Unlike the StoreType overload, storeType is put even when null.
		params.put("storeType", storeType);

		if(rewardId != null) {
			params.put("rewardIds", rewardId);
		}
	}
}
