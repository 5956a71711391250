/*
 * Decodes a pivot entry, made of a fixed 49-byte id string and nested name and type string
 * elements, and renders it as indented text.
 */
package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;

public class PivotInfoTLV extends TLV {
    // ----------------- length -----------------
    public static final int PIVOT_ID_LENGTH = 49;

    // ------------------- field ----------------
    private String          pivotId         = null;
    private StringTLV       pivotName       = null;
    private StringTLV       pivotType       = null;

    public PivotInfoTLV() {
        this(Tag.PIVOT_INFO_TLV);
    }

    public PivotInfoTLV(final Tag tag) {
        super(tag);
    }

    public String getPivotId() {
        return this.pivotId;
    }

    public StringTLV getPivotName() {
        return this.pivotName;
    }

    public StringTLV getPivotType() {
        return this.pivotType;
    }

    @Override
    public int pack(final byte[] value) throws NativeClientException {
        final int offset = super.pack(value);
        // The id takes bytes 4 to 52, so nested elements start at 4 + 49 = 53.
        this.pivotId = super.createString(value, 4, PIVOT_ID_LENGTH);

        final TLVParser encoder = new TLVParser(value, 53, this.protocolVersion);
        // Name and then type are read with getInstance.
        this.pivotName = (StringTLV) encoder.getInstance(Tag.PIVOT_NAME_TLV);
        this.pivotType = (StringTLV) encoder.getInstance(Tag.PIVOT_TYPE_TLV);
        return offset;
    }

    @Override
    public String toTlvString(final int indent) {
        final StringBuilder sb = super.toTlvHeaderString(indent);
        final String indentStr = super.getIndentStr(indent);
        sb.append(indentStr).append("PivotId:        " + this.pivotId + "\n");
        sb.append(indentStr);
        final int childIndent = indent + 1;
        // pivotName prints one level below the header and pivotType two levels below. The type
        // line gets no leading indent string.
        sb.append("pivotName:        " + this.pivotName.toTlvString(childIndent) + "\n");
        sb.append("pivotType:        " + this.pivotType.toTlvString(childIndent + 1)
                + "\n");

        return sb.toString();
    }
}
