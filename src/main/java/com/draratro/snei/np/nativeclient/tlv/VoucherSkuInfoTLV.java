/*
 * Decodes a voucher SKU record from a network-byte-order byte array into plain fields and nested
 * TLVs, and renders it as indented text. pack reads a fixed block after the 4-byte TLV header (a
 * 57-byte SKU ID and an 8-byte release timestamp, then 4-byte fields that exist only from certain
 * protocol versions), then hands the rest of the buffer to a TLVParser that fills the nested TLVs
 * in a fixed order. The protocol version, tested through isSupportedVersion, decides which fixed
 * fields are read, where the nested TLVs start and which nested TLVs are required. toTlvString
 * uses the values pack stored, so pack must run first.
 */
package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

import java.util.Date;

/**
 * SKU情報を表すクラス。
 * 
 *
 */
public class VoucherSkuInfoTLV  extends TLV {

    /** SKU ID 長さ（バイト） */
    public static final int SKU_ID_LENGTH = 57;

    /** SKU ID */
    String skuId = null;
    /** 配信日 (UTC時間) */
    Date releaseDate = null;
    /** product type */
    private long voucherType = 0;
    /** ステータスフラグ */
    private long annotation = 0;
    /** SKU種別 */
    private long skuType = 0;  // PROT_VERSION: 5
    /** Service Provider Name(サービスプロバイダ名) */
    StringTLV serviceProviderName = null;
    /** Product Name(プロダクト名) */
    StringTLV productName = null;
    /** SKU Name(商品名) */
    StringTLV skuName = null;
    /** ImageURL(イメージ URL) */
    StringTLV imageUrl = null;
    /** Short Description(短い説明) */
    StringTLV shortDescription = null;
    /** Long Description(詳しい説明) */
    StringTLV longDescription = null;
    /** コンテンツレート情報 */
    ContentRatingInfoTLV contentRatingInfo = null;
    /** Legal Description(ご注意事項) */
    StringTLV legalDescription = null;
    /** ビデオSKU情報 */
    private VoucherSkuVideoSubInfoTLV voucherSkuVideoSubInfo = null;
    /** Comics情報 */
    private VoucherSkuComicSubInfoTLV voucherSkuComicSubInfo;
    /** おまけDigitalCopy情報 */
    private BonusDigitalCopyInfoTLV bonusDigitalCopyTLV = null;
    /** 報酬情報リスト */
    private ListTLV rewardInfoList;

    /**
     * デフォルトタグ用コンストラクタ
     */
    public VoucherSkuInfoTLV() {
        // Uses the standard voucher SKU info tag; the second constructor lets a caller supply
        // another tag.
        this(Tag.VOUCHER_SKU_INFO_TLV);
    }

    public VoucherSkuInfoTLV(Tag tlvTag) {
        super(tlvTag);
    }

    /**
     * ステータスフラグを返す。
     * @return ステータスフラグof this TLV
     */
    public long getAnnotation() {
        // Stays 0 unless pack reads it (protocol version 4 and later) or setAnnotation is called.
        return annotation;
    }


    /**
     * BonusDigitalCopy情報TLVを返す。
     * @return おまけDigitalCopy情報
     */
    public BonusDigitalCopyInfoTLV getBonusDigitalCopyTLV() {
        return bonusDigitalCopyTLV;
    }

    /**
     * レーティング情報を返す。
     * @return コンテンツレート情報
     */
    public ContentRatingInfoTLV getContentRating() {
        return this.contentRatingInfo;
    }

    /**
     * Image URLを返す。
     * @return ImageURL(イメージ URL)
     */
    public StringTLV getImageUrl() {
        return imageUrl;
    }

    /**
     * Legal Descriptionを返す
     * @return Legal Description(ご注意事項)
     */
    public StringTLV getLegalDescription() {
        return legalDescription;
    }

    /**
     *  Product Image  の StringTLVを返す。
     * @return Product Image String TLV
     */
    public StringTLV getProductImage() {
        // Returns the same StringTLV object as getImageUrl.
        return this.getImageUrl();
    }

