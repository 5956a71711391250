/*
 * Comic variant of ViewableMediaProductThinInfoTLV that inherits all decoding. getComicType
 * returns the inherited media type, and the flags report comics rather than video.
 */
package com.draratro.snei.np.nativeclient.tlv;

/**
 * This is the Comic Specialization for the ViewableMediaProductThinInfo Type.
 *
 */
public class ComicProductThinInfoTLV extends ViewableMediaProductThinInfoTLV {
    
    public ComicProductThinInfoTLV() {
        this(Tag.COMIC_PRODUCT_THIN_INFO_TLV);
    }
    
    public ComicProductThinInfoTLV(final Tag TagToUse) {
        super(TagToUse);
    }
    
    /**
     * mediaType
     * @return Media Type
     */
    public long getComicType() {
        return getMediaType();
    }
    
    
    /**
     * Delegates straight to the inherited preview URL list and changes nothing.
     */
    @Override
    public ListTLV getPreviewUrlList() {
        return super.getPreviewUrlList();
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
