package com.draratro.snei.np.nativeclient.api;

import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.tlv.RewardDiscountTLV;
import com.draratro.snei.np.nativeclient.tlv.StringTLV;
import com.draratro.snei.np.nativeclient.tlv.TLV;
import com.draratro.snei.np.nativeclient.tlv.TLVParser;
import com.draratro.snei.np.nativeclient.tlv.Tag;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

/**
 * <p>This class represents the Reward Info TLV.</p>
 */
public class RewardInfoTLV extends TLV
{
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

    /** The platform IDs length. */
    public static final int PLATFORM_IDS_LENGTH = 4;
    
    /**
     * <p>Constructs a RewardInfoTLV.</p>
     * 
     * @param tag the tag
     */
    public RewardInfoTLV(Tag tag)
    {
        super(tag);
    }

    /**
     * <p>Returns the available count.</p>
     * 
     * @return the available count
     */
    public long getAvailableCount()
    {
        return availableCount;
    }

    /**
     * <p>Returns the count until expiration.</p>
     * 
     * @return the count until expiration
     */
    public long getCountUntilExpiration()
    {
        return countUntilExpiration;
    }

    /**
     * <p>Returns the entitlement ID.</p>
     * 
     * @return the entitlement ID
     */
    public String getEntitlementId()
    {
        return entitlementId;
    }

    /**
     * <p>Returns the expiration date.</p>
     * 
     * @return the expiration date
     */
    public long getExpirateDate()
    {
        return expirateDate;
    }

    /**
     * <p>Returns the platform IDs.</p>
     * 
     * @return the platform IDs
     */
    public long getPlatformIds()
    {
        return platformIds;
    }

    /**
     * <p>Returns the price after discount.</p>
     * 
     * @return the price after discount
     */
    public long getPriceAfterDiscount()
    {
        return priceAfterDiscount;
    }

    /**
     * <p>Returns the promo description.</p>
     * 
     * @return the promo description
     */
    public StringTLV getPromoDesciption()
    {
        return promoDescription;
    }

    /**
     * <p>Returns the promo SKU ID.</p>
     * 
     * @return the promo SKU ID
     */
    public String getPromoSkuId()
    {
        return promoSkuId;
    }

    /**
     * <p>Returns the reward discount TLV.</p>
     * 
     * @return the reward discount TLV
     */
    public RewardDiscountTLV getRewardDiscount()
    {
        return rewardDiscount;
    }

    /**
     * <p>Returns the reward ID.</p>
     * 
     * @return the reward ID
     */
    public String getRewardId()
    {
        return rewardId;
    }

    /**
     * <p>Returns the reward status.</p>
     * 
     * @return the reward status
     */
    public long getRewardStatus()
    {
        return rewardStatus;
    }

    /**
     * <p>Returns the reward type.</p>
     * 
     * @return the reward type
     */
    public long getRewardType()
    {
        return rewardType;
    }

    /**
     * <p>Returns the root category ID.</p>
     * 
     * @return the root category ID
     */
    public String getRootCategoryId()
    {
        return rootCategoryId;
    }

    /**
     * <p>Returns the SKU name.</p>
     * 
     * @return the SKU name
     */
    public StringTLV getSkuName()
    {
        return skuName;
    }

    /**
     * <p>Returns the time until expiration.</p>
     * 
     * @return the time until expiration
     */
    public long getTimeUntilExpiration()
    {
        return timeUntilExpiration;
    }

