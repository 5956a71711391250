/*
 * Maps each 16-bit TLV tag code to an enum constant that holds the TLV class used to decode it, an
 * optional fixed length and an optional maximum length. A value of -1 means there is no limit of
 * that kind. A static block fills a code-to-tag map once all constants exist, so getTag can turn a
 * raw code, or two bytes read from a buffer, back into a constant. newInstance on the found tag
 * then reflectively calls the TLV class's public constructor that takes a Tag. Lookups keep
 * unreadable input (NONE) apart from a readable code that has no entry (null).
 */
package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

/**
 * The Tag class defines valid TLV tags. Tag will also 
 * create an instance of its corresponding TLV 
 * class at runtime.
 * 
 * @see TLV
 * @see TLVParser
 */
public enum Tag
{
	/**
	 * Each constant lists, in order, its code, the TLV subclass that decodes it, a fixed length
	 * and a maximum length. Several constants share a generic decoder such as StringTLV or
	 * UInt32TLV and differ only in code and limits, so the class alone does not identify a tag.
	 */
	LIST(                                 0x0001, ListTLV.class                                 ,  -1, -1),
	RANGE(                                0x0002, RangeTLV.class                                , -1, -1),
	CONTENT_INFO_TLV(                     0x002A, ContentInfoTLV.class                          , -1, -1),
	/**
	 * Lengths are plain ints written in decimal in some rows and in hex in others; 257 here is the
	 * same value as the 0x101 used by RECOMMENDED_FIELD_DESC_TLV.
	 */
	CATEGORY_NAME_TLV(                    0x1006, StringTLV.class                               , -1, 257),
	PRODUCT_NAME_TLV(                     0x1007, StringTLV.class                               , -1, 501),
	/**
	 * 0x31 is 49, and 0x41 is 65; RESOLUTION_TLV, FILE_ID_TLV and SIGNIN_ID_TLV also use 0x41.
	 */
	PRODUCT_ID_TLV(                       0x1038, StringTLV.class                               , -1, 0x31),
	RESOLUTION_TLV(                       0x103C, StringTLV.class                               , -1, 0x41),
	CATEGORY_DESCRIPTION_TLV(             0x100B, StringTLV.class                               , -1, 1025),
	PRODUCT_SHORT_DESCRIPTION_TLV(        0x100C, StringTLV.class                               , -1, 1025),
	PRODUCT_LONG_DESCRIPTION_TLV(         0x100D, StringTLV.class                               , -1, 4001),
	SP_NAME_TLV(                          0x1004, StringTLV.class                               , -1, 257),
	SKU_NAME_TLV(                         0x1008, StringTLV.class                               , -1, 181),
	ENTITLEMENT_NAME(                     0x1079, StringTLV.class                               , -1, 261),
	AUDIO_LANGUAGE_TLV(                   0x103D, AudioLanguageTLV.class                        , -1, 7),
	/**
	 * This is the only StringTLV entry with a fixed length, so getLength returns 3 and
	 * getMaxLength returns -1.
	 */
	SUBTITLE_LANGUAGE_TLV(                0x103E, StringTLV.class                               , 3,  -1),
	CONTENT_RATING_DESCRIPTOR_TLV(        0x0017, ContentRatingDescriptorTLV.class              , -1, -1),
	CONTENT_RATING_INFO_TLV(              0x0018, ContentRatingInfoTLV.class                    , -1, -1),
	CREDIT_CARD_INFO(                     0x0030, CreditCardInfo.class                          , -1, -1),
	LOCAL_LIBRARY_PATH_1_TLV(             0x1009, StringTLV.class                               , -1, 257),
	LOCAL_LIBRARY_PATH_2_TLV(             0x100A, StringTLV.class                               , -1, 257),
	CONTENT_RATING_DESCRIPTION(           0x100E, StringTLV.class                               , -1, 61),
	PREVIEW_URL_TLV(                      0x1011, StringTLV.class                               , -1, 257),
	IMAGE_URL_TLV(                        0x1010, StringTLV.class                               , -1, 257),
	CONTENT_LINK_URL_TLV(                 0x1012, StringTLV.class                               , -1, 257),
	PAYMENT_URL_TLV(                      0x1013, StringTLV.class                               , -1, 257),
	TITLE_NAME(                           0x1005, StringTLV.class                               , -1, 501),
	CONTENT_URL_TLV(                      0x1014, StringTLV.class                               , -1, 257),
	DRM_CONTENT_TYPE(                     0x002B, DrmContentInfoTLV.class                       , -1, -1),
	GENRE_TLV(                            0x1023, StringTLV.class                               , -1, 33),
	/**
	 * A maximum is not limited to StringTLV entries: CAST_TLV, AUDIO_LANGUAGE_TLV, CITY_INFO_TLV,
	 * AD_INFO_TLV and COUNTRY_NAME_TLV use their own classes and still declare one.
	 */
	CAST_TLV(                             0x0024, CastTLV.class                                 , -1, 257),
	CREW_TLV(                             0x0025, CrewTLV.class                                 , -1, -1),
	CREW_NAME_TLV(                        0x103F, StringTLV.class                               , -1, -1),
	CREW_ALIAS_TLV(                       0x1040, StringTLV.class                               , -1, -1),
	CREW_DETAIL_TLV(                      0x1041, StringTLV.class                               , -1, -1),
	CAST_NAME_TLV(                        0x1042, StringTLV.class                               , -1, 257),
	CAST_ROLE_TLV(                        0x1043, StringTLV.class                               , -1, -1),
	COPY_RIGHT_NOTICE_TLV(                0x1045, StringTLV.class                               , -1, 501),
	TV_NETWORK_TLV(                       0x1046, StringTLV.class                               , -1, 257),
	TV_SERIES_NAME_TLV(                   0x1047, StringTLV.class                               , -1, 501),
	TV_SEASON_NAME_TLV(                   0x105A, StringTLV.class                               , -1, 257),
	ORIGINAL_AIR_DATE_TLV(                0x004A, OriginalAirDateTLV.class                      , -1, -1),
	GAME_SKU_INFO_TLV(                    0x001D, GameSkuInfoTLV.class                          , -1, -1),
	GAME_SKU_THIN_INFO_TLV(               0x001C, GameSkuThinInfoTLV.class                      , -1, -1),
	VIDEO_SKU_THIN_INFO_TLV(              0x001E, VideoSkuThinInfoTLV.class                     , -1, -1),
	VIDEO_SKU_INFO_TLV(                   0x001F, VideoSkuInfoTLV.class                         , -1, -1),
	GAME_SKU_DETAILED_INFO_TLV(           0x004C, GameSkuDetailedInfoTLV.class                  , -1, -1),
	PRODUCTION_COMPANY_TLV(               0x1044, StringTLV.class                               , -1, 257),
	VIDEO_SKU_DETAILED_INFO_TLV(          0x004D, VideoSkuDetailedInfoTLV.class                 , -1, -1),
	SKU_DETAILED_INFO_TLV(                0x004E, SkuDetailedInfoTLV.class                      , -1, -1),
	/**
	 * Pairs a structured class with a fixed length of 0x0C, which is 12, and no maximum.
	 */
	WALLET_INFO_TLV(                      0x002C, WalletInfoTLV.class                           , 0x0C, -1),
	/**
	 * Every UInt32TLV entry (this one, TOPUP_AMOUNT_TLV, VOUCHER_TYPE_TLV, SUB_ACCOUNT_TLV and
	 * SEARCH_SCORE_TLV) has fixed length 4 and no maximum. 0x802D is held as the positive int
	 * 32813.
	 */
	WALLET_BALANCE_AFTER_TRANSACTION_TLV( 0x802D, UInt32TLV.class                               , 4, -1),
	TOPUP_AMOUNT_TLV(                     0x5015, UInt32TLV.class                               , 4, -1),
	CURRENCY_INFO_TLV(                    0x0016, CurrencyInfoTLV.class                         , -1, -1),
	CATEGORY_INFO_TLV(                    0x001B, CategoryInfoTLV.class                         , -1, -1),
	CATEGORY_THIN_INFO_TLV(               0x001A, CategoryThinInfoTLV.class                     , -1, -1),
	PRODUCT_INFO_TLV(                     0x0029, ProductInfoTLV.class                          , -1, -1),
	PRODUCT_THIN_INFO_TLV(                0x0028, ProductThinInfoTLV.class                      , -1, -1),
	VOUCHER_TYPE_TLV(                     0x5031, UInt32TLV.class                               , 4, -1),
	/**
	 * MONEY_VOUCHER_INFO_TLV and SPENDING_LIMIT_TLV are the two structured entries fixed at 8
	 * bytes.
	 */
	MONEY_VOUCHER_INFO_TLV(               0x0032, MoneyVoucherInfoTLV.class                     , 8, -1),
	PRODUCT_VOUCHER_INFO_TLV(             0x0033, ProductVoucherInfoTLV.class                   , -1, -1),
	EDY_TOPUP_INFO_TLV(                   0x0034, EdyTopupInfoTLV.class                         , -1, -1),
	PROVINCE_CODE_TLV(                    0x1036, StringTLV.class                               , -1, 257),
	PROVINCE_INFO_TLV(                    0x0037, ProvinceInfoTLV.class                         , -1, -1),
	CITY_CODE_TLV(                        0x103A, StringTLV.class                               , -1, 257),
	CITY_INFO_TLV(                        0x003B, CityInfoTLV.class                             , -1, 326),
	SKU_INFO_TLV(                         0x0020, SkuInfoTLV.class                              , -1, -1),
	GAME_PRODUCT_THIN_INFO_TLV(           0x0021, GameProductThinInfoTLV.class                  , -1, -1),
	GAME_PRODUCT_INFO_TLV(                0x0022, GameProductInfoTLV.class                      , -1, -1),
	VIDEO_PRODUCT_INFO_TLV(               0x0027, VideoProductInfoTLV.class                     , -1, -1),
	VIDEO_PRODUCT_THIN_INFO_TLV(          0x0026, VideoProductThinInfoTLV.class                 , -1, -1),
	PURCHASE_ITEM_INFO_TLV(               0x002E, PurchaseItemInfoTLV.class                     , -1, -1),
	TRANSACTION_INFO_TLV(                 0x002F, TransactionInfoTLV.class                      , -1, -1),
	/**
	 * Uses ULong64TLV but sets neither length, unlike the UInt32TLV entries.
	 */
	TRANSACTION_ID_TLV(                   0x9003, ULong64TLV.class                              , -1, -1),
	PAYMENT_METHOD(                       0x0039, PaymentMethodTLV.class                        , -1, -1),
	PAYMENT_METHOD_NAME(                  0x100F, StringTLV.class                               , -1, 257),
	TV_INFO_TLV(                          0x004B, TvInfoTLV.class                               , -1, -1),
	STREET_ADDRESS1(                      0x104F, StringTLV.class                               , -1, -1),
	STREET_ADDRESS2(                      0x1050, StringTLV.class                               , -1, -1),
	STREET_ADDRESS3(                      0x1051, StringTLV.class                               , -1, -1),
	CITY(                                 0x1052, StringTLV.class                               , -1, -1),
	PROVINCE(                             0x1053, StringTLV.class                               , -1, -1),
	POSTAL_CODE(                          0x1054, StringTLV.class                               , -1, -1),
	LCID_TLV(                             0x1055, StringTLV.class                               , -1, -1),
	VIDEO_DRM_CONTENT_SUB_INFO_TLV(       0x0056, VideoDrmContentSubInfoTLV.class               , -1, -1),
	SUB_ACCOUNT_TLV(                      0x5057, UInt32TLV.class                               , 4, -1),
	SPENDING_LIMIT_TLV(                   0x0058, SpendingLimitTLV.class                        , 8, -1),
	FILE_ID_TLV(                          0x1059, StringTLV.class                               , -1, 0x41),
	COUNTRY_INFO_TLV(                     0x005B, CountryInfoTLV.class                          , -1, -1),
	LANGUAGE_CODE_TLV(                    0x105C, StringTLV.class                               , -1, 6),
	SIGNIN_ID_TLV(                        0x105D, StringTLV.class                               , -1, 0x41),
	ACCOUNT_INFO_TLV(                     0x005E, AccountInfoTLV.class                          , -1, -1),
	FLOW_CONTROL_INFO_TLV(                0x005F, FlowControlInfoTLV.class                      , -1, -1),
	SECURITY_QUESTION_TEXT_TLV(           0x1060, StringTLV.class                               , -1, 1025),
	SECURITY_QUESTION_TLV(                0x0061, SecurityQuestionTLV.class                     , -1, -1),
	CARD_HOLDER_NAME_TLV(                 0x1062, StringTLV.class                               , -1, 97),
	CREDIT_CARD_ADDITIONAL_INFO(          0x0063, CreditCardAdditionalInfo.class                , -1, -1),
	SUB_ACCOUNT_INFO_TLV(                 0x0064, SubAccountInfoTLV.class                       , -1, -1),
	FIRST_NAME_TLV(                       0x1065, StringTLV.class                               , -1, 129),
	LAST_NAME_TLV(                        0x1066, StringTLV.class                               , -1, 129),
	NAME_INFO_TLV(                        0x0067, NameInfoTLV.class                             , -1, -1),
	OPT_IN_TLV(                           0x0068, OptInTLV.class                                , -1, -1),
	WALLET_OPTION_TLV(                    0x0069, WalletOptionTLV.class                         , -1, -1),
	TRANSACTION_TYPE_TEXT_TLV(            0x106A, StringTLV.class                               , -1, 257),
	TRANSACTION_THIN_INFO_TLV(            0x006B, TransactionThinInfoTLV.class                  , -1, -1),
	SKU_DESCRIPTION_TLV(                  0x106C, StringTLV.class                               , -1, -1),
	ORDER_ITEM_TLV(                       0x006D, OrderItemTLV.class                            , -1, -1),
	ORDER_ITEM_VIDEO_SUB_INFO_TLV(        0x007C, OrderItemVideoSubInfoTLV.class                , -1, -1),	
	LEDGER_DESCRIPTION_TLV(               0x106E, StringTLV.class                               , -1, -1),
	LEDGER_ITEM_TLV(                      0x006F, LedgerItemTLV.class                           , -1, -1),
	TRANSACTION_DETAIL_INFO_TLV(          0x0070, TransactionDetailInfoTLV.class                , -1, -1),
	ACCOUNT_SERVICE_TLV(                  0x0071, AccountServiceTLV.class                       , -1, -1),
	ACCOUNT_SERVICE_ENTITLEMENT_TLV(      0x0072, AccountServiceEntitlementTLV.class            , -1, -1),
	ACCOUNT_SUBSCRIPTION_TLV(             0x0073, AccountSubscriptionTLV.class                  , -1, -1),
	CONSOLE_ACTIVATION_STATUS(            0x0074, ConsoleActivationStatusTLV.class              , -1, -1),
	VERIFICATION_RESULT_TLV(              0x0075, VerificationResultTLV.class                   , -1, -1),
	ENCRYPED_PASSWORD_TLV(                0x1076, StringTLV.class                               , -1, 129),
	LEGAL_DESCRIPTION_TLV(                0x1077, StringTLV.class                               , -1, 4001),
	INPUT_ERROR_TLV(                      0x0078, InputErrorTLV.class                           , -1, -1),
	VOUCHER_SKU_INFO_TLV(                 0x007A, VoucherSkuInfoTLV.class                       , -1, -1),
	SUBSCRIPTION_SKU_INFO_TLV(            0x007B, SubscriptionSkuInfoTLV.class                  , -1, -1),
	THOUSAND_SEPARATER_TLV(               0x107D, StringTLV.class                               , -1, -1),
	DECIMAL_LETTER_TLV(                   0x107E, StringTLV.class                               , -1, -1),
	VOUCHER_SKU_VIDEO_SUB_INFO_TLV(       0x007F, VoucherSkuVideoSubInfoTLV.class               , -1, -1),
	/**
	 * 0x142 is 322.
	 */
	AD_INFO_TLV(                          0x0019, AdInfoTLV.class                               , -1, 0x142),
	CURRENT_SKU_NAME_TLV(                 0x1082, StringTLV.class                               , -1, 181),
	REWARD_INFO_TLV(                      0x0080, RewardInfoTLV.class                           , -1, -1),	
	REWARD_DISCOUNT_TLV(                  0x0083, RewardDiscountTLV.class                       , -1, -1),
	PROMO_DESCRIPTION_TLV(                0x1084, StringTLV.class                               , -1, 181),
	BONUS_DIGITALCOPY_TLV(                0x0086, BonusDigitalCopyInfoTLV.class                 , -1, -1),	
	VIDEO_SKU_ENTITLEMENT_INFO_TLV(       0x0085, VideoSkuEntitlementInfoTLV.class              , -1, -1),
	// comics
	COMIC_INFO_TLV(                       0x0091, ComicsInfoTLV.class                           , -1, -1),	
	MAGAZINE_TLV(                         0x1092, StringTLV.class                               , -1, 501),	
	COMIC_SKU_THIN_INFO_TLV(              0x0087, ComicSkuThinInfoTLV.class                     , -1, -1),
	COMIC_SKU_ENTITLEMENT_INFO_TLV(       0x0090, ComicSkuEntitlementInfoTLV.class              , -1, -1),	
	COMIC_SKU_INFO_TLV(                   0x0089, ComicSkuInfoTLV.class                         , -1, -1),
	COMIC_SKU_DETAILED_INFO_TLV(          0x008A, ComicSkuDetailedInfoTLV.class                 , -1, -1),
	COMIC_PRODUCT_THIN_INFO_TLV(          0x008B, ComicProductThinInfoTLV.class                 , -1, -1),
	COMIC_PRODUCT_INFO_TLV(               0x008C, ComicProductInfoTLV.class                     , -1, -1),
	COMIC_DRM_CONTENT_SUB_INFO_TLV(       0x008D, ComicDrmContentSubInfoTLV.class               , -1, -1),
	ORDER_ITEM_COMIC_SUB_INFO_TLV(        0x008E, OrderItemComicSubInfoTLV.class                , -1, -1),
	VOUCHER_SKU_COMIC_SUB_INFO_TLV(       0x008F, VoucherSkuComicSubInfoTLV.class               , -1, -1),	
	REQUIRED_FIELD_TLV(                   0x0093, RequiredFieldTLV.class                        , -1, -1),
	/**
	 * 0x101 is 257, the same maximum that several decimal rows use.
	 */
	RECOMMENDED_FIELD_DESC_TLV(           0x1094, StringTLV.class                               , -1, 0x101),	
	APPLICABLE_REWARD_INFO_TLV(           0x0095, ApplicableRewardInfoTLV.class                 , -1, -1),
	PROMO_SKU_TLV(                        0x0096, PromoSkuTLV.class                             , -1, -1),	
	REWARD_DESCRIPTION_TLV(               0x1097, StringTLV.class                               , -1, -1),	
	// game drm
	GAME_DRM_CONTENT_SUB_INFO_TLV(        0x0098, GameDrmContentSubInfoTLV.class                , -1, -1),
	VOUCHER_SKU_GAME_SUB_INFO_TLV(        0x0099, VoucherSkuGameSubInfoTLV.class                , -1, -1),	
	// activation code
	ACTIVATION_CODE_TLV(                  0x109A, StringTLV.class                               , -1, 6),	
	COUNTRY_NAME_TLV(                     0x009B, CountryNameTLV.class                          , -1, 71),	
	PIVOT_NAME_TLV(                       0x10A1, StringTLV.class                               , -1, 0x201),	
	PIVOT_TYPE_TLV(                       0x10A2, StringTLV.class                               , -1, 0x201),	
	PIVOT_INFO_TLV(                       0x00A3, PivotInfoTLV.class                            , -1, -1),	
	GAME_SKU_ENTITLEMENT_INFO_TLV(        0x009C, GameSkuEntitlementInfoTLV.class               , -1, -1),
	DRM_ASSET_INFO_TLV(                   0x009D, DrmAssetInfoTLV.class                         , -1, -1),
	PACKAGE_HASH(                         0x109F, StringTLV.class                               , -1, 33),	
	
