package com.draratro.snei.np.nativeclient.tlv;

import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.util.BinaryUtil;

import java.util.Date;

/**
 * ViewableMediaSkuThinInfo 共通部分
 *
 */
public class ViewableMediaSkuThinInfoTLV extends TLV {
    /** SKU ID 長さ（バイト） */
    public static final int SKU_ID_LENGTH = 57;
    /** SKU Type 長さ（バイト） */
    public static final int SKU_TYPE_LENGTH = 4;
    /** 残り回数(Count until expiration) 長さ（バイト） */
    public static final int COUNT_UNTIL_EXPIRATION_LENGTH = 4;
    /** 期限までの時間(Time until expiration) 長さ（バイト） */
    public static final int TIME_UNTIL_EXPIRATION_LENGTH = 4;
    /** ビットマスク(Purchasability Bitmask) 長さ（バイト） */
    public static final int PURCHASABILITY_FLAG_LENGTH = 4;
    /** ステータスフラグ(Various Status Flags) 長さ（バイト） */
    public static final int ANNOTATIONS_LENGTH = 4;
    /** DownLoadフラグ 長さ（バイト） */
    public static final int DOWNLOADABLE_LENGTH = 4;
    /** 購読フラグ(Subscribable) 長さ（バイト） */
    public static final int SUBSCRIBABLE_LENGTH = 4;
    /** price 長さ（バイト） */
    public static final int PRICE_LENGTH = 4;
    /** Runtime length or number of pages 長さ（バイト） */
    public static final int RUNTIME_LENGTH = 4;
    /** Video type 長さ（バイト） */
    public static final int VIDEO_FORMAT_TYPE_LENGTH = 4;
    /** 販売形態 長さ（バイト） */
    public static final int SALES_TYPE_LENGTH = 4;
    /** Time limit from the first play 長さ（バイト） */
    public static final int FIRST_PLAY_EXPIRATION_LENGTH = 4;
    /** Expiration Absolute(絶対期限日)（タイムスタンプ） 長さ（バイト） */
    public static final int EXPIRATION_ABSOLUTE_LENGTH = 8;
    /** Availability Start Date（販売開始日）（タイムスタンプ） 長さ（バイト） */
    public static final int AVAILABILITY_START_DATA_LENGTH = 8;
    /** Availability End Date（販売終了日）（タイムスタンプ） 長さ（バイト） */
    public static final int AVAILABILITY_END_DATA_LENGTH = 8;
    /** Aspect Ratio（アスペクト比） 長さ（バイト） */
    public static final int ASPECT_RATIO_LENGTH = 4;
    /** DRM content package size in bytes（DRMコンテンツパッケージサイズ（バイト単位）） 長さ（バイト） */
    public static final int DRM_CONTENT_PACKAGE_SIZE_LENGTH = 8;

    /** SKU ID */
    private String skuId = null;
    /** SKU タイプ */
    private long skuType = 0;
    /** 残り回数 */
    private long countUntilExpiration = 0;
    /** 期限までの時間 */
    private long timeUntilExpiration = 0;
    /** ビットマスク */
    private long purchasabilityFlag = 0;
    /** ステータスフラグ */
    private long annotations = 0;
    /** DownLoadフラグ */
    private long downloadable = 0;
    /** 購読フラグ */
    private long subscribable = 0;
    /** price */
    private long price = 0;
    /** Runtime length or number of page */
    private long runtime = 0;
    /** Video type */
    private long videoFormatType = 0;
    /** 販売形態 */
    private long salesType = 0;
    /** Time limit from the first play */
    private long firstPlayExpiration = 0;
    /** Expiration Absolute(絶対期限日)（タイムスタンプ） */
    private long expirationAbsolute = 0;
    /** Availability Start Date（販売開始日）（タイムスタンプ） */
    private long availabilityStartDate = 0;
    /** Availability End Date（販売終了日）（タイムスタンプ） */
    private long availabilityEndDate = 0;
    /** Aspect Ratio */
    private long aspectRatio = 0;
    /** DRM content package size in bytes */
    private long drmContentPackageSize = 0;
    /** SKU name TLV */
    private StringTLV skuNameTLV = null;
    /** RewardInfo TLV */
    protected ListTLV rewardInfoList = null;
    /** ApplicableRewardInfo TLV */
    protected ListTLV applicableRewardList = null;

