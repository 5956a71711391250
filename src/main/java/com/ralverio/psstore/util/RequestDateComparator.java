/*
 * Orders ContentValues records by their DownloadTable.req_date value in ascending order, putting
 * records without a date first.
 */
package com.ralverio.psstore.util;

import android.content.ContentValues;

import java.util.Comparator;

/**
 * リクエスト時間でのレコードの比較クラス
 */
final class RequestDateComparator implements Comparator {

    @Override
    public int compare(Object object1, Object object2) {
        ContentValues v1 = (ContentValues) object1;
        ContentValues v2 = (ContentValues) object2;

        // リクエスト日時
        Long req1 = v1.getAsLong("DownloadTable.req_date");
        Long req2 = v2.getAsLong("DownloadTable.req_date");

        // getAsLong yields null when the value is missing or not convertible, so e.g. null against
        // 5 returns -1 and two nulls compare equal.
        Logger.markStep();
        // 両方ともリクエスト日時が NULL の場合は同値扱い
        if (req1 == null && req2 == null) {
            return 0;
        }
        // NULL は値が小さいという扱いで昇順ソートに載せる
        else if (req1 == null) {
            return -1;
        }
        else if (req2 == null) {
            return 1;
        }
        // タイムスタンプをそのまま比較
        else {
            return req1.compareTo(req2);
        }
    }
}