	SEARCH_SCORE_TLV(                     0x50A0, UInt32TLV.class                               , 4, -1),
	PAGE_MARKER_TLV(                      0x10A5, StringTLV.class                               , -1, -1),

    /**
     * NONE has code 0xFFFF and no TLV class. getTag(byte[], int) returns it for unreadable input.
     * getTag(0xFFFF) also returns it, so tag bytes that read as 0xFFFF give the same result as
     * unreadable input. Calling newInstance on NONE fails because its class is null.
     */
    NONE(                                 0xFFFF, null                          ,   -1, -1);
	
	// The following HashMap is used for reverse lookup of tags. 
	// For instance, for a specific tag code, return its tag
    private static Map tagsByCode= new HashMap();
	
	/**
	 * The constructor sets all four fields for every constant, so these initial values are always
	 * overwritten.
	 */
	private int code = 0;
	private int length = -1;
	private int maxLength = -1;
	/**
	 * Raw Class, null only for NONE. newInstance needs it to have a public constructor taking a
	 * Tag, and needs its instances to be TLVs.
	 */
	private Class tlvClass = null;
	
	static {
		// Runs after every constant has been built, because enum constants are initialized first
		// in textual order. The constructor cannot register itself, since an enum constructor may
		// not refer to this static map. tagsByCode is declared before this block, so it already
		// holds a new HashMap here.
		for(Tag tag : values()) {
			tagsByCode.put(tag.getCode(), tag);
		}
	}
	
