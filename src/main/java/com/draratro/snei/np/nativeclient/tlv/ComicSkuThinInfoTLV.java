package com.draratro.snei.np.nativeclient.tlv;

/**
 * This is the Comic Specialization for the ViewableMediaSkuThinInfo Type.
 *
 */
public class ComicSkuThinInfoTLV extends ViewableMediaSkuThinInfoTLV {

    public ComicSkuThinInfoTLV() {
        this(Tag.COMIC_SKU_THIN_INFO_TLV);
    }
    
    public ComicSkuThinInfoTLV(final Tag TagToUse) {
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
}
