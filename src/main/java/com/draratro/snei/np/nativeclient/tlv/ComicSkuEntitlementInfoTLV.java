package com.draratro.snei.np.nativeclient.tlv;

/**
 * This is the Comic Specialization for the ViewableMediaSkuEntitlementInfoTLV Type.
 *
 */
public class ComicSkuEntitlementInfoTLV extends ViewableMediaSkuEntitlementInfoTLV {
    
    public ComicSkuEntitlementInfoTLV() {
        this(Tag.COMIC_SKU_ENTITLEMENT_INFO_TLV);
    }
    
    public ComicSkuEntitlementInfoTLV(final Tag TagToUse) {
        super(TagToUse);
    }
    
    /**
     * numberOfPages
     * @return Number of pages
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
