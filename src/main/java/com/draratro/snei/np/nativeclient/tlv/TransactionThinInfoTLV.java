/*
 * Decodes a transaction record. The first four bytes are left to super.pack, fixed fields sit at
 * absolute offsets 4 through 43, and nested string TLVs for the transaction type text and sign-in
 * id are parsed from offset 44. pack fills the package-visible fields that the getters and
 * toTlvString read, so they hold defaults until pack has run. Subclasses call this pack and use
 * getFixedLength to find where their own trailing TLVs begin.
 */
package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

import java.util.Date;

/**
 * Transaction base class
 * 
 * Tag: TRANSACTION_THIN_INFO_TLV(0x006B)
 */
public class TransactionThinInfoTLV extends TLV {
	
	/**
	 * Package-private, so other classes in this package can read or set these fields directly, not
	 * only through the getters.
	 */
	long invoiceNumber = 0;
	long transactionId = 0;
	Date transactionDate = null;
	long invoiceOrderTotal = 0;
	long invoicePaymentTotal = 0;
	long invoiceBalance = 0;
	long transactionTypeId = 0;
	StringTLV transactionTypeTextTLV = null;
	StringTLV signinIdTLV = null;

	public TransactionThinInfoTLV() {
		super(Tag.TRANSACTION_THIN_INFO_TLV);
	}

	public TransactionThinInfoTLV(Tag tag) {
		super(tag);
	}

	/**
	 * Returns the length of the fixed fields that follow the header.
	 */
	protected int getFixedLength() {
		// 40 is the span of the fixed fields at offsets 4 to 43: two 8-byte longs and an 8-byte
		// timestamp (24) plus four 4-byte integers (16). TransactionDetailInfoTLV adds 4 to reach
		// offset 44.
		return 40;
	}

	public long getInvoiceBalance() {
		return invoiceBalance;
	}

	public long getInvoiceNumber() {
		return invoiceNumber;
	}

	public long getInvoiceOrderTotal() {
		return invoiceOrderTotal;
	}

	public long getInvoicePaymentTotal() {
		return invoicePaymentTotal;
	}

	public StringTLV getSigninIdTLV() {
		return signinIdTLV;
	}

	public Date getTransactionDate() {
		return transactionDate;
	}

	public long getTransactionId() {
		return transactionId;
	}

	public long getTransactionTypeId() {
		return transactionTypeId;
	}

	public StringTLV getTransactionTypeTextTLV() {
		return transactionTypeTextTLV;
	}

	@Override
	public int pack(byte[] buffer) throws NativeClientException {
		// Offsets are counted from the start of buffer, so buffer must begin at this TLV's tag.
		// The value from super.pack is returned unchanged.
		int index = super.pack(buffer);
		invoiceNumber = BinaryUtil.getLong64(buffer, 4);
		transactionId = BinaryUtil.getLong64(buffer, 12);
		// Date(long) takes milliseconds since the epoch, so the value read at 20 is used as such.
		// The next field starts at 28, eight bytes later.
		transactionDate = new Date(BinaryUtil.getTimestamp(buffer, 20));
		// invoiceOrderTotal and invoiceBalance are read with getSignedInt32, while
		// invoicePaymentTotal and transactionTypeId use getUInt32; all four are stored in long
		// fields.
		invoiceOrderTotal = BinaryUtil.getSignedInt32(buffer, 28);
		invoicePaymentTotal = BinaryUtil.getUInt32(buffer, 32);
		invoiceBalance = BinaryUtil.getSignedInt32(buffer, 36);
		transactionTypeId = BinaryUtil.getUInt32(buffer, 40);
		// One parser, starting at offset 44 just past the fixed fields, is asked first for the
		// type text and then for the sign-in id.
		TLVParser parser = new TLVParser(buffer, 44, protocolVersion);
		transactionTypeTextTLV = (StringTLV) parser
				.getInstance(Tag.TRANSACTION_TYPE_TEXT_TLV);
		signinIdTLV = (StringTLV) parser
				.getInstance(Tag.SIGNIN_ID_TLV);

		return index;
	}

	@Override
	public String toTlvString(int indentation) {
		// Prints every field in buffer order, with the nested TLVs rendered one indentation level
		// deeper.
		StringBuilder sb = super.toTlvHeaderString(indentation);

		sb.append(super.getIndentStr(indentation));
		sb.append("invoiceNumber:       " + invoiceNumber + '\n');
		sb.append(super.getIndentStr(indentation));
		sb.append("transactionId:       " + transactionId + '\n');
		sb.append(super.getIndentStr(indentation));
		sb.append("transactionDate:     " + transactionDate + '\n');
		sb.append(super.getIndentStr(indentation));
		sb.append("invoiceOrderTotal:   " + invoiceOrderTotal + '\n');
		sb.append(super.getIndentStr(indentation));
		sb.append("invoicePaymentTotal: " + invoicePaymentTotal + '\n');
		sb.append(super.getIndentStr(indentation));
		sb.append("invoiceBalance:      " + invoiceBalance + '\n');
		sb.append(super.getIndentStr(indentation));
		sb.append("transactionTypeId:   " + transactionTypeId + '\n');
		sb.append(super.getIndentStr(indentation));
		sb.append("transactionTypeText: "
				+ transactionTypeTextTLV.toTlvString(indentation + 1)
				+ '\n');
		sb.append(super.getIndentStr(indentation));
		sb.append("signIn Id:           "
				+ signinIdTLV.toTlvString(indentation + 1)
				+ '\n');

		return sb.toString();
	}
}
