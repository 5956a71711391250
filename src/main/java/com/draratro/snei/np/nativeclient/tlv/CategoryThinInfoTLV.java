/*
 * Decodes a reduced category record. pack reads a 57-byte category id and an 8-byte release
 * timestamp after the header, then parses the name, description, image URL, an optional
 * service-provider name and the content rating as child TLVs. Compared with CategoryInfoTLV, no
 * sub-category or product counts are read, so the children start right after the date. toTlvString
 * prints all fields and includes spName only when present.
 */
package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

import java.util.Date;

/**
 * API representation of the Category_Thin_Info_TLV.
 *
 */
public class CategoryThinInfoTLV extends TLV {
    
    protected String categoryId                    = null;
    protected long releaseDate                     = 0;
    protected StringTLV categoryNameTLV            = null;
    protected StringTLV categoryDescriptionTLV     = null;
    protected StringTLV imageUrlTLV                = null;
    /**
     * Null when the optional SP_NAME_TLV child is absent.
     */
    protected StringTLV spName                     = null;
    protected ContentRatingInfoTLV contentRatingInfoTLV    = null;
    
    
    /**
     * CATEGORY_ID_LENGTH and RELEASE_DATE_LENGTH drive the offset walk in pack.
     */
    public static final int CATEGORY_ID_LENGTH              = 57;
    public static final int COUNT_OF_SUB_CATEGORY_LENGTH    = 4;
    public static final int COUNT_OF_PRODUCT_LENGTH         = 4;
    public static final int RELEASE_DATE_LENGTH             = 8;
    
    
    /**
     * Ctor.
     */
    public CategoryThinInfoTLV() {
        this(Tag.CATEGORY_THIN_INFO_TLV);
    }
    
    public CategoryThinInfoTLV(final Tag tagToUse) {
        super(tagToUse);
    }
    
    /**
     * categoryDescription
     * @return The category description
     */
    public StringTLV getCategoryDescriptionTLV() {
        return categoryDescriptionTLV;
    }
    
    /**
     * categoryId
     * @return The category id
     */
    public String getCategoryId() {
        return categoryId;
    }
    
    /**
     * categoryName
     * @return The category name
     */
    public StringTLV getCategoryNameTLV() {
        return categoryNameTLV;
    }
    
    /**
     * contentRatingInfoTLV
     * @return The content rating info
     */
    public ContentRatingInfoTLV getContentRatingInfoTLV() {
        return contentRatingInfoTLV;
    }
    
    /**
     * imageUrlTLV
     * @return The image url
     */
    public StringTLV getImageUrlTLV() {
        return imageUrlTLV;
    }
    
    /**
     * Release date of the category
     * @return The category release date
     */
    public long getReleaseDate() {
        return releaseDate;
    }
    
    /**
     * Service Provider Name
     * @return Service Provider Name
     */
    public StringTLV getSpName() {
        return spName;
    }
      
    
    @Override
    public int pack(final byte[] data) throws NativeClientException {
        int length = super.pack(data);
        // fields start after the 4 byte header
        int iOffset = 4;

        categoryId = createString(data, iOffset, CATEGORY_ID_LENGTH);
        iOffset+=CATEGORY_ID_LENGTH;
        
        // Later shown through java.util.Date, which reads it as milliseconds since the epoch.
        releaseDate = BinaryUtil.getTimestamp(data, iOffset);
        iOffset += RELEASE_DATE_LENGTH;

        TLVParser parser = new TLVParser(data, iOffset, protocolVersion);
        categoryNameTLV = (StringTLV) parser.getInstance(Tag.CATEGORY_NAME_TLV);
        categoryDescriptionTLV = (StringTLV) parser.getInstance(Tag.CATEGORY_DESCRIPTION_TLV);
        imageUrlTLV = (StringTLV) parser.getInstance(Tag.IMAGE_URL_TLV);
        // spName is requested between the image URL and the content rating, and it stays null when
        // absent. The content rating after it is required.
        spName = (StringTLV) parser.getOptionalInstance(Tag.SP_NAME_TLV);
        contentRatingInfoTLV = (ContentRatingInfoTLV)parser.getInstance(Tag.CONTENT_RATING_INFO_TLV);
        
        return length;
    }
    
    
    @Override
    public String toTlvString(final int nNestLevel) {
        final StringBuilder strBuffer = super.toTlvHeaderString(nNestLevel);
        final String strIndent = super.getIndentStr(nNestLevel);
        final int nNestLevelExtra = nNestLevel+1;
        
        strBuffer.append(strIndent).append("categoryId:          " + categoryId + "\n");
        strBuffer.append(strIndent).append("releaseDate:         " + new Date(releaseDate) + "\n");
        // The required children are dereferenced without null checks, so this relies on a prior
        // successful pack.
        strBuffer.append(strIndent).append("categoryName:        " + categoryNameTLV.toTlvString(nNestLevelExtra) + "\n");
        strBuffer.append(strIndent).append("categoryDescription: " + categoryDescriptionTLV.toTlvString(nNestLevelExtra) + "\n");
        strBuffer.append(strIndent).append("imageUrlTLV:         " + imageUrlTLV.toTlvString(nNestLevelExtra) + "\n");
        // The optional service-provider name is printed only when pack found it.
        if(spName != null) {
            strBuffer.append(strIndent).append("spName:         " + spName.toTlvString(nNestLevelExtra) + "\n");
        }
        strBuffer.append("contentRatingInfoTLV:          " + contentRatingInfoTLV.toTlvString(nNestLevelExtra) + "\n");
         
        return strBuffer.toString();
    }
}
