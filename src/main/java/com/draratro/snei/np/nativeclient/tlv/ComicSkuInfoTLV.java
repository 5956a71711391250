package com.draratro.snei.np.nativeclient.tlv;

/**
 * This is the Comic Specialization for the ViewableMediaSkuInfo Type.
 *
 */
public class ComicSkuInfoTLV extends ViewableMediaSkuInfoTLV {
    
    public ComicSkuInfoTLV() {
        super(Tag.COMIC_SKU_INFO_TLV);
    }
    
    public ComicSkuInfoTLV(final Tag TagToUse) {
        super(TagToUse);
    }
    
    
    /**
     * numberOfPages
     * @return Number of Pages the digital comic book contains
     */
    public long getNumberOfPages() {
        return getMediaLength();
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
