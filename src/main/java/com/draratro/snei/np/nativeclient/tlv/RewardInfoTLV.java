/*
 * Reads a reward record: a long run of fixed-width strings and numbers after the header, a price
 * after discount on protocol version 8 and later, then child TLVs for an optional discount, a SKU
 * name and an optional promo description. pack advances one offset variable past each field in
 * turn, so every field's position depends on the widths before it. toTlvString prints a selection
 * of these fields and nests the child TLVs deeper.
 */
package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

public class RewardInfoTLV extends TLV {

	private String rewardId;
	
	private long rewardStatus;
	
	private String promoSkuId;
	
	private String entitlementId;
	
	private long rewardType;
	
	private long countUntilExpiration;
	
	private long timeUntilExpiration;
	
	private String rootCategoryId;
	
	private long availableCount;
	
	private long expirateDate;
	
	private long platformIds;
	
	private long priceAfterDiscount;
	
	private RewardDiscountTLV rewardDiscount;
	
	private StringTLV skuName;
	
	private StringTLV promoDescription;
	
    public RewardInfoTLV(final Tag aTag) {
        super(aTag);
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

	public StringTLV getPromoDesciption() {
		return promoDescription;
	}

	public String getPromoSkuId() {
		return promoSkuId;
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

	public StringTLV getSkuName() {
		return skuName;
	}

	public long getTimeUntilExpiration() {
		return timeUntilExpiration;
	}

   @Override
   public int pack(byte[] aBytes) throws NativeClientException {
       int len = super.pack(aBytes);

       // tag and length header take the first 4 bytes
       int start = 4;
       // Offsets: reward id 4-52, status 53-56, promo SKU id 57-113, entitlement id 114-162,
       // reward type 163-166, count until expiration 167-170, time until expiration 171-174.
       rewardId = createString(aBytes, start, 49);
       
       start += 49;
       rewardStatus = BinaryUtil.getUInt32(aBytes, start);
       
       start += 4;
       promoSkuId = createString(aBytes, start, 57);

       start += 57;
       entitlementId = createString(aBytes, start, 49);
        
       start += 49;
       rewardType = BinaryUtil.getUInt32(aBytes, start);
       
       start += 4;
       countUntilExpiration = BinaryUtil.getUInt32(aBytes, start);

       start += 4;
       timeUntilExpiration = BinaryUtil.getUInt32(aBytes, start);
       
       start += 4;
       // Root category id fills 175-231, available count 232-235, the 8-byte expiration date
       // 236-243 and the platform ids 244-247.
       rootCategoryId = createString(aBytes, start, 57);
       
       start += 57;
       availableCount = BinaryUtil.getUInt32(aBytes, start);

       start += 4;
       expirateDate = BinaryUtil.getLong64(aBytes, start);

       start += 8;
       platformIds = BinaryUtil.getUInt32(aBytes, start);

       // The platform ids take 4 bytes; the price after discount that follows them exists only
       // from protocol version 8 on.
       start += 4;
       if (isSupportedVersion(8)) {
           priceAfterDiscount = BinaryUtil.getUInt32(aBytes, start);
           start += 4;
       }
       // Child TLVs start at offset 248, or at 252 when the price after discount was read.
       TLVParser parser = new TLVParser(aBytes, start, this.protocolVersion);
       
       // The discount and the promo description come from getOptionalInstance and may be left
       // null, which toTlvString checks; the SKU name comes from getInstance.
       rewardDiscount = (RewardDiscountTLV)parser.getOptionalInstance(Tag.REWARD_DISCOUNT_TLV);
       skuName = (StringTLV)parser.getInstance(Tag.SKU_NAME_TLV);
       promoDescription = (StringTLV)parser.getOptionalInstance(Tag.PROMO_DESCRIPTION_TLV);
       
       return len;
   }
   
   @Override
   public String toTlvString(int aDepth) {
       StringBuilder sb = super.toTlvHeaderString(aDepth);

       String indent = super.getIndentStr(aDepth);

	   sb.append(indent).append("rewardId:                " + rewardId + "\n");
	   sb.append(indent).append("rewardStatus:            " + rewardStatus + "\n");
	   sb.append(indent).append("entitlementId:           " + entitlementId + "\n");
	   sb.append(indent).append("rewardType:              " + rewardType + "\n");
	   sb.append(indent).append("countUntilExpiration:    " + countUntilExpiration + "\n");
	   sb.append(indent).append("timeUntilExpiration:     " + timeUntilExpiration + "\n");
	   sb.append(indent).append("rootCategoryId:          " + rootCategoryId + "\n");
	   sb.append(indent).append("availableCount:          " + availableCount + "\n");
	   sb.append(indent).append("expirateDate:            " + expirateDate + "\n");
	   sb.append(indent).append("platformIds         " + Long.toHexString(platformIds) + "\n");
	   sb.append(indent);
       // When a discount is printed, aDepth is raised first, so the discount sits at the original
       // depth plus 1 and the SKU name below it at the original depth plus 2 instead of plus 1.
       if (rewardDiscount != null) {
           aDepth++;
           sb.append("rewardDiscountTLV:   " + rewardDiscount.toTlvString(aDepth)+ "\n");
           sb.append(indent);       	
       }
    	
       // skuName is dereferenced without a check, so this needs pack to have run.
       int nextDepth = aDepth + 1;
       sb.append("SkuNameTlv: " + skuName.toTlvString(nextDepth)+ "\n");
       sb.append(indent);

       // nextDepth is raised again here, so the promo description nests one level deeper than the
       // SKU name.
       if (promoDescription != null) {
    	   nextDepth++;
    	   sb.append("promoDescriptionTLV:   " + promoDescription.toTlvString(nextDepth)+ "\n");
    	   sb.append(indent);       	
       }
       
       return sb.toString();
   }
}
