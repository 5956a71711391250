/*
 * Reads a record that holds a single 4-byte field id right after the header, and prints that id in
 * hexadecimal.
 */
package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

public class RequiredFieldTLV extends TLV {
    
    private long fieldId = 0;
    
    public RequiredFieldTLV() {
        super(Tag.REQUIRED_FIELD_TLV);
    }

    public RequiredFieldTLV(final Tag aTag) {
        super(aTag);
    }

    public long getFieldId() {
        return this.fieldId;
    }

    @Override
    public int pack(byte[] aBytes) throws NativeClientException {
        int len = super.pack(aBytes);

        // tag and length header take the first 4 bytes
        int start = 4;
        // Bytes 4 to 7; nothing after them is read.
        this.fieldId = BinaryUtil.getUInt32(aBytes, start);

        return len;
    }

    @Override
    public String toTlvString(int aDepth) {
        StringBuilder sb = super.toTlvHeaderString(aDepth);

        String indent = super.getIndentStr(aDepth);

        // Hex form without leading zeros, so an id of 255 prints as 0xff.
        sb.append(indent).append("fieldId:       0x" + Long.toHexString(this.fieldId) + "\n");
        sb.append(indent);

        return sb.toString();
    }

}
