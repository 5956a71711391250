/*
 * Starts an asynchronous lookup of the extra certified device list at the URL given by ServerUrls;
 * the outcome reaches the callback through CertifiedDeviceUpdater.
 */
package com.ralverio.psstore.util;

import android.content.Context;

/**
 * 保証対象機種 管理クラス<br>
 * <br>
 *
 */
public class CertifiedDeviceManager {

    static final String TAG = CertifiedDeviceManager.class.getSimpleName();

    /**
     * 拡張された保証端末リストを取得します。<br>
     *
     * @param context 呼び出し元のコンテキスト
     * @param callback 処理結果の返却先
     */
    public static void fetchCertifiedDevices(Context context, CertifiedDeviceCallback callback) {
        assert context != null;

        String listUrl = ServerUrls.getAdditionalCertifiedDevListUrl();

        CertifiedDeviceUpdater app = new CertifiedDeviceUpdater(context, listUrl, callback);
        app.startFetch();
    }
}