	/**
	 * Constructs a Tag with its TLV class, fixed length and maximum length.
	 */
	private Tag(int code, Class tlvClass, int length, int maxLength) {
		this.code = code;
		this.tlvClass = tlvClass;
		this.length = length;
		this.maxLength = maxLength;
	}

	/**
	 * Return the Tag corresponding to the given <code>code</code>.
	 * 
	 * @param code The tag code.
	 * @return The Tag for the given <code>code</code>, or null if not matched.
	 */
	public static Tag getTag(int code) {
		// Autoboxes code into an Integer key without masking it. A value outside 0..0xFFFF such as
		// 0x11006 finds no entry and returns null, even though its low 16 bits match
		// CATEGORY_NAME_TLV.
		return (Tag)tagsByCode.get(code);
	}

	/**
	 * Returns the Tag match for the first two bytes of <code>bytes</code>.
	 * 
	 * @param bytes A byte array.
	 * @return The Tag for the first two bytes of <code>bytes</code>,
	 *         NONE if the code cannot be read, or null if it is unknown.
	 */
	public static Tag getTag(byte[] bytes) {
		// Same as reading the tag at offset 0.
		return getTag(bytes, 0);
	}
	
	/**
	 * Returns the Tag match for first two bytes in <code>bytes</code> at <code>offset</code>.
	 * 
	 * @param bytes A byte array.
	 * @param offset The offset of the tag in the array.
	 * @return The Tag for the first two bytes of <code>bytes</code>,
	 *         NONE if the code cannot be read, or null if it is unknown.
	 */
	public static Tag getTag(byte[] bytes, int offset) {
		// Starts as NONE, so a null array or one shorter than 2 bytes returns NONE without reading
		// anything.
		int theCode = 0;
		Tag tag = NONE;
		
		if (bytes != null) {
			// Only the array's total length is checked, not the length left after offset. For
			// offset > 0 a short tail is left to BinaryUtil.getUInt16, and a NativeClientException
			// from it becomes NONE.
			if (bytes.length >= 2) {
				try {
					theCode = BinaryUtil.getUInt16(bytes, offset);
				}
				catch(NativeClientException ncx) {
					// A read failure returns NONE, which keeps it apart from a code that was read
					// but has no entry; that case yields null from getTag(int).
					return NONE;
				}
				
				// For example, a null array or new byte[1] gives NONE, two bytes decoding to
				// 0x002F give TRANSACTION_INFO_TLV, and two bytes decoding to an unlisted code
				// give null.
				tag = getTag(theCode);
			}
		}

		return tag;
	}
	
