/*
 * Decodes a bonus digital copy entry. After the base header, pack reads a 32-bit type at offset 4
 * and a 49-byte content id at offset 8, then parses a required file-id StringTLV; toTlvString
 * prints the three values.
 */
package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

/**
 * API representation of the bonus digital copy information TLV.
 *
 */
public class BonusDigitalCopyInfoTLV extends TLV {
    
    private long       bdcType   = 0;
    private String     contentId = null;
    private StringTLV  fileId    = null;
    
    
    public BonusDigitalCopyInfoTLV() {
        this(Tag.BONUS_DIGITALCOPY_TLV);
    }
    
    public BonusDigitalCopyInfoTLV(Tag tag) {
        super(tag);
    }    
    

    public long getBdcType() {
        return bdcType;
    }
    
    public String getConentID() {
        return contentId;
    }
    
    public StringTLV getFileID() {
        return fileId;
    }
    
    @Override
    public int pack(final byte[] data) throws NativeClientException {       
        int length = super.pack(data);
        bdcType = BinaryUtil.getUInt32(data, 4);
        contentId = createString(data, 8, 49); 
        // 8 + 49 = 57 is the first byte after the content id, where the child TLV starts.
        TLVParser parser = new TLVParser(data, 57, protocolVersion);
        fileId = (StringTLV) parser.getInstance(Tag.FILE_ID_TLV);
        
        return length;
    }
    
    
    @Override
    public String toTlvString(final int nNestLevel) {
        final StringBuilder strBuffer = super.toTlvHeaderString(nNestLevel);
        final String strIndent = super.getIndentStr(nNestLevel);
        
        strBuffer.append(strIndent).append(strIndent).append("bdcType:   " + bdcType + " (hardcoded to 1 in 3.7) \n");
        strBuffer.append("contentID: " + contentId + "\n");
        // fileId is dereferenced without a check, so this needs a prior successful pack. It is
        // rendered three nest levels deeper than this TLV.
        strBuffer.append("fileID:    " + fileId.toTlvString(nNestLevel+1+1+1) + "\n");
        
        return strBuffer.toString();
    }
}
