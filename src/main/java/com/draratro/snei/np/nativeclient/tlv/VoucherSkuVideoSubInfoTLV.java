package com.draratro.snei.np.nativeclient.tlv;

/**
 * ビデオSKU情報を表すクラス。
 *
 *
 */
public class VoucherSkuVideoSubInfoTLV extends VoucherSkuViewableMediaSubInfoTLV
{
    /** デフォルトタグ用コンストラクタ */
    public VoucherSkuVideoSubInfoTLV() {
        // Default constructor for the video SKU sub-info tag.
        this(Tag.VOUCHER_SKU_VIDEO_SUB_INFO_TLV);
    }

    public VoucherSkuVideoSubInfoTLV(Tag tlvTag) {
        super(tlvTag);
    }

    /**
     * コミックかどうかを判断して、trueまたはfalseを返す。
     * @return 常時で false を返す。
     */
    @Override
    public boolean isComics() {
        return false;
    }

    /**
     * ゲームかどうかを判断して、trueまたはfalseを返す。
     * @return 常時で false を返す。
     */
    @Override
    public boolean isGame() {
        return false;
    }

    /**
     * ビデオかどうかを返す。
     *
     * @return
     *   常時で true を返す
     */
    @Override
    public boolean isVideo() {
        // Only video reports true. Inherited printing then shows runtime, format bitmask and
        // aspect ratio, not reserved zeros.
        return true;
    }
}