    /**
     * コンストラクタ
     * @param tlvTag TLVタグ
     */
    public ViewableMediaSkuThinInfoTLV(Tag tlvTag) {
        super(tlvTag);
    }

    /**
     * ステータスフラグ(Various Status Flags)を返す。
     * @return long ステータスフラグ
     */
    public long getAnnotations() {
        return annotations;
    }

    /**
     * ApplicableRewardInfoTLVのリストを返す。
     * @return ListTLV ApplicableRewardInfoTLVのリスト
     */
    public ListTLV getApplicableRewardList() {
        return applicableRewardList;
    }

    /**
     * アスペクト比を返す。
     * @return long アスペクト比
     */
    public long getAspectRatio() {
        return aspectRatio;
    }

    /**
     * Availability End Date（販売終了日）を返す。
     * @return long Availability End Date（タイムスタンプ）
     */
    public long getAvailabilityEndDate() {
        return availabilityEndDate;
    }

    /**
     * Availability Start Date（販売開始日）を返す。
     * @return long Availability Start Date（タイムスタンプ）
     */
    public long getAvailabilityStartDate() {
        return availabilityStartDate;
    }

    /**
     * 共通部分のデータ長（TLVヘッダを含む）を返す。
     *
     * @return 共通部分のデータ長
     */
    public int getCommonTLVSize() {
        int size = 0;

        // From protocol version 8 the record carries a 4-byte subscribable field after the
        // download flag, so the fixed part grows by 4 bytes. This method must keep the same field
        // set as pack(), or the size will not match the bytes actually read.
        if(super.isSupportedVersion(8)) {
            // Fixed fields up to the first-play limit, with subscribable: 4 + 57 + 12 × 4 = 109
            // bytes.
            size = 4                 // TLVヘッダ
            + SKU_ID_LENGTH          // SKU ID
            + SKU_TYPE_LENGTH        // SKU タイプ
            + COUNT_UNTIL_EXPIRATION_LENGTH  // 残り回数
            + TIME_UNTIL_EXPIRATION_LENGTH   // 期限までの時間
            + PURCHASABILITY_FLAG_LENGTH     // ビットマスク
            + ANNOTATIONS_LENGTH             // ステータスフラグ
            + DOWNLOADABLE_LENGTH            // DownLoadフラグ
            + SUBSCRIBABLE_LENGTH            // 購読フラグ
            + PRICE_LENGTH           // Price
            + RUNTIME_LENGTH         // Runtime length or number of page
            + VIDEO_FORMAT_TYPE_LENGTH       // video format type
            + SALES_TYPE_LENGTH              // 販売形態
            + FIRST_PLAY_EXPIRATION_LENGTH;  // Time limit from the first play

            // The timestamps, aspect ratio and package size add 8 + 8 + 8 + 4 + 8 = 36 bytes, so
            // the total for version 8 and later is 145.
            size += EXPIRATION_ABSOLUTE_LENGTH       // Expiration Absolute（絶対期限日）
            + AVAILABILITY_START_DATA_LENGTH         // Availability Start Date（販売開始日）
            + AVAILABILITY_END_DATA_LENGTH           // Availability End Date（販売終了日）
            + ASPECT_RATIO_LENGTH                    // Aspect Ratio
            + DRM_CONTENT_PACKAGE_SIZE_LENGTH;       // DRM content package size in bytes
        } else {
            // Before version 8 there is no subscribable field: 4 + 57 + 11 × 4 = 105 bytes.
            size = 4                 // TLVヘッダ
            + SKU_ID_LENGTH          // SKU ID
            + SKU_TYPE_LENGTH        // SKU タイプ
            + COUNT_UNTIL_EXPIRATION_LENGTH  // 残り回数
            + TIME_UNTIL_EXPIRATION_LENGTH   // 期限までの時間
            + PURCHASABILITY_FLAG_LENGTH     // ビットマスク
            + ANNOTATIONS_LENGTH             // ステータスフラグ
            + DOWNLOADABLE_LENGTH            // DownLoadフラグ
            + PRICE_LENGTH           // Price
            + RUNTIME_LENGTH         // Runtime length or number of page
            + VIDEO_FORMAT_TYPE_LENGTH       // video format type
            + SALES_TYPE_LENGTH              // 販売形態
            + FIRST_PLAY_EXPIRATION_LENGTH;  // Time limit from the first play

            // Adding the same 36 bytes gives 141 for versions before 8.
            size += EXPIRATION_ABSOLUTE_LENGTH       // Expiration Absolute（絶対期限日）
            + AVAILABILITY_START_DATA_LENGTH         // Availability Start Date（販売開始日）
            + AVAILABILITY_END_DATA_LENGTH           // Availability End Date（販売終了日）
            + ASPECT_RATIO_LENGTH                    // Aspect Ratio
            + DRM_CONTENT_PACKAGE_SIZE_LENGTH;       // DRM content package size in bytes
        }
        return size;
    }

