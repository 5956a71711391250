/*
 * Reads a security question: a 4-byte id after the header, followed by a string TLV with the
 * question text. Besides pack, the id and text can be set directly, and getId and getText are
 * aliases of the longer getters.
 */
package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

public class SecurityQuestionTLV extends TLV {

    private long securityQuestionId = 0;
    
    private StringTLV securityQuestionTextTLV = null;

    public SecurityQuestionTLV() {
        super(Tag.SECURITY_QUESTION_TLV);
    }

    public SecurityQuestionTLV(final Tag aTag) {
        super(aTag);
    }

    public long getId() {
        return getSecurityQuestionId();
    }
    
    public long getSecurityQuestionId() {
        return this.securityQuestionId;
    }

    public StringTLV getSecurityQuestionTextTLV() {
        return this.securityQuestionTextTLV;
    }

    public StringTLV getText() {
        return getSecurityQuestionTextTLV();
    }
    
    @Override
    public int pack(byte[] aBytes) throws NativeClientException {
        int len = super.pack(aBytes);

        // tag and length header take the first 4 bytes
        int start = 4;
        this.securityQuestionId = BinaryUtil.getUInt32(aBytes, start);

        // The text TLV starts at offset 8, right after the id at bytes 4 to 7.
        TLVParser parser = new TLVParser(aBytes, start + 4,
                                                 this.protocolVersion);
        this.securityQuestionTextTLV = (StringTLV) parser.getInstance(Tag.SECURITY_QUESTION_TEXT_TLV);

        return len;
    }
    
    public void setId(long aId) {
        this.securityQuestionId = aId;
    }

    /**
     * A later pack run overwrites both values set through these setters.
     */
    public void setText(StringTLV aText) {
        this.securityQuestionTextTLV = aText;
    }
    
    /**
     * Requires the text TLV to be set, by pack or setText, since it is dereferenced without a null
     * check.
     */
    @Override
    public String toTlvString(final int aDepth) {
        StringBuilder sb = super.toTlvHeaderString(aDepth);

        final String indent = super.getIndentStr(aDepth);

        sb.append(indent).append("id:              " + this.securityQuestionId + "\n");
        sb.append(indent).append("text:            " + this.securityQuestionTextTLV.toTlvString(aDepth + 1) + "\n");

        return sb.toString();
    }

}
