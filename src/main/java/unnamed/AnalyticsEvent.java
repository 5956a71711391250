package unnamed;

/**
 * Each constant pairs an event code with its parameter keys. Codes need not be unique:
 * BNR_CLICK_PRODUCT_ACTION and BNR_CLICK_WEB_ACTION both use 30, so code alone does not identify
 * the event.
 */
public enum AnalyticsEvent implements RequestParams {

    /*
     * ゲストサインインアクション
     * イベントコード    61810
     * パラメータ        VALUE
     */
    PSM_GUEST_SIGNIN_ACTION(61810, new ParamKey2[] { ProductParam.Value }),
    /*
     * ストアトップ画面開始
     * イベントコード    60002
     * パラメータ        CATEGORY_ID
     */
    STP_VIEW_EVENT(60002, new ParamKey2[] { ProductParam.CategoryId }),
    /*
     * カテゴリ画面開始
     * イベントコード    60101
     * パラメータ        CATEGORY_ID
     */
    CAT_VIEW_EVENT(60101, new ParamKey2[] { ProductParam.CategoryId }),
    /*
     * 製品詳細画面開始
     * イベントコード    60201
     * パラメータ        PRODUCT_ID
     */
    DTL_VIEW_EVENT(60201, new ParamKey2[] { ProductParam.ProductId }),
    /*
     * 今すぐ購入ボタンクリック
     * イベントコード    60211
     * パラメータ        SKU_ID
     */
    DTL_BUY_NOW_ACTION(60211, new ParamKey2[] { ProductParam.SkuId }),
    /*
     * フリーコンテンツダウンロードボタンクリック
     * イベントコード    60212
     * パラメータ        SKU_ID
     */
    DTL_FREE_CONTENT_DOWNLOAD_ACTION(60212, new ParamKey2[] { ProductParam.SkuId }),
    /*
     * 購入済コンテンツ・ダウンロードボタンクリック
     * イベントコード    60213
     * パラメータ        SKU_ID
     */
    DTL_PURCHASED_CONTENT_DOWNLOAD_ACTION(60213, new ParamKey2[] { ProductParam.SkuId }),
    /*
     * コンテンツプレビュー画面開始
     * イベントコード    60302
     * パラメータ        PRODUCT_ID
     */
    PRW_VIEW_EVENT(60302, new ParamKey2[] { ProductParam.ProductId }),
    /*
     * 星評価アクション
     * イベントコード    60401
     * パラメータ        PRODUCT_ID
     *                   ACTION
     */
    EVA_FIVE_STAR_ACTION(60401, new ParamKey2[] { ProductParam.ProductId, ProductParam.Choice }),
    /*
     * 商品未購入メッセージ選択アクション
     * イベントコード    60402
     * パラメータ        PRODUCT_ID
     */
    EVA_MSG_NOT_PURCHASE_ACTION(60402, new ParamKey2[] { ProductParam.ProductId }),
    /*
     * 報告操作アクション（選択）
     * イベントコード    60501
     * パラメータ        PRODUCT_ID
     *                   ACTION
     */
    GRF_REPORT_ACTION_SELECT(60501, new ParamKey2[] { ProductParam.ProductId, ProductParam.Choice }),
    /*
     * 報告操作アクション（動作しない）
     * イベントコード    60502
     * パラメータ        PRODUCT_ID
     *                   ACTION
     */
    GRF_REPORT_ACTION_DONTWORK(60502, new ParamKey2[] { ProductParam.ProductId, ProductParam.Choice }),
    /*
     * 報告操作アクション（警告）
     * イベントコード    60503
     * パラメータ        PRODUCT_ID
     *                   ACTION
     */
    GRF_REPORT_ACTION_WARN(60503, new ParamKey2[] { ProductParam.ProductId, ProductParam.Choice }),
    /*
     * 報告操作アクション（通報）
     * イベントコード    60504
     * パラメータ        PRODUCT_ID
     *                   ACTION
     */
    GRF_REPORT_ACTION_REPORT(60504, new ParamKey2[] { ProductParam.ProductId, ProductParam.Choice }),
    /*
     * コンテンツプレビュー購入促進メッセージ選択アクション
     * イベントコード    60603
     * パラメータ        SKU_ID
     *                   ACTION
     */
    CHO_PURCHASE_PREVIEW_ACTION(60603, new ParamKey2[] { ProductParam.SkuId, ProductParam.Choice }),
    /*
     * 購入確認メッセージ選択アクション
     * イベントコード    60608
     * パラメータ        ACTION
     */
    CHO_MSG_CHARGE_CONFIRMATION_ACTION(60608, new ParamKey2[] { ProductParam.Choice }),
    /*
     * インゲームアイテムプレビュー購入促進メッセージ選択アクション
     * イベントコード    60609
     * パラメータ        SKU_ID
     *                   ACTION
     */
    CHO_IN_GAME_PURCHASE_PREVIEW_ACTION(60609, new ParamKey2[] { ProductParam.SkuId, ProductParam.Choice }),
    /*
     * 3g購入促進メッセージ選択アクション
     * イベントコード    60610
     * パラメータ        ACTION
     */
    CHO_MSG_NEED_WIFI_ACTION(60610, new ParamKey2[] { ProductParam.Choice }),
    /*
     * 購入完了イベント
     * イベントコード    60699
     * パラメータ        SKU_ID
     */
    CHO_PURCHASE_COMPLETED_EVENT(60699, new ParamKey2[] { ProductParam.SkuId }),
    /*
     * クイック購入完了イベント
     * イベントコード    60299
     * パラメータ        SKU_ID
     */
    CHO_QUICK_PURCHASE_COMPLETED_EVENT(60299, new ParamKey2[] { ProductParam.SkuId }),
    /*
     * ダウンロード開始イベント(パターン1.ゲーム)
     * イベントコード    60901
     * パラメータ        CONTENT_ID
     */
    DWN_P2_DOWNLOAD_STARTED_EVENT(60901, new ParamKey2[] { ProductParam.ContentId }),
    /*
     * ダウンロード画面開始イベント
     * イベントコード    61001
     * パラメータ        無し
     */
    DWL_VIEW_EVENT(61001, ParamKey2.EMPTY),
    /*
     * ユーザサインインアクション
     * イベントコード    61202
     * パラメータ        AUTO
     *                   PASSWORD
     *                   ACTION
     */
    SGN_USER_SIGNIN_ACTION(61202, new ParamKey2[] { ParamKey.AutoSigninFlag, ParamKey.SavePasswordFlag,
        ProductParam.Choice }),
    /*
     * LWアカウントアップグレードアクション
     * イベントコード    61203
     * パラメータ        無し
     */
    SGN_LW_ACCOUNT_UPGRADE_ACTION(61203, ParamKey2.EMPTY),
    /*
     * LWサブアカウントアップグレードアクション
     * イベントコード    61204
     * パラメータ        無し
     */
    SGN_LW_SUB_ACCOUNT_UPGRADE_ACTION(61204, ParamKey2.EMPTY),
    /*
     * ストア関連エラー
     * イベントコード    61401
     * パラメータ        ERROR
     */
    ERR_STORE_ERROR_EVENT(61401, new ParamKey2[] { ProductParam.Error }),
    /*
     * ネットワークサービス関連エラー
     * イベントコード    61501
     * パラメータ        ERROR
     */
    ERR_PSN_ERROR_EVENT(61501, new ParamKey2[] { ProductParam.Error }),
    /*
     * アカウント管理画面・アプデ選択アクション
     * イベントコード    61901
     * パラメータ        ACTION
     */
    AUC_ACCOUNT_MANAGER_UPDATE_ACTION(61901, new ParamKey2[] { ProductParam.Choice }),
    /*
     * 必須アップデートの選択アクションイベント
     * イベントコード    61902
     * パラメータ        ACTION
     */
    AUC_REQUIRED_UPDATE_ACTION(61902, new ParamKey2[] { ProductParam.Choice }),
    /*
     * 推奨アップデートの選択アクションイベント
     * イベントコード    61903
     * パラメータ        ACTION
     */
    AUC_OPTIONAL_UPDATE_ACTION(61903, new ParamKey2[] { ProductParam.Choice }),
    /*
     * (コンソール)アプリケーションアップデートの選択アクションイベント
     * イベントコード    62003
     * パラメータ        APP
     *                   ACTION
     */
    CTL_APPLICATION_UPDATE_ACTION(62003, new ParamKey2[] { ParamKey.App, ProductParam.Choice }),
    /*
     * (コンソール)オプショナルコンテンツアップデートの選択アクションイベント
     * イベントコード    62004
     * パラメータ        TITLE_ID
     *                   ACTION
     */
    CTL_OPTIONAL_CONTENT_UPDATE_ACTION(62004, new ParamKey2[] { ParamKey.TitleId, ProductParam.Choice }),
    /*
     * ダウンロード開始イベント(パターン2.DLC/Theme)
     * イベントコード    50602
     * パラメータ        SKU_ID
     *                   ENTITLEMENT_ID
     */
    DWN_DOWNLOAD_STARTED_EVENT(50602, new ParamKey2[] { ProductParam.SkuId, ParamKey.EntitlementId }),
    /*
     * ホーム画面・バナー表示イベント
     * イベントコード    10
     * パラメータ        material_id
     */
    BNR_VIEW_EVENT(10, new ParamKey2[] { ProductParam.MaterialId }),
    /*
     * ホーム画面・カテゴリクリックアクション
     * イベントコード    20
     * パラメータ        category_id
     *                   material_id
     */
    BNR_CLICK_CATEGORY_ACTION(20, new ParamKey2[] { ProductParam.CategoryId, ProductParam.MaterialId }),
    /*
     * ホーム画面・商品クリックアクション
     * イベントコード    30
     * パラメータ        product_id
     *                   material_id
     */
    BNR_CLICK_PRODUCT_ACTION(30, new ParamKey2[] { ProductParam.ProductId, ProductParam.MaterialId }),
    /*
     * ホーム画面・外部リンククリックアクション
     * イベントコード    30
     * パラメータ        url
     *                   material_id
     */
    BNR_CLICK_WEB_ACTION(30, new ParamKey2[] { ParamKey.Url, ProductParam.MaterialId }),
    /*
     * ランディング画面・ストアトップクリックアクション
     * イベントコード    50
     * パラメータ        無し
     */
    DPL_CLICK_STORETOP_ACTION(50, ParamKey2.EMPTY),
    /*
     * ランディング画面・カテゴリクリックアクション
     * イベントコード    60
     * パラメータ        category_id
     */
    DPL_CLICK_CATEGORY_ACTION(60, new ParamKey2[] { ProductParam.CategoryId }),
    /*
     * ランディング画面・商品クリックアクション
     * イベントコード    70
     * パラメータ        product_id
     */
    DPL_CLICK_PRODUCT_ACTION(70, new ParamKey2[] { ProductParam.ProductId }),
    /*
     * コンソール画面表示イベント
     * イベントコード    80
     * パラメータ        titleid
     *                   time
     */
    CON_START_EVENT(80, new ParamKey2[] { ParamKey.TitleId, ParamKey.Time }),
    /**
     * New events go above this semicolon, each with a code and a key array, using ParamKey2.EMPTY
     * when there are no keys.
     */
    ;

    private AnalyticsEvent(int code, ParamKey2 params[]) {
        this.code = code;
        // Every constant here is non-optional and non-secure; the constructor has no way to change
        // that.
        this.optional = false;
        this.secure = false;
        this.params = params;
    }

    @Override
    public final int getEventNumber() {
        return this.code;
    }

    @Override
    public final boolean isSecureHost() {
        return this.optional;
    }

    @Override
    public final boolean isSecure() {
        return this.secure;
    }

    @Override
    public final CommonParam[] getCommonParams() {
        // Every event carries all common parameters.
        return CommonParam.values();
    }

    @Override
    public final ParamKey2[] getExtraParams() {
        // A clone is returned so callers cannot change the shared array of the constant.
        return this.params != null ? (ParamKey2[]) this.params.clone() : null;
    }

    private final int code;
    private final boolean optional;
    private final boolean secure;
    private final ParamKey2[] params;
}