    /**
     * 残り回数(Count until expiration)を返す。
     * @return long 残り回数
     */
    public long getCountUntilExpiration() {
        return countUntilExpiration;
    }

    /**
     * DownLoadフラグを返す。
     * @return long DownLoadフラグ
     */
    public long getDownloadable() {
        return downloadable;
    }

    /**
     * DRMコンテンツパッケージサイズ（バイト単位）を返す。
     * @return long DRMコンテンツパッケージサイズ（バイト単位）
     */
    public long getDrmContentPackageSize() {
        return drmContentPackageSize;
    }

    /**
     * Expiration Absolute(絶対期限日)を返す。
     * @return long Expiration Absolute（タイムスタンプ）
     */
    public long getExpirationAbsolute() {
        return expirationAbsolute;
    }

    /**
     * Time limit from the first playを返す。
     * @return long Time limit from the first play
     */
    public long getFirstPlayExpiration() {
        return firstPlayExpiration;
    }

    /**
     * 再生時間を返す。
     * @return 再生時間
     */
    public long getMediaLength() {
        // Media length and runtime are the same stored value. For comics it holds a page count,
        // not a playing time.
        return this.getRuntime();
    }

    /**
     * priceを返す。
     * @return long price
     */
    public long getPrice() {
        return price;
    }

    /**
     * ビットマスクを返す。
     * @return long ビットマスク
     */
    public long getPurchasabilityFlag() {
        return purchasabilityFlag;
    }

    /**
     * RewardInfoTLVのリストを返す。
     * @return RewardInfoTLVのリスト
     */
    public ListTLV getRewardInfoList() {
        return rewardInfoList;
    }

    /**
     * Runtime length or number of page
     * @return Runtime length or number of page
     */
    public long getRuntime() {
        return runtime;
    }

    /**
     * 販売形態を返す。
     * @return long 販売形態
     */
    public long getSalesType() {
        return salesType;
    }

    /**
     * SKU IDを返す。
     * @return String SKU ID
     */
    public String getSkuId() {
        return skuId;
    }

    /**
     * SKU名TLVを返す。
     * @return StringTLV SKU名TLV
     */
    public StringTLV getSkuNameTLV() {
        return skuNameTLV;
    }

    /**
     * SKU タイプを返す。
     * @return long SKU タイプ
     */
    public long getSkuType() {
        return skuType;
    }

    /**
     * SubscribableFlagを返す。
     * @return long SubscribableFlag
     */
    public long getSubscribable() {
        return subscribable;
    }

    /**
     * 期限までの時間(Time until expiration)を返す。
     * @return long 期限までの時間
     */
    public long getTimeUntilExpiration() {
        return timeUntilExpiration;
    }

    /**
     * Video typeを返す。
     * @return long Video type
     */
    public long getVideoFormatType() {
        return videoFormatType;
    }

    /**
     * Video typeを返す。
     * @return long Video type
     */
    public long getVideoType() {
        // Video type is the same value as the video format type.
        return this.getVideoFormatType();
    }

    /**
     * コミックかどうかを返す。
     * @return コミックの場合に true を返す。
     */
    public boolean isComics() {
        // need to implments in subclass
        return false;
    }

    /**
     * 詳細情報かどうかを判断し、trueまたはfalseを返す。
     * @return 詳細情報の場合に true を返す。
     */
    public boolean isDetailedInfo() {
        // need to implments in subclass
        return false;
    }

