/*
 * Decodes two opt-in flags, each an unsigned 32-bit value at a fixed offset after the element
 * header, and prints them as indented lines.
 */
package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

public class OptInTLV extends TLV {

    // ----------------- length -----------------
    public static final int ASCII_NAME_LENGTH = 33;

    // ------------------- field ----------------
    private long            sceiOptinFlag = 0;

    private long            affiliatesOptinFlag = 0;

    public OptInTLV() {
        super(Tag.OPT_IN_TLV);
    }

    public OptInTLV(final Tag tag) {
        super(tag);
    }

    public long getAffiliatesOptinFlag() {
        return this.affiliatesOptinFlag;
    }

    public long getSceiOptinFlag() {
        return this.sceiOptinFlag;
    }

    @Override
    public int pack(final byte[] value) throws NativeClientException {
        final int offset = super.pack(value);
        // Bytes 4-7 carry the first flag and bytes 8-11 the second. Both are kept as read numbers,
        // not turned into booleans.
        this.sceiOptinFlag = BinaryUtil.getUInt32(value, 4);
        this.affiliatesOptinFlag = BinaryUtil.getUInt32(value, 8);

        return offset;
    }

    @Override
    public String toTlvString(final int indent) {
        // Output is the base header followed by one line per flag at the same indent.
        final StringBuilder sb = super.toTlvHeaderString(indent);
        final String indentStr = super.getIndentStr(indent);

        sb.append(indentStr).append("sceiOptinFlag:   " + this.sceiOptinFlag + "\n");
        sb.append(indentStr).append(
                "affiliatesOptinFlag:" + this.affiliatesOptinFlag + "\n");
        return sb.toString();
    }

}
