/*
 * Holds one unsigned 32-bit value, read from byte 4 of the buffer and kept in a long; the offset
 * pack returns is whatever the base TLV pack yields.
 */
package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

public class UInt32TLV extends TLV {
	private long value = 0;

	public UInt32TLV(Tag expectedTag) {
		super(expectedTag);
	}
	
	public long getValue() {
		return value;
	}

	public int pack(byte[] buffer) throws NativeClientException {
		int offset = 0;
		offset = super.pack(buffer);
		value = BinaryUtil.getUInt32(buffer, 4);
		return offset;
	}
	
	public String toTlvString(int level) {
		StringBuilder builder = super.toTlvHeaderString(level);
	    String indent=super.getIndentStr(level);
	    // The value goes on the indented line with no trailing newline.
	    builder.append(indent).append(value);
		return builder.toString();
	}
}
