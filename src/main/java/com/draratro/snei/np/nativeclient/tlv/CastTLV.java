/*
 * Decodes a cast member entry made only of nested TLVs. pack requires a name child and optionally
 * takes a role child; toTlvString prints the name and, if present, the role, one level deeper.
 */
package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;

/**
 * API representation of the Cast_TLV.
 *
 */
public class CastTLV extends TLV {
    
    private StringTLV castNameTLV = null;
    private StringTLV castRoleTLV = null;
    
    public CastTLV() {
        super(Tag.CAST_TLV);
    }
    
    public CastTLV(final Tag tagToUse) {
        super(tagToUse);
    }
    

    /**
     * Name of cast
     * @return Castname
     */
    public StringTLV getCastNameTLV() {
        return castNameTLV;
    }
    
    /**
     * Role of cast
     * @return Role of cast
     */
    public StringTLV getCastRoleTLV() {
        return castRoleTLV;
    }
    
    
    @Override
    public int pack(final byte[] data) throws NativeClientException {
        int length = super.pack(data);
        
        // No fixed fields come before the children, so parsing starts right after the 4-byte
        // header.
        TLVParser parser = new TLVParser(data, 4, protocolVersion);
        castNameTLV = (StringTLV)parser.getInstance(Tag.CAST_NAME_TLV);
        // castRoleTLV stays null when no role child is present, and getCastRoleTLV then returns
        // null.
        castRoleTLV = (StringTLV)parser.getOptionalInstance(Tag.CAST_ROLE_TLV);
        
        return length;
    }
    
    
    @Override
    public String toTlvString(final int nNestLevel) {
        final StringBuilder strBuffer = super.toTlvHeaderString(nNestLevel);
        final String strIndent = super.getIndentStr(nNestLevel);
        final int nNestLevelExtra = nNestLevel+1;
        
        // The name is printed without a null check, so this relies on pack having filled
        // castNameTLV.
        strBuffer.append(strIndent).append("castNameTLV:     " + castNameTLV.toTlvString(nNestLevelExtra) + "\n");
        
        if (castRoleTLV != null) {
            strBuffer.append(strIndent).append("castRoleTLV:     " + castRoleTLV.toTlvString(nNestLevelExtra) + "\n");
        }
        
        return strBuffer.toString();
    }
}