    /**
     * Product Long Description の StringTLVを返す。
     * @return Product Long Description String TLV
     */
    public StringTLV getProductLongDesc() {
        return this.longDescription;
    }

    /**
     *  Product Name の StringTLVを返す。
     * @return  Product Name String TLV
     */
    public StringTLV getProductName() {
        return this.productName;
    }

    /**
     *  Product Short Description の StringTLVを返す。
     * @return  Product Short Description String TLV
     */
    public StringTLV getProductShortDesc() {
        return this.shortDescription;
    }

    /**
     * product typeを返す。
     * @return product type
     */
    public long getProductType() {
        // Returns the same voucherType field as getVoucherType.
        return voucherType;
    }

     /**
      * 配信日を返す。
      * @return 配信日 (UTC時間)
      */
    public Date getReleaseDate() {
        return this.releaseDate;
    }

    /**
     * 報酬情報TLVのリストを返す。
     * @return 報酬情報リスト
     */
    public ListTLV getRewardInfoTLV() {
        return rewardInfoList;
    }

    /**
     * Service Provider Nameの StringTLVを返す。
     * @return  Service Provider Name String TLV
     */
    public StringTLV getServiceProviderName() {
        return serviceProviderName;
    }

    /**
     * SKU ID を返す。
     * @return skuId ;
     */
    public String getSkuId() {
        return this.skuId;
    }

    /**
     * SKU Name 情報を返す。
     * @return  SKU Name String TLV
     */
    public StringTLV getSkuName() {
        return skuName;
    }

    /**
     * SKU種別を返す。
     * @return SKU種別for this TLV
     */
    public long getSkuType() {
        return skuType;
    }

    /**
     * ビデオSKU情報を返す。
     * @return VoucherSkuVideoSubInfoTLV
     */
    public VoucherSkuVideoSubInfoTLV getVideoSubInfo() {
        // Returns the same field as getVoucherSkuVideoSubInfoTLV.
        return getVoucherSkuVideoSubInfoTLV();
    }

    /**
     * Comic情報を返す。
     * @return VoucherSkuComicSubInfoTLV
     */
    public VoucherSkuComicSubInfoTLV getVoucherSkuComicSubInfo() {
        return this.voucherSkuComicSubInfo;
    }

    /**
     * ビデオSKU情報を返す。
     * @return VoucherSkuVideoSubInfoTLV
     */
    public VoucherSkuVideoSubInfoTLV getVoucherSkuVideoSubInfoTLV() {
        return voucherSkuVideoSubInfo;
    }

    /**
     * product typeを返す。
     * @return product type
     */
    public long getVoucherType() {
        return voucherType;
    }

