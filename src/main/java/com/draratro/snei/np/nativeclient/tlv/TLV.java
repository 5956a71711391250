/*
 * Base class for tag-length-value records with a 4-byte header: a 2-byte tag code and a 2-byte
 * body length, which getHeader writes high byte first. Each subclass is built with its Tag, which
 * supplies a fixed length and a maximum length. pack stores the raw record before the subclass
 * decodes its body. TLVParser sets the protocol version on each instance before pack runs, so
 * nested parsers inherit it.
 */
package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

import java.io.UnsupportedEncodingException;

public abstract class TLV {
    public static final int TLV_HEADER_OFFSET = 4;

    protected int protocolVersion = 2;

    protected byte[] bytes = null;

    /**
     * Upper bound on body length, used by checkTagAndLength and StringTLV.setValue; it is replaced
     * by the tag's maximum when that is non-negative.
     */
    protected int maxLength = 65535;

    protected int specificLength = -1;

    protected Tag tag;

    public TLV(Tag tag) {
        this.tag = tag;

        if (this.tag.getLength() >= 0) {
            specificLength = this.tag.getLength();
        }
        if (this.tag.getMaxLength() >= 0) {
            maxLength = this.tag.getMaxLength();
        }
    }

    /**
     * Decodes a fixed-width UTF-8 field and trims it; offset + length must lie within src, or the
     * String constructor throws.
     */
    protected static String createString(byte[] src, int offset, int length) {
        try {
            return (new String(src, offset, length, "UTF-8")).trim();
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("intenal error." , e);
        }
    }

    protected int checkTagAndLength(byte[] src) throws NativeClientException {
        if (src == null) {
            throw new NativeClientException("ERR_BYTE_ARRAY_IS_NULL");
        }
        if (src.length < TLV_HEADER_OFFSET) {
            throw new NativeClientException("ERR_BYTE_ARRAY_IS_TOO_SHORT");
        }

        int length = BinaryUtil.getUInt16(src, 2);

        // The length field must cover exactly the bytes after the header: a 10-byte array needs a
        // length of 6.
        if (length + TLV_HEADER_OFFSET != src.length) {
            throw new NativeClientException("ERR_INVALID_LENGTH");
        }
        if (length < 0 || src.length - TLV_HEADER_OFFSET < length) {
            throw new NativeClientException("ERR_INVALID_LENGTH");
        }
        if (length > maxLength) {
            throw new NativeClientException("ERR_INVALID_LENGTH");
        }
        if (specificLength != -1 && length != specificLength) {
            // a length differing from the specific length is tolerated
        }
        if (Tag.getTag(src) != tag) {
            throw new NativeClientException("ERR_TAG_MISMATCH");
        }

        return length;
    }

    public byte[] getBytes() {
        return bytes;
    }

    protected byte[] getHeader(int length) {
        byte[] bytes = new byte[TLV_HEADER_OFFSET];
        // Both values are split into high and low bytes, so code 0x0102 with length 300 gives 01
        // 02 01 2C; bits above 0xFFFF are dropped.
        int tagId = tag.getCode();
        bytes[0] = (byte)(tagId >> 8);
        bytes[1] = (byte)(tagId);
        bytes[2] = (byte)(length >> 8);
        bytes[3] = (byte)(length);

        return bytes;
    }

    protected String getIndentStr(int indentLevel) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < indentLevel; i++) {
            sb.append("  ");
        }

        return sb.toString();
    }

    public final int getLength() {
        return tag.getLength();
    }

    public final Tag getTag() {
        return tag;
    }

    public final int getTagId() {
        return tag.getCode();
    }

    /**
     * True when the required version is not newer than this instance's: with protocolVersion 2,
     * versions 1 and 2 pass and 3 fails.
     */
    protected boolean isSupportedVersion(int supportVersion) {
        if (supportVersion <= protocolVersion) {
            return true;
        }
        return false;
    }

    public int pack(byte[] src) throws NativeClientException {
        bytes = src;
        // Returns the tag's declared length, not the size of src.
        return tag.getLength();
    }

    public void setVersion(int supportingProtocolVersion) {
        this.protocolVersion = supportingProtocolVersion;
    }

    /**
     * Starts with a newline and the tag, then shows the first 4 bytes of the stored record in hex,
     * so pack must have set bytes first.
     */
    protected StringBuilder toTlvHeaderString(int indentLevel) {
        StringBuilder sb = new StringBuilder();
        String indent = getIndentStr(indentLevel);

        sb.append("\n");
        sb.append(indent).append("[").append(tag).append("] ").append(
            BinaryUtil.toHexStringForDebug(bytes, 0, TLV_HEADER_OFFSET));
        sb.append("\n");

        return sb;
    }

    abstract public String toTlvString(int indentLevel);
}
