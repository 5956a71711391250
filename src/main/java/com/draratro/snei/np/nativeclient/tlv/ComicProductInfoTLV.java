package com.draratro.snei.np.nativeclient.tlv;

/**
 * This is the Comic Specialization for the ViewableMediaProductInfo Type. 
 *
 */
public class ComicProductInfoTLV extends ViewableMediaProductInfoTLV {
        
    public ComicProductInfoTLV() {
        this(Tag.COMIC_PRODUCT_INFO_TLV);
    }
    
    public ComicProductInfoTLV(final Tag TagToUse) {
        super(TagToUse);
    }   
        
    
    /**
     * mediaType
     * @return Media Type
     */
    public long getComicType() {
        return getMediaType();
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
