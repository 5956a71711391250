package com.draratro.snei.np.nativeclient.tlv;

/**
 * Comic SKU sub-info. Its page count is the shared runtime field of the parent record.
 */
public class VoucherSkuComicSubInfoTLV extends VoucherSkuViewableMediaSubInfoTLV {

    /** デフォルトタグ用コンストラクタ */
    public VoucherSkuComicSubInfoTLV() {
        this(Tag.VOUCHER_SKU_COMIC_SUB_INFO_TLV);
    }

    public VoucherSkuComicSubInfoTLV(Tag tlvTag) {
        super(tlvTag);
    }

    /**
     * ページ数を返す。
     * @return ページ数
     */
    public long getNumberOfPages() {
        // The shared media-length field holds the page count for comics.
        return this.getMediaLength();
    }

    /**
     * コミックかどうかを判断して、trueまたはfalseを返す。
     * @return 常時で true を返す。
     */
    @Override
    public boolean isComics() {
        // Fixed type flags: comic is true, and game and video are false.
        return true;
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
     * ビデオかどうかを判断して、trueまたはfalseを返す。
     * @return 常時で false を返す。
     */
    @Override
    public boolean isVideo() {
        return false;
    }

}
