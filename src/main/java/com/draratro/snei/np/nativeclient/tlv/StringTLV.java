/*
 * Holds a TLV whose whole body is a UTF-8 string. pack decodes the string, and setValue checks a
 * new value's encoded size against the limits the base class took from the tag. Both paths trim
 * the text before storing it.
 */
package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;

import java.io.UnsupportedEncodingException;

public class StringTLV extends TLV {
    private String value = null;

    public StringTLV(Tag tag) {
        super(tag);
    }

    /**
     * Wraps the checked encoding exception, which cannot occur because every Java platform must
     * support UTF-8.
     */
    private static byte[] toUtf8Bytes(String s) {
        try {
            return s.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("internal error." , e);
        }
    }

    public String getValue() {
        return value;
    }

    public int pack(byte[] src) throws NativeClientException {
        bytes = src;
        // Unlike the other TLVs here, this one validates its header: the length field must equal
        // the array size minus 4, and the tag must match.
        int length = super.checkTagAndLength(src);

        try {
            // Everything after the 4-byte header is text, so a 10-byte array yields a 6-byte
            // string before trimming.
            byte[] tmp = new byte[src.length - TLV.TLV_HEADER_OFFSET];
            System.arraycopy(src, TLV.TLV_HEADER_OFFSET, tmp, 0, src.length - TLV.TLV_HEADER_OFFSET);
            value = new String(tmp, "UTF-8");
            value = value.trim();
        } catch (UnsupportedEncodingException e) {
            throw new NativeClientException(e);
        }

        return length;
    }

    public void setValue(String value) throws NativeClientException {
        // The limits apply to the UTF-8 byte count of the untrimmed input, so a trailing space
        // counts even though trimming later drops it.
        if (maxLength != -1 && value !=  null && toUtf8Bytes(value).length > maxLength) {
            throw new NativeClientException("ERR_INVALID_VALUE_LENGTH" 
                                            + tag.name() + ":" + toUtf8Bytes(value).length);
        }
        if (specificLength != -1 && value !=  null && toUtf8Bytes(value).length != specificLength) {
            throw new NativeClientException("ERR_INVALID_VALUE_LENGTH" 
                                            + tag.name() + ":" + toUtf8Bytes(value).length);
        }

        if (value != null) {
            this.value = value.trim();
        } else {
            this.value = null;
        }
    }

    public String toTlvString(int indentLevel) {
        StringBuilder sb = super.toTlvHeaderString(indentLevel);
        String indent = super.getIndentStr(indentLevel);
        sb.append(indent).append(value);

        return sb.toString();
    }
}
