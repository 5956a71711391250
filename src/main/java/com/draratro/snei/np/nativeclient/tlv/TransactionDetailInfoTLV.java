/*
 * Decodes the detailed form of a transaction: the fields read by TransactionThinInfoTLV, plus a
 * LIST TLV of ledger items that pack looks for right after the inherited fixed fields.
 */
package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;

/**
 *A struct for TransactionDetailInfo TLV
 * 
 * Tag: TRANSACTION_DETAIL_INFO_TLV(0x0070)
 */
public class TransactionDetailInfoTLV extends TransactionThinInfoTLV {
	private ListTLV ledgerItems = null;

	public TransactionDetailInfoTLV() {
		super(Tag.TRANSACTION_DETAIL_INFO_TLV);
	}

	public TransactionDetailInfoTLV(Tag tag) {
		super(tag);
	}

	@Override
	public int pack(byte[] buffer) throws NativeClientException {
		int index = super.pack(buffer);
		super.pack(buffer);

		// getFixedLength() + 4 is 40 + 4 = 44, the same offset where the parent starts parsing its
		// nested TLVs. A subclass that overrides getFixedLength moves where the ledger list is
		// sought.
		TLVParser parser = new TLVParser(buffer, getFixedLength() + 4, protocolVersion);
		ledgerItems = (ListTLV) parser.getInstance(Tag.LIST);
		return index;
	}

	public ListTLV getLedgerItems() {
		return ledgerItems;
	}

	@Override
	public String toTlvString(int indentation) {
		StringBuilder sb = new StringBuilder(
				super.toTlvString(indentation));

		sb.append(super.getIndentStr(indentation));
		sb.append("ledgerItems:         "
				+ ledgerItems.toTlvString(indentation + 1) + '\n');

		return sb.toString();
	}
}