    /**
     * Network byte order...byte[]から情報を取得し、TLVを構成する。
     *
     * @param  byteArray  バイト配列
     * @return lenght parsed length
     */
    @Override
    public int pack(byte[] byteArray) throws NativeClientException {
        // The length returned by this method comes from the superclass header parse alone; the
        // reads below do not change it.
        int length = super.pack(byteArray);
        // Offsets are absolute indexes into byteArray, so the array must start at this TLV's own
        // header.
        int idx = 4; // TLVヘッダの後ろ

        // The SKU ID occupies offsets 4 to 60.
        skuId = createString(byteArray, idx, SKU_ID_LENGTH);
        idx += SKU_ID_LENGTH;

        // The 8-byte timestamp at offsets 61 to 68 is passed to the Date constructor, which treats
        // it as milliseconds since the epoch.
        releaseDate = new Date(BinaryUtil.getTimestamp(byteArray, idx));
        idx += 8;

        // From version 4 on, product type sits at offset 69 and status flags at 73; on older
        // versions both keep 0 and every later field starts 8 bytes earlier.
        if(super.isSupportedVersion(4)) {
            //////////////////
            // Version 4
            //////////////////
            voucherType = BinaryUtil.getUInt32(byteArray, idx);
            idx += 4;
    
            this.setAnnotation(BinaryUtil.getUInt32(byteArray, idx));
            idx += 4;
        }


        // Example offsets for the first nested TLV: version 5 or later gives 4+57+8+4+4+4 = 81,
        // version 4 gives 77, and versions below 4 give 69.
        if(super.isSupportedVersion(5)) {
            //////////////////
            // Version 5
            //////////////////
            this.setSkuType(BinaryUtil.getUInt32(byteArray, idx));
            idx += 4;
        }

        // String TLVs
        TLVParser parser = new TLVParser(byteArray, idx, super.protocolVersion);
        // The parser starts at idx and is queried in the order shown; each cast assumes the
        // returned object is the subclass for that tag.
        serviceProviderName = (StringTLV)parser.getInstance(Tag.SP_NAME_TLV);
        productName = (StringTLV)parser.getInstance(Tag.PRODUCT_NAME_TLV);
        skuName = (StringTLV)parser.getInstance(Tag.SKU_NAME_TLV);
        imageUrl = (StringTLV)parser.getInstance(Tag.IMAGE_URL_TLV);
        shortDescription = (StringTLV)parser.getInstance(Tag.PRODUCT_SHORT_DESCRIPTION_TLV);
        longDescription = (StringTLV)parser.getInstance(Tag.PRODUCT_LONG_DESCRIPTION_TLV);
        contentRatingInfo = (ContentRatingInfoTLV)parser.getInstance(Tag.CONTENT_RATING_INFO_TLV);
        if(super.isSupportedVersion(12)) {
            // From version 12 the legal description may be absent and this field may then be null.
            legalDescription = (StringTLV)parser.getOptionalInstance(Tag.LEGAL_DESCRIPTION_TLV);
        } else {
            // Before version 12 it is fetched with getInstance rather than the optional form.
            legalDescription = (StringTLV)parser.getInstance(Tag.LEGAL_DESCRIPTION_TLV);
        }

        // ビデオSKU情報
        voucherSkuVideoSubInfo = (VoucherSkuVideoSubInfoTLV)parser.getOptionalInstance(Tag.VOUCHER_SKU_VIDEO_SUB_INFO_TLV);
        // コミックSKU情報
        voucherSkuComicSubInfo = (VoucherSkuComicSubInfoTLV)parser.getOptionalInstance(Tag.VOUCHER_SKU_COMIC_SUB_INFO_TLV);

        // The reward list follows the same version-12 rule as the legal description: fetched with
        // getOptionalInstance from 12 on and with getInstance before; the second tag names the
        // list's element type.
        if(super.isSupportedVersion(12)) {
            // おまけ情報リスト
            rewardInfoList = (ListTLV)parser.getOptionalInstance(Tag.LIST, Tag.REWARD_INFO_TLV);
        } else {
            // おまけ情報リスト
            rewardInfoList = (ListTLV)parser.getInstance(Tag.LIST, Tag.REWARD_INFO_TLV);
        }

        // The bonus digital copy TLV is requested only when the protocol is version 5 or later and
        // the SKU type read above is exactly 6; in every other case the field stays null.
        if(super.isSupportedVersion(5) && (this.getSkuType() == 6L)) {
            //////////////////
            // Version 5
            //////////////////
            // DigitalCopy情報
            bonusDigitalCopyTLV = (BonusDigitalCopyInfoTLV)parser.getInstance(Tag.BONUS_DIGITALCOPY_TLV);
        }

        // Returns the superclass length, not idx, so callers advance by the length the header
        // reports.
        return length;
    }

    /**
     * 指定されたステータスフラグでVoucherSkuInfoTLVを更新する。
     * @param annotation ステータスフラグ
     */
    public void setAnnotation(long annotation) {
        // pack calls this setter too, so a value set before pack is overwritten on version 4 and
        // later.
        this.annotation = annotation;
    }

    /**
     * SKU種別を設定する。
     * @param skuType SKU種別
     */
    public void setSkuType(long skuType) {
        // Also called by pack on version 5 and later, replacing any earlier value.
        this.skuType = skuType;
    }

