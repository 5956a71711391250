package com.draratro.snei.np.nativeclient.tlv;

/**
 * This is the Comic Specialization for the ViewableMediaSkuDetailedInfo Type.
 *
 */
public class ComicSkuDetailedInfoTLV extends ViewableMediaSkuDetailedInfoTLV {
    
    public ComicSkuDetailedInfoTLV() {
        this(Tag.COMIC_SKU_DETAILED_INFO_TLV);
    }
    
    public ComicSkuDetailedInfoTLV(final Tag TagToUse) {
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
