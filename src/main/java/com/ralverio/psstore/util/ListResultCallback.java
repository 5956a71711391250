/*
 * Receives a result list once a load has finished.
 */
package com.ralverio.psstore.util;

import java.util.ArrayList;

/**
 * 呼び出し元に対して結果のリストを通知するイベントを定義する
 */
public interface ListResultCallback {
    abstract void onListLoaded(ArrayList list);
}