    /**
     * ビデオであるかを返す。
     * @return ビデオである場合に true を返す。
     *         そうでない場合に false を返す。
     */
    public boolean isVideo() {
        // need to implments in subclass
        return false;
    }

    /**
     * Network byte order...byte[]から情報を取得し、TLVを構成する。
     *
     * @param byteArray バイト配列
     * @return lenght parsed length
     */
    @Override
    public int pack(byte[] byteArray) throws NativeClientException {
        // The header is parsed first so that the protocol version checked below is already set.
        // The returned length comes from that header, not from the number of bytes consumed here.
        int length = super.pack(byteArray);
        // Every offset is relative to the start of byteArray. The 4-byte TLV header is skipped,
        // and fields must be read in exactly this wire order.
        int idx = 4; // TLVヘッダの後ろ

        /////////////////////////////////////////
        // Common Part
        /////////////////////////////////////////
        skuId = createString(byteArray, idx, SKU_ID_LENGTH);
        idx += SKU_ID_LENGTH;

        // All 4-byte fields are read as unsigned 32-bit values into longs, so values above
        // Integer.MAX_VALUE stay positive.
        skuType = BinaryUtil.getUInt32(byteArray, idx);
        idx += SKU_TYPE_LENGTH;

        countUntilExpiration = BinaryUtil.getUInt32(byteArray, idx);
        idx += COUNT_UNTIL_EXPIRATION_LENGTH;

        timeUntilExpiration = BinaryUtil.getUInt32(byteArray, idx);
        idx += TIME_UNTIL_EXPIRATION_LENGTH;
        purchasabilityFlag = BinaryUtil.getUInt32(byteArray, idx);

        idx += PURCHASABILITY_FLAG_LENGTH;
        annotations = BinaryUtil.getUInt32(byteArray, idx);
        idx += ANNOTATIONS_LENGTH;

        downloadable = BinaryUtil.getUInt32(byteArray, idx);
        idx += DOWNLOADABLE_LENGTH;

        // The subscribable field exists only from protocol version 8. On older versions it is not
        // read and keeps its default of 0, and every later offset moves 4 bytes earlier.
        if(super.isSupportedVersion(8)) {
            /////////////////////////////////////////////////
            // Version8
            /////////////////////////////////////////////////
            subscribable = BinaryUtil.getUInt32(byteArray, idx);
            idx += SUBSCRIBABLE_LENGTH;
        }

        price = BinaryUtil.getUInt32(byteArray, idx);
        idx += PRICE_LENGTH;

        runtime = BinaryUtil.getUInt32(byteArray, idx);
        idx += RUNTIME_LENGTH;

        videoFormatType = BinaryUtil.getUInt32(byteArray, idx);
        idx += VIDEO_FORMAT_TYPE_LENGTH;

        salesType = BinaryUtil.getUInt32(byteArray, idx);
        idx += SALES_TYPE_LENGTH;

        firstPlayExpiration = BinaryUtil.getUInt32(byteArray, idx);
        idx += FIRST_PLAY_EXPIRATION_LENGTH;

        // The three date fields are 8-byte timestamps. toTlvString passes them to Date, which
        // treats them as milliseconds.
        expirationAbsolute = BinaryUtil.getTimestamp(byteArray, idx);
        idx += EXPIRATION_ABSOLUTE_LENGTH;

        availabilityStartDate = BinaryUtil.getTimestamp(byteArray, idx);
        idx += AVAILABILITY_START_DATA_LENGTH;

        availabilityEndDate = BinaryUtil.getTimestamp(byteArray, idx);
        idx += AVAILABILITY_END_DATA_LENGTH;

        aspectRatio = BinaryUtil.getUInt32(byteArray, idx);
        idx += ASPECT_RATIO_LENGTH;

        // The package size is a 64-bit field, unlike the 32-bit fields around it.
        drmContentPackageSize = BinaryUtil.getLong64(byteArray, idx);
        idx += DRM_CONTENT_PACKAGE_SIZE_LENGTH;

        // StringTLVs
        TLVParser parser = new TLVParser(byteArray, idx, super.protocolVersion);
        // The SKU name is required here. The reward lists after it may be absent and then stay
        // null, which toTlvString checks for.
        skuNameTLV = (StringTLV)parser.getInstance(Tag.SKU_NAME_TLV);
        rewardInfoList = (ListTLV)parser.getOptionalInstance(Tag.LIST, Tag.REWARD_INFO_TLV);
        applicableRewardList = (ListTLV)parser.getOptionalInstance(Tag.LIST, Tag.APPLICABLE_REWARD_INFO_TLV);

        return length;
    }

