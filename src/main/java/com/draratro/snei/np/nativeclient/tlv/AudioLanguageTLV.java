/*
 * Decodes an audio-language entry. The base pack handles the header, then this class reads a
 * 3-byte language string and a 32-bit unsigned audio type; toTlvString prints both under the
 * standard header.
 */
package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

/**
 * API representation of the Audio_Language_TLV.
 *
 */
public class AudioLanguageTLV extends TLV {
    
    private String audioLanguage     = null;
    private long   audioType         = 0;
    
    /**
     * Width of the language string. The audio type offset in pack is derived from it.
     */
    public static final int AUDIO_LANGUAGE_LENGTH = 3;
    public static final int AUDIO_TYPE_LENGTH     = 4;
    
    public AudioLanguageTLV() {
        super(Tag.AUDIO_LANGUAGE_TLV);
    }
    
    public AudioLanguageTLV(final Tag tagToUse) {
        super(tagToUse);
    }
    
    
    /**
     * audioLanguage 
     * @return The Audio Language
     */
    public String getAudioLanguage() {
        return audioLanguage;
    }
    
    /**
     * audioType
     * @return The Audio format for the given language.
     */
    public long getAudioType() {
        return audioType;
    }
    
    
    @Override
    public int pack(final byte[] data) throws NativeClientException {
        // The length returned to the caller comes from the base class pack.
        int length = super.pack(data);
        
        // fields start after the 4 byte header
        audioLanguage = createString(data, 4, AUDIO_LANGUAGE_LENGTH);
        
        // The audio type starts right after the language, at 4 + 3 = 7, and covers bytes 7 to 10.
        // Kept as a long so the unsigned 32-bit range fits.
        audioType = BinaryUtil.getUInt32(data, 4 + AUDIO_LANGUAGE_LENGTH);
        
        return length;
    }
    
    
    @Override
    public String toTlvString(final int nNestLevel) {
        final StringBuilder strBuffer = super.toTlvHeaderString(nNestLevel);
        final String strIndent = super.getIndentStr(nNestLevel);
        
        strBuffer.append(strIndent).append("audioLanguage:       " + audioLanguage + "\n");
        strBuffer.append(strIndent).append("audioType:           " + audioType+ "\n");
        
        return strBuffer.toString();
    }
}
