package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

/*
 * Since javaVM does not support unsigned types as long,
 * a "long" must be its "negative number" if its actual value is over "0x7FFFFFFFFFFFFFFF".
 */
public class ULong64TLV extends TLV {
	private long value = 0;

	public ULong64TLV(Tag expectedTag) {
		super(expectedTag);
	}
	
	public long getValue() {
		return value;
	}

	/**
	 * Reads 8 bytes at offset 4. Values above the signed maximum come back negative, as the class
	 * comment describes.
	 */
	public int pack(byte[] buffer) throws NativeClientException {
		int offset = 0;
		offset = super.pack(buffer);
		value = BinaryUtil.getLong64(buffer, 4);
		return offset;
	}
	
	/**
	 * Prints the signed long, so large unsigned values show as negative numbers.
	 */
	public String toTlvString(int level) {
		StringBuilder builder = super.toTlvHeaderString(level);
	    String indent=super.getIndentStr(level);
	    builder.append(indent).append(value);
		return builder.toString();
	}
}
