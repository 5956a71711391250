/*
 * Reads a single 32-bit result at byte 4 of the buffer into a long; setResult can replace it
 * afterwards, and toTlvString prints it under the label online availability.
 */
package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

public class VerificationResultTLV extends TLV {
	private long result = 0;

	public VerificationResultTLV() {
		super(Tag.VERIFICATION_RESULT_TLV);
	}

	public VerificationResultTLV(Tag expectedTag) {
		super(expectedTag);
	}

	public long getResult() {
		return result;
	}

	public int pack(byte[] buffer) throws NativeClientException {
		int offset = 0;
		offset = super.pack(buffer);
		result = BinaryUtil.getUInt32(buffer, 4);
		return offset;
	}

	public void setResult(long result) {
		this.result = result;
	}

	public String toTlvString(int level) {
	    StringBuilder build = super.toTlvHeaderString(level);
	    String indent=super.getIndentStr(level);
		build.append(indent).append("online availability:          ").append(result).append("\n");
	    // A trailing indent is left after the newline, so the output ends with it.
	    build.append(indent);
		return build.toString();
	}
}
