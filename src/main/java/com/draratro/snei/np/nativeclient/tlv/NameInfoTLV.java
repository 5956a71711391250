/*
 * Decodes a name record and renders it as indented text. The record has a 32-bit gender code, two
 * fixed 33-byte ASCII name slots, and optional nested string elements for the first and last name.
 * pack reads the fixed part by offset and hands the rest to a TLVParser. The setters let a caller
 * fill the same fields directly.
 */
package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

public class NameInfoTLV extends TLV {

    // ----------------- length -----------------
    public static final int ASCII_NAME_LENGTH = 33;

    // ------------------- field ----------------
    private long            gender             = 0;
    /**
     * Decoded from the fixed 33-byte slots. The StringTLV fields below hold the nested name
     * elements instead.
     */
    private String          firstNameASCII     = null;
    private String          lastNameASCII      = null;

    /**
     * Null when the nested element is absent; toTlvString skips null ones.
     */
    private StringTLV       firstNameTLV       = null;
    private StringTLV       lastNameTLV        = null;

    public NameInfoTLV() {
        super(Tag.NAME_INFO_TLV);
    }

    public NameInfoTLV(final Tag tag) {
        super(tag);
    }

    public String getFirstNameASCII() {
        return this.firstNameASCII;
    }

    public StringTLV getFirstNameTLV() {
        return this.firstNameTLV;
    }

    public long getGender() {
        return this.gender;
    }

    public String getLastNameASCII() {
        return this.lastNameASCII;
    }

    public StringTLV getLastNameTLV() {
        return this.lastNameTLV;
    }

    @Override
    public int pack(final byte[] value) throws NativeClientException {
        final int offset = super.pack(value);
        this.gender = BinaryUtil.getUInt32(value, 4);
        // The slots follow one another: the last name starts at 8 + 33 = 41, and nested elements
        // begin at 41 + 33 = 74.
        this.firstNameASCII = super.createString(value, 8, ASCII_NAME_LENGTH);
        this.lastNameASCII = super.createString(value, 41, ASCII_NAME_LENGTH);

        final TLVParser encoder = new TLVParser(value, 74, this.protocolVersion);

        // Both lookups are optional, so a record without nested names still packs and leaves these
        // fields null.
        this.firstNameTLV = (StringTLV) encoder
                .getOptionalInstance(Tag.FIRST_NAME_TLV);
        this.lastNameTLV = (StringTLV) encoder.getOptionalInstance(Tag.LAST_NAME_TLV);

        return offset;
    }

    public void setFirstNameASCII(final String firstNameAscii) {
        this.firstNameASCII = firstNameAscii;
    }

    public void setFirstNameTLV(final StringTLV firstNameTlv) {
        this.firstNameTLV = firstNameTlv;
    }

    public void setGender(final long gender) {
        this.gender = gender;
    }

    public void setLastNameASCII(final String lastNameAscii) {
        this.lastNameASCII = lastNameAscii;
    }

    public void setLastNameTLV(final StringTLV lastNameTlv) {
        this.lastNameTLV = lastNameTlv;
    }

    @Override
    public String toTlvString(final int indent) {
        final StringBuilder sb = super.toTlvHeaderString(indent);
        final String indentStr = super.getIndentStr(indent);

        final int childIndent = indent + 1;

        sb.append(indentStr);
        sb.append("gender:          " + this.gender + "\n");
        sb.append(indentStr);
        sb.append("firstNameAscii:  " + this.firstNameASCII + "\n");
        sb.append(indentStr);
        sb.append("lastNameAscii:  " + this.lastNameASCII + "\n");
        sb.append(indentStr);
        // Each nested name prints one level deeper, and the indent string is added again before
        // the next label.
        if (this.firstNameTLV != null) {
            sb.append("firstName:  " + this.firstNameTLV.toTlvString(childIndent) + "\n");
            sb.append(indentStr);
        }
        if (this.lastNameTLV != null) {
            sb.append("lastName:  " + this.lastNameTLV.toTlvString(childIndent) + "\n");
        }
        return sb.toString();
    }

}
