/*
 * Comic variant of ViewableMediaDrmContentSubInfoTLV. It inherits all decoding and printing
 * unchanged and only reports itself as comics rather than video through the two overridden flags.
 */
package com.draratro.snei.np.nativeclient.tlv;

/**
 * This is the Comic Specialization for the ViewableMediaDrmContentSubInfo Type. 
 *
 */
public class ComicDrmContentSubInfoTLV extends ViewableMediaDrmContentSubInfoTLV {
    
    public ComicDrmContentSubInfoTLV() {
        super(Tag.COMIC_DRM_CONTENT_SUB_INFO_TLV);
    }
    
    public ComicDrmContentSubInfoTLV(final Tag TagToUse) {
        super(TagToUse);
    }

   
    @Override
    public boolean isComics() {
        return true;
    }
    
    @Override
    public boolean isVideo() {
        return false;
    }   
    
}