    /**
     * ViewableMediaSkuThinInfo 共通部分の TLVを文字列で返す。
     * @param indentLevel インデントのレベル
     * @return このオブジェクトの文字列表現を返す。
     */
    @Override
    public String toTlvString(int indentLevel) {
        StringBuilder sb = super.toTlvHeaderString(indentLevel);
        String indent = super.getIndentStr(indentLevel);

        sb.append(indent);
        sb.append("skuId:               " + skuId+ "\n");
        sb.append(indent);
        sb.append("skuType:             " + skuType+ "\n");
        sb.append(indent);
        sb.append("countUntilExpiration:" + countUntilExpiration+ "\n");
        sb.append(indent);
        sb.append("timeUntilExpiration: " + timeUntilExpiration+ "\n");
        // Detailed info shows purchasability and annotations as reserved zeros, even though both
        // were parsed. Subclasses decide this through isDetailedInfo().
        if(this.isDetailedInfo()) {
            sb.append(indent);
            sb.append("reserved(0):         " + 0 + "\n");
            sb.append(indent);
            sb.append("reserved(0):         " + 0 + "\n");
        } else {
            sb.append(indent);
            sb.append("purchasabilityFlag:  " + purchasabilityFlag+ "\n");
            sb.append(indent);
            // The cast keeps only the low 32 bits, which is the full unsigned field width.
            sb.append("annotations:         " + Integer.toBinaryString((int)annotations)+ "\n");
        }
        sb.append(indent);
        sb.append("downloadable:        " + downloadable+ "\n");

        if(super.isSupportedVersion(8)) {
            sb.append(indent);
            sb.append("subscribable:        " + subscribable+ "\n");
        }
        if(isDetailedInfo()) {
            sb.append(indent);
            sb.append("reserved(0):         " + 0 + "\n");
        } else {
            sb.append(indent);
            sb.append("price:               " + price+ "\n");
        }
        // One stored value is labelled as runtime for video and as page count otherwise.
        if(isVideo()) {
            sb.append(indent);
            sb.append("runtime:             " + runtime+ "\n");
        } else {
            sb.append(indent);
            sb.append("numOfPages:          " + runtime+ "\n");
        }
        if(isVideo()) {
            sb.append(indent);
            // Video format type is printed in hex because it is a bitmask.
            sb.append("videoFormatType(bitmask)   " + Long.toHexString(videoFormatType)+ "\n");
        } else {
            sb.append(indent);
            sb.append("reserved(0):         " + 0 + "\n");
        }
        sb.append(indent);
        sb.append("salesType:           " + salesType+ "\n");
        sb.append(indent);
        sb.append("firstPlayExpiration: " + firstPlayExpiration+ "\n");
        sb.append(indent);
        sb.append("expirationAbsolute:  " + new Date(expirationAbsolute)+ "\n");
        sb.append(indent);
        sb.append("availabilityStartDate:" + new Date(availabilityStartDate)+ "\n");
        sb.append(indent);
        sb.append("availabilityEndDate: " + new Date(availabilityEndDate)+ "\n");
        if(isVideo()) {
            sb.append(indent);
            sb.append("aspectRatio:         " + aspectRatio+ "\n");
        } else {
            sb.append(indent);
            sb.append("reserved(0):         " + 0 + "\n");
        }
        sb.append(indent);
        sb.append("drmContentPackageSize:" + drmContentPackageSize+ "\n");
        sb.append(indent);
        // skuNameTLV is set by pack(), so this requires pack() to have run first.
        sb.append("skuNameTLV:          " + skuNameTLV.toTlvString(indentLevel+1) + "\n");

        sb.append(indent);
        if(rewardInfoList != null)
            sb.append("rewardInfoList: "+ rewardInfoList.toTlvString(indentLevel+2) + "\n");
        if(applicableRewardList != null)
            sb.append("applicableRewardList: "+ applicableRewardList.toTlvString(indentLevel+2) + "\n");

        return sb.toString();
    }
}