    /**
     * <p>Packs the binary data.</p> 
     * 
     * @param binary the binary data
     * @return the footprint
     * @exception NativeClientException if there is a native client problem
     */
    public int pack(byte[] binary) throws NativeClientException
    {
        int footprint = super.pack(binary);

        // fields start right after the 4-byte tag/length header
        int index = 4;

        // Fixed-width layout after the header: 49, 4, 57, 49, 4, 4, 4, 57, 4, 8 and 4 bytes, so
        // platformIds ends at offset 4 + 244 = 248 before the version 8 field.
        rewardId = createString(binary, index, 49);
        index += 49;
        rewardStatus = BinaryUtil.getUInt32(binary, index);
        index += 4;
        promoSkuId = createString(binary, index, 57);
        index += 57;
        entitlementId = createString(binary, index, 49);
        index += 49;
        rewardType = BinaryUtil.getUInt32(binary, index);
        index += 4;
        countUntilExpiration = BinaryUtil.getUInt32(binary, index);
        index += 4;
        timeUntilExpiration = BinaryUtil.getUInt32(binary, index);
        index += 4;
        rootCategoryId = createString(binary, index, 57);
        index += 57;
        availableCount = BinaryUtil.getUInt32(binary, index);
        index += 4;
        // The expiration date is the one 8-byte field; all other numbers are 4-byte unsigned
        // values held in a long.
        expirateDate = BinaryUtil.getLong64(binary, index);
        index += 8;
        platformIds = BinaryUtil.getUInt32(binary, index);
        index += PLATFORM_IDS_LENGTH;

        // priceAfterDiscount exists only from protocol version 8 on; skipping it on older versions
        // keeps the nested TLVs at the right offset.
        if (isSupportedVersion(8))
        {
            priceAfterDiscount = BinaryUtil.getUInt32(binary, index);
            index += 4;
        }
        // Nested entries follow the fixed fields, in order: an optional reward discount, a
        // required SKU name and an optional promo description.
        TLVParser parser = new TLVParser(binary, index, protocolVersion);
        rewardDiscount = parser.getOptionalInstance(Tag.REWARD_DISCOUNT_TLV);
        skuName = parser.getInstance(Tag.SKU_NAME_TLV);
        promoDescription = parser.getOptionalInstance(Tag.PROMO_DESCRIPTION_TLV);
        
        // The footprint comes from the header read by super.pack, not from the index reached here.
        return footprint;
    }

    /**
     * <p>Return the string representation of the TLV.</p>
     * 
     * @param hierarchyLevel hierarchy level
     * @return the string representation of the TLV
     */
    public String toTlvString(int hierarchyLevel)
    {
        StringBuilder sb = super.toTlvHeaderString(hierarchyLevel);

        String label = getIndentStr(hierarchyLevel);

        sb.append(label).append("rewardId:                " + rewardId + "\n");
        sb.append(label).append("rewardStatus:            " + rewardStatus + "\n");
        sb.append(label).append("entitlementId:           " + entitlementId + "\n");
        sb.append(label).append("rewardType:              " + rewardType + "\n");
        sb.append(label).append("countUntilExpiration:    " + countUntilExpiration + "\n");
        sb.append(label).append("timeUntilExpiration:     " + timeUntilExpiration + "\n");
        sb.append(label).append("rootCategoryId:          " + rootCategoryId + "\n");
        sb.append(label).append("availableCount:          " + availableCount + "\n");
        sb.append(label).append("expirateDate:            " + expirateDate + "\n");
        // Platform IDs are shown in hex since they are printed as a bit set rather than a count.
        sb.append(label).append("platformIds         " + Long.toHexString(platformIds) + "\n");
        if (isSupportedVersion(8))
        {
            sb.append(label).append("priceAfterDiscount:            " + priceAfterDiscount + "\n");
        }
        if (rewardDiscount != null)
        {
            // Each nested entry raises hierarchyLevel again, so later entries indent deeper than
            // earlier ones.
            sb.append(label).append("rewardDiscountTLV:   " + rewardDiscount.toTlvString(++hierarchyLevel) + "\n");
        }
        // skuName is required by pack, so it is printed without a null check.
        sb.append(label).append("SkuNameTlv: " + skuName.toTlvString(++hierarchyLevel) + "\n");
        if (promoDescription != null)
        {
            sb.append(label).append("promoDescriptionTLV:   "
                + promoDescription.toTlvString(++hierarchyLevel) + "\n");
        }
        sb.append(label);
        return sb.toString();
    }
}