    /**
     * ビデオSKU情報を設定する。
     * @param videoSubInfo ビデオSKU情報
     */
    public void setVideoSubInfo(VoucherSkuVideoSubInfoTLV videoSubInfo) {
        // Replaces whatever video sub-info pack stored; the comic sub-info has no matching setter.
        this.voucherSkuVideoSubInfo = videoSubInfo;
    }

    /**
     * product typeを設定する。
     * @param productType product type
     */
    public void setVoucherType(long productType) {
        // Sets the field that both getProductType and getVoucherType return.
        this.voucherType = productType;
    }

    /**
     * VoucherSkuInfo TLVを文字列で返す。
     */
    @Override
    public String toTlvString(int indentLevel) {
        // Starts from the header text built by the superclass, then appends one line per field at
        // the given indent.
        StringBuilder sb = super.toTlvHeaderString(indentLevel);
        String indent = super.getIndentStr(indentLevel);

        sb.append(indent);
        sb.append("skuId:               " + skuId+ "\n");
        sb.append(indent);
        sb.append("releaseDate:         " + releaseDate+ "\n");

        // The same version gates as pack, so fields that version never reads are also left out of
        // the text.
        if(this.isSupportedVersion(4)) {
            //////////////////
            // Version 4
            //////////////////
            sb.append(indent);
            sb.append("productType:         " + voucherType+ "\n");
            sb.append(indent);
            // The flags are cast to int and printed as binary digits, so only the low 32 bits are
            // shown.
            sb.append("annotations:         " + Integer.toBinaryString((int)annotation)+ "\n");
    
        }

        if(this.isSupportedVersion(5)) {
            //////////////////
            // Version 5
            //////////////////
            sb.append(indent);
            sb.append("skuType:         " + skuType+ "\n");
        }

        sb.append(indent);
        // These seven nested TLVs are used directly without null tests, so pack must have filled
        // them.
        sb.append("serviceProviderName: " + serviceProviderName.toTlvString(indentLevel+1) + "\n");
        sb.append(indent);
        sb.append("productName:         " + productName.toTlvString(indentLevel+1) + "\n");
        sb.append(indent);
        sb.append("skuName:             " + skuName.toTlvString(indentLevel+1) + "\n");
        sb.append(indent);
        sb.append("imageUrl:            " + imageUrl.toTlvString(indentLevel+1) + "\n");
        sb.append(indent);
        sb.append("shortDescription:    " + shortDescription.toTlvString(indentLevel+1) + "\n");
        sb.append(indent);
        sb.append("LongDescription:     " + longDescription.toTlvString(indentLevel+1) + "\n");
        sb.append(indent);
        sb.append("contentRatingInfo:   " + contentRatingInfo.toTlvString(indentLevel+1) + "\n");

        // Only the version-12 optional path in pack can leave this null.
        if(legalDescription != null) { // プロトコルバージョン12以降 nullable
            sb.append(indent);
            sb.append("legalDescription:    " + legalDescription.toTlvString(indentLevel+1) + "\n");
        }
        if(voucherSkuVideoSubInfo != null) {
            sb.append(indent);
            sb.append("voucherSkuVideoSubInfo:" + voucherSkuVideoSubInfo.toTlvString(indentLevel+1) + "\n");
        }
        if(voucherSkuComicSubInfo != null) {
            sb.append(indent);
            sb.append("voucherSkuComicSubInfo:" + voucherSkuComicSubInfo.toTlvString(indentLevel+1) + "\n");
        }
		// Printed only when present, nested two indent levels deeper than the current one.
		if(rewardInfoList != null) {
            sb.append("rewardInfoList: "+ rewardInfoList.toTlvString(indentLevel+2) + "\n");
		}
        // Present only when pack saw SKU type 6 on version 5 or later, or null otherwise.
        if(bonusDigitalCopyTLV != null) {
            sb.append(indent);
            sb.append("bonusDigitalCopyTLV:" + bonusDigitalCopyTLV.toTlvString(indentLevel+2) + "\n");
        }
        return sb.toString();
    }
}
