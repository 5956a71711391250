/*
 * Decodes a transaction summary. After super.pack, it reads three amounts at absolute offsets 4, 8
 * and 12, then parses a LIST TLV of purchase items from offset 16. The getters and toTlvString
 * return what the last pack stored: zeros and a null list before pack runs.
 */
package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

/**
 * A struct for Transaction Information TLV
 * 
 * Tag: TRANSACTION_INFO_TLV(0x002F)
 */
public class TransactionInfoTLV extends TLV {
	 
	/**
	 * These constants match the 4-byte spacing of the amounts, but pack uses literal offsets, so
	 * changing them does not change how a buffer is read.
	 */
	public final static int SUB_TOTAL_PRICE_LENGTH = 4;
	public final static int TOTAL_PRICE_LENGTH = 4;
	public final static int TOTAL_SALES_TAX_LENGTH = 4;	
	
	private long subTotalPrice = 0;
	private long totalPrice = 0;
	private long totalSalesTax = 0;
	private ListTLV purchaseItemInfoTLVList = null;

	public TransactionInfoTLV() {
		this(Tag.TRANSACTION_INFO_TLV);
	}

	public TransactionInfoTLV(Tag tag) {
		super(tag);
	}

	public ListTLV getPurchaseItemInfoTLVList() {
		return purchaseItemInfoTLVList;
	}

	public long getSubTotalPrice() {
		return subTotalPrice;
	}

	public long getTotalPrice() {
		return totalPrice;
	}

	public long getTotalSalesTax() {
		return totalSalesTax;
	}

	@Override
	public int pack(byte[] bytes) throws NativeClientException {
		int index = super.pack(bytes);
		// Offsets are from the start of bytes, so the array must begin at this TLV's tag. The
		// fields run 4 + 4 = 8, 8 + 4 = 12, and 12 + 4 = 16, where the list starts.
		subTotalPrice = BinaryUtil.getUInt32(bytes, 4);
		totalPrice = BinaryUtil.getUInt32(bytes, 8);
		totalSalesTax = BinaryUtil.getUInt32(bytes, 12);

		TLVParser parser = new TLVParser(bytes, 16, protocolVersion);
		purchaseItemInfoTLVList = (ListTLV) parser
				.getInstance(Tag.LIST);

		return index;
	}

	@Override
	public String toTlvString(int indentation) {
		// Fields are printed in a different order from the buffer, with total before subtotal, and
		// no newline is added after the list's text.
		StringBuilder sb = super.toTlvHeaderString(indentation);

		sb.append(super.getIndentStr(indentation));
		sb.append("totalPrice:          " + totalPrice + '\n');

		sb.append(super.getIndentStr(indentation));
		sb.append("subTotalPrice:       " + subTotalPrice + '\n');

		sb.append(super.getIndentStr(indentation));
		sb.append("totalSalesTax:       " + totalSalesTax + '\n');

		sb.append(super.getIndentStr(indentation));
		sb.append("purchaseItemInfoTLVList:  "
				+ purchaseItemInfoTLVList.toTlvString(indentation + 1));
		return sb.toString();
	}
}
