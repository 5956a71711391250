/*
 * Turns loaded download records into DownloadItems and hands the result to the subclass through
 * onFiltered. onFiltered is called once per onListLoaded, with an empty list when the input is
 * null or empty.
 */
package com.ralverio.psstore.util;

import android.content.ContentValues;

import com.ralverio.psstore.ui.download.DownloadItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * リストの結果をダウンロードリストとして処理する
 */
public abstract class DownloadListProcessor
        implements ListResultCallback {
    /**
     * {@inheritDoc}
     * <p/>
     * リクエスト日時順に並べ，変換できた項目のうちステータスが 3 以外のものを
     * ダウンロードリストとして渡します。
     */
    @Override
    public final void onListLoaded(ArrayList resultList) {
        List dlItems = new ArrayList();
        if (resultList != null && !resultList.isEmpty()) {
            Logger.markStep();
            // Reorders the caller's list itself, not a copy.
            Collections.sort(resultList, DownloadFileUtil.comparator);
            for (ContentValues record : (ArrayList<ContentValues>)resultList) {
                final DownloadItem dlItem =
                        DownloadFileUtil.toDownloadItem(record);
                // Records that do not convert, and items with status 3, are left out.
                if (dlItem == null) {
                    continue;
                }
                if (dlItem.getStatus() == 3) {
                    continue;
                }
                Logger.markStep();
                dlItems.add(dlItem);
            }
        } else {
            Logger.markStep();
        }
        onFiltered(dlItems);
    }

    /**
     * ダウンロードリストを処理します。
     * <p/>
     * 
     * @param dlItems
     *            ダウンロードリストが入った配列リスト
     */
    protected abstract void onFiltered(List dlItems);
}
