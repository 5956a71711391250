/*
 * Decodes a full category record. pack walks a running offset through a fixed block (id, release
 * timestamp, sub-category count, product count), then a TLVParser pulls four required children and
 * two optional ones. The optional ad list and service-provider name stay null when absent, and
 * toTlvString skips them in that case. CATEGORY_ID_LENGTH is also used by ApplicableRewardInfoTLV
 * to size its root category id.
 */
package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

import java.util.Date;

/**
 * API representation of the Category_Info_TLV.
 *
 */
public class CategoryInfoTLV extends TLV {
    protected String      categoryId              = null;
    protected long        countOfSubCategory      = 0;
    protected long        countOfProduct          = 0;
    protected long        releaseDate             = 0;
    protected StringTLV   categoryNameTLV         = null;
    protected StringTLV   categoryDescriptionTLV  = null;
    protected StringTLV   imageUrlTLV             = null;
    protected ContentRatingInfoTLV contentRating  = null;
    protected StringTLV   spNameTLV               = null;
    /**
     * Null when the optional LIST child is not present.
     */
    private ListTLV       adInfoListTLV           = null;
    
    /**
     * Byte widths that pack adds to its offset. On the wire the release date comes before the two
     * counts, even though it is declared last here.
     */
    public static final int CATEGORY_ID_LENGTH       = 57;
    public static final int COUNT_OF_SUB_CATEGORY_LENGTH    = 4;
    public static final int COUNT_OF_PRODUCT_LENGTH         = 4;
    public static final int RELEASE_DATE_LENGTH             = 8;
    
    
    /**
     * Ctor.
     */
    public CategoryInfoTLV() {
        this(Tag.CATEGORY_THIN_INFO_TLV);
    }

    public CategoryInfoTLV(final Tag tagToUse) {
        super(tagToUse);
    }
    
    
    /**
     * Ad Information List
     * @return The Ad Information List
     */
    public ListTLV getAdInfoListTLV() {
        return adInfoListTLV;
    }
    
    /**
     * categoryDescription
     * @return The Category Description
     */
    public StringTLV getCategoryDescriptionTLV() {
        return categoryDescriptionTLV;
    }
    
    /**
     * categoryId
     * @return The Category Id
     */
    public String getCategoryId() {
        return categoryId;
    }
    
    /**
     * categoryName
     * @return The Category Name
     */
    public StringTLV getCategoryNameTLV() {
        return categoryNameTLV;
    }
    
    /**
     * Content Rating Information
     * @return The Content Rating Information TLV
     */
    public ContentRatingInfoTLV getContentRating() {
        return contentRating;
    }
    
    /**
     * countOfProduct
     * @return The Category Product Count
     */
    public long getCountOfProduct() {
        return countOfProduct;
    }
    
    /**
     * countOfSubCategory
     * @return The Category Sub Count
     */
    public long getCountOfSubCategory() {
        return countOfSubCategory;
    }
    
    /**
     * imageUrl
     * @return The Category Image URL
     */
    public StringTLV getImageUrlTLV() {
        return imageUrlTLV;
    }
    
    /**
     * releaseDate
     * @return The Category Release Date
     */
    public long getReleaseDate() {
        return releaseDate;
    }
    
    public StringTLV getSpNameTLV() {
        return spNameTLV;
    }
    
    @Override
    public int pack(final byte[] data) throws NativeClientException {
        int length = super.pack(data);
        // fields start after the 4 byte header
        int iOffset = 4;
        
        categoryId = createString(data, iOffset, CATEGORY_ID_LENGTH);
        iOffset+=CATEGORY_ID_LENGTH;
        
        // toTlvString passes this value to java.util.Date, which treats it as milliseconds since
        // the epoch.
        releaseDate = BinaryUtil.getTimestamp(data, iOffset);        
        iOffset+=RELEASE_DATE_LENGTH;
        
        countOfSubCategory = BinaryUtil.getUInt32(data, iOffset);
        iOffset+=COUNT_OF_SUB_CATEGORY_LENGTH;
        
        countOfProduct = BinaryUtil.getUInt32(data, iOffset);
        iOffset+=COUNT_OF_PRODUCT_LENGTH;
        
        // The parser starts at the first byte after the fixed block (77).
        TLVParser parser = new TLVParser(data, iOffset, protocolVersion);
        
        // Name, description, image URL and content rating are required children and are fetched in
        // this order with getInstance.
        categoryNameTLV = (StringTLV) parser.getInstance(Tag.CATEGORY_NAME_TLV);
        categoryDescriptionTLV = (StringTLV) parser.getInstance(Tag.CATEGORY_DESCRIPTION_TLV);
        imageUrlTLV = (StringTLV) parser.getInstance(Tag.IMAGE_URL_TLV);
        contentRating = (ContentRatingInfoTLV)parser.getInstance(Tag.CONTENT_RATING_INFO_TLV);
        // The ad list and service-provider name use getOptionalInstance and may be null
        // afterwards.
        adInfoListTLV = (ListTLV)parser.getOptionalInstance(Tag.LIST);
        spNameTLV = (StringTLV) parser.getOptionalInstance(Tag.SP_NAME_TLV);
        
        return length;
    }
    
    
    @Override
    public String toTlvString(final int nNestLevel) {
        final StringBuilder strBuffer = super.toTlvHeaderString(nNestLevel);
        final String strIndent = super.getIndentStr(nNestLevel);
        final int nNestLevelExtra = nNestLevel+1;
        
        strBuffer.append(strIndent).append("categoryId:          " + categoryId + "\n");        
        strBuffer.append(strIndent).append("countOfSubCategory:  " + Long.toString(countOfSubCategory) + "\n");
        strBuffer.append(strIndent).append("countOfProduct:      " + Long.toString(countOfProduct) + "\n");
        strBuffer.append(strIndent).append("releaseDate:         " + new Date(releaseDate) + "\n");
        // The required children are dereferenced without null checks, so this relies on a prior
        // successful pack.
        strBuffer.append(strIndent).append("categoryName:        " + categoryNameTLV.toTlvString(nNestLevelExtra) + "\n");
        strBuffer.append(strIndent).append("categoryDescription: " + categoryDescriptionTLV.toTlvString(nNestLevelExtra) + "\n");
        strBuffer.append(strIndent).append("imageUrlTLV:         " + imageUrlTLV.toTlvString(nNestLevelExtra) + "\n");
        strBuffer.append("ContentRatingInfo:   " + contentRating.toTlvString(nNestLevelExtra) + "\n");
        // The optional children are printed only when pack found them.
        if(adInfoListTLV!=null){
            strBuffer.append("AdInfoTLV List:      " + adInfoListTLV.toTlvString(nNestLevelExtra) + "\n");
        }
        if(spNameTLV != null ){
            strBuffer.append("spNameTLV:           " + spNameTLV.toTlvString(nNestLevelExtra) + "\n");
        }
        return strBuffer.toString();
    }
}