	/**
	 * Returns the numeric code for this instance.
	 * 
	 * @return The numeric code for this tag.
	 */
	public final int getCode() {
		// The mask keeps the result in 0..0xFFFF. Every code in the table is already in that
		// range, so the declared value comes back unchanged; for example 0x802D returns 32813.
		// These masked values are the keys of tagsByCode.
		return code & 0xFFFF;
	}
	
	/**
	 * Returns the length that must be used with this type of Tag.
	 * 
	 * @return If length of this tag is fixed, the fixed length.
	 *         Otherwise, -1 is returned indicating that the length
	 *         varies.
	 * 
	 * @see #getMaxLength()
	 */
	 public final int getLength() {
		// SUBTITLE_LANGUAGE_TLV returns 3 and every UInt32TLV tag returns 4, while LIST and the
		// other StringTLV tags return -1.
		return length;
	}
	 
	/**
	 * Returns the maximum length that must be used with this type of Tag.
	 * 
	 * @return If maximum length of this tag is fixed, the fixed length.
	 *         Otherwise, -1 is returned indicating that the length
	 *         varies.
	 * 
	 * @see #getLength()
	 */
    public final int getMaxLength()
    {
        // For example, PRODUCT_LONG_DESCRIPTION_TLV returns 4001 and LIST returns -1. In this
        // table, every tag with a fixed length has -1 as its maximum.
        return maxLength;
    }

