package com.draratro.snei.np.nativeclient.tlv;

/**
 * ゲームSKU情報を表すクラス。
 *
 * VoucherSkuGameSubInfo
 *
 */
public class VoucherSkuGameSubInfoTLV extends VoucherSkuViewableMediaSubInfoTLV
{
    /** デフォルトタグ用コンストラクタ */
    public VoucherSkuGameSubInfoTLV() {
        // Default constructor for the game SKU sub-info tag.
        this(Tag.VOUCHER_SKU_GAME_SUB_INFO_TLV);
    }

    public VoucherSkuGameSubInfoTLV(Tag tlvTag) {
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
     * @return 常時で true を返す。
     */
    @Override
    public boolean isGame() {
        // Only this class reports game. Comic and video both report false.
        return true;
    }

    /**
     * ビデオかどうかを返す。
     *
     * @return
     *   常時で false を返す。
     */
    @Override
    public boolean isVideo() {
        // Not video, so inherited printing labels the runtime field as pages.
        return false;
    }
}
