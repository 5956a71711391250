package com.ralverio.psstore.util;

/**
 * 保証端末一覧ファイルを更新しようとしたときのコールバック
 *
 */
public interface CertifiedDeviceCallback {
    /**
     * エラーが起きたときのコールバック。
     *
     * @param code エラーコード
     */
    public void onError(int code);
    /**
     * 処理に成功した時のコールバック。対応端末情報が見つからないときはnullが渡される。
     *
     * @param device 取得した対応端末モデル
     */
    public void onDeviceMatched(CertifiedDevice device);
}