    /**
     * Builds an empty decoder for this tag by reflection. It finds the public constructor of
     * tlvClass that takes a single Tag and passes this constant to it, so a class shared by many
     * tags, like StringTLV, still knows which tag it holds. Each listed class must declare such a
     * public constructor, as TransactionDetailInfoTLV(Tag) does, because getConstructor only finds
     * public ones.
     */
    public final TLV newInstance() throws NativeClientException {
        try {
            // A null tlvClass (NONE) throws NullPointerException at getConstructor, and a listed
            // class that is not a TLV throws ClassCastException at the cast; neither is among the
            // exceptions wrapped below.
            Object o = tlvClass.getConstructor(Tag.class).newInstance(this);
            return (TLV)o;
        }
        catch (InstantiationException ix) {
            throw new NativeClientException(ix);
        }
        catch (IllegalAccessException ix) {
            throw new NativeClientException(ix);
        }
        catch (SecurityException sx) {
            throw new NativeClientException(sx);
        }
        catch (NoSuchMethodException nsmx) {
        	throw new NativeClientException(nsmx);
        }
        catch (IllegalArgumentException iax) {
        	throw new NativeClientException(iax);
        }
        catch (InvocationTargetException itx) {
        	// An exception thrown by the TLV constructor itself arrives as the cause of itx, and
        	// itx is then wrapped in NativeClientException.
        	throw new NativeClientException(itx);
        }
    }

}
