/*
 * Decodes a reward entry from a byte array. pack reads fixed-offset strings and unsigned numbers
 * into fields, then hands the bytes after them to a TLVParser for one required discount child and
 * two optional children, a description and a promo SKU list. The getters expose the decoded
 * values, and toTlvString renders them as indented text. Fields keep their defaults (null or 0)
 * until pack has run.
 */
package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

public class ApplicableRewardInfoTLV extends TLV {
    private String rewardId;
    private long rewardStatus; 
    private String entitlementId;
    private long rewardType;
    private long countUntilExpiration;
    private long timeUntilExpiration;
    private String rootCategoryId;
    private long availableCount;
    /**
     * Read as a 64-bit value, unlike the other numeric fields, which are 32-bit unsigned reads.
     */
    private long expirateDate;
    /**
     * toTlvString prints this value in hex.
     */
    private long platformIds;
    private long priceAfterDiscount;
    private RewardDiscountTLV rewardDiscount;
    private StringTLV rewardDescription;
    /**
     * Stays null when the optional promo SKU list is absent from the data.
     */
    private ListTLV promoSkuList;
    
    public ApplicableRewardInfoTLV() {
        super(Tag.APPLICABLE_REWARD_INFO_TLV);
    }
    
    public ApplicableRewardInfoTLV(Tag tag) {
        super(tag);
    }
    
    
    public long getAvailableCount() {
        return availableCount;
    }
    
    public long getCountUntilExpiration() {
        return countUntilExpiration;
    }
    
    public String getEntitlementId() {
        return entitlementId;
    }
    
    public long getExpirateDate() {
        return expirateDate;
    }
    
    public long getPlatformIds() {
        return platformIds;
    }
    
    public long getPriceAfterDiscount() {
        return priceAfterDiscount;
    }
    
    public ListTLV getPromoSkuList() {
        return promoSkuList;
    }
    
    public StringTLV getRewardDescription() {
        return rewardDescription;
    }
    
    public RewardDiscountTLV getRewardDiscount() {
        return rewardDiscount;
    }
    
    public String getRewardId() {
        return rewardId;
    }
    
    public long getRewardStatus() {
        return rewardStatus;
    }
    
    public long getRewardType() {
        return rewardType;
    }
    
    public String getRootCategoryId() {
        return rootCategoryId;
    }
    
    public long getTimeUntilExpiration() {
        return timeUntilExpiration;
    }
    
    @Override
    public int pack(final byte[] data) throws NativeClientException {
        // Unlike the sibling TLVs, this class does not call super.pack. It stores the array in the
        // inherited bytes field itself, and the length it returns comes from checkTagAndLength.
        bytes = data;
        int length = checkTagAndLength(data);

        // The fixed layout starts after the 4-byte header. rewardId spans 49 bytes from offset 4,
        // so rewardStatus starts at 4 + 49 = 53.
        rewardId = createString(data, 4, 49);

        rewardStatus = BinaryUtil.getUInt32(data, 53);

        // bytes 57 to 113 are not read
        entitlementId = createString(data, 114, 49); 
        
        // entitlementId covers bytes 114 to 162, so rewardType starts at 163. The next two UInt32
        // fields step by 4, to 167 and then 171.
        rewardType = BinaryUtil.getUInt32(data, 163); 
        
        countUntilExpiration = BinaryUtil.getUInt32(data, 167); 
        
        timeUntilExpiration = BinaryUtil.getUInt32(data, 171); 
        
        // Uses CategoryInfoTLV.CATEGORY_ID_LENGTH (57), so the id spans 175 to 231. Changing that
        // constant would shift every later offset in this method.
        rootCategoryId = createString(data, 175, CategoryInfoTLV.CATEGORY_ID_LENGTH);
        
        availableCount = BinaryUtil.getUInt32(data, 232);
        
        // The 8-byte value at 236 ends at 243, which puts platformIds at 244 and
        // priceAfterDiscount at 248.
        expirateDate = BinaryUtil.getLong64(data, 236);
        
        platformIds = BinaryUtil.getUInt32(data, 244);
        
        priceAfterDiscount = BinaryUtil.getUInt32(data, 248);

        // 248 + 4 = 252 is the first byte after the fixed fields, and the child TLVs start there.
        TLVParser parser = new TLVParser(data, 252, protocolVersion);
        // The discount is fetched with getInstance as a required child. The description and the
        // promo list use getOptionalInstance and may be left null.
        rewardDiscount = (RewardDiscountTLV) parser.getInstance(Tag.REWARD_DISCOUNT_TLV);
        rewardDescription = (StringTLV) parser.getOptionalInstance(Tag.REWARD_DESCRIPTION_TLV);
        promoSkuList = (ListTLV) parser.getOptionalInstance(Tag.LIST, Tag.PROMO_SKU_TLV);
        return length;
    }
    
    @Override
    public String toTlvString(int nNestLevel) {
        final StringBuilder strBuffer = super.toTlvHeaderString(nNestLevel);
        final String strIndent = super.getIndentStr(nNestLevel);
        
        strBuffer.append(strIndent).append("rewardId:                " + rewardId + "\n");
        strBuffer.append(strIndent).append("rewardStatus:            " + rewardStatus + "\n");
        strBuffer.append(strIndent).append("entitlementId:           " + entitlementId + "\n");
        strBuffer.append(strIndent).append("rewardType:              " + rewardType + "\n");
        strBuffer.append(strIndent).append("countUntilExpiration:    " + countUntilExpiration + "\n");
        strBuffer.append(strIndent).append("timeUntilExpiration:     " + timeUntilExpiration + "\n");
        strBuffer.append(strIndent).append("rootCategoryId:          " + rootCategoryId + "\n");
        strBuffer.append(strIndent).append("availableCount:          " + availableCount + "\n");
        strBuffer.append(strIndent).append("expirateDate:            " + expirateDate + "\n");
        strBuffer.append(strIndent).append("platformIds         " + Long.toHexString(platformIds) + "\n");
        strBuffer.append(strIndent).append("priceAfterDiscount:            " + priceAfterDiscount + "\n");
        int nNestLevelExtra = nNestLevel+1;
        // rewardDiscount is dereferenced without a null check, so this relies on a prior
        // successful pack. Each child is rendered at a deeper nest level.
        strBuffer.append(strIndent).append("rewardDiscountTLV:   " + rewardDiscount.toTlvString(nNestLevelExtra) + "\n");
        strBuffer.append(strIndent);
        // Example at nNestLevel 1: the discount prints at level 2. If a description exists, it
        // prints at 3 and the promo list also at 3; otherwise the promo list prints at 2.
        if(rewardDescription!=null) {
            nNestLevelExtra++;
            strBuffer.append("rewardDescriptionTLV:   " + rewardDescription.toTlvString(nNestLevelExtra) + "\n");
            strBuffer.append(strIndent);
        }
        
        if(promoSkuList!=null) {
            strBuffer.append("promoSkuList: " + promoSkuList.toTlvString(nNestLevelExtra) +"\n");
        }
        
        return strBuffer.toString();
    }
    
    
}
