/*
 * Keeps pending work items keyed by CacheKey.getKey() and runs their callbacks through a Handler
 * on the thread that created the manager. add accepts a key only if the chosen status allows it,
 * calls onPrepare, stores the key and posts its work. dismiss and cancelItem look up a stored key,
 * post a callback for it and schedule its expiry after the key's own timeout. All callbacks are
 * posted, so they run later on the handler's thread rather than inside the calling method.
 */
package com.ralverio.psstore.util;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

/**
 * 非同期を実現する，あるキーに対して1つだけの順序つき複数処理を扱う管理クラス
 * <p>
 * 待機中のアイテムが空ならばキューの処理となる
 * 待機中のアイテムが存在する場合は，待ち行列となる
 * </p>
 * <p>
 * 1つのキーに対して1つの待ち行列が構成され，その追加操作，その消去をサポートする
 * </p>
 */
public class DelayedTaskManager {
    /** ログタグ */
    static final String logTag = DelayedTaskManager.class.getSimpleName();

    /**
     * 処理待ちに追加されているアイテム
     */
    Map pendingItems = new HashMap();

    /** 指定キーを追加する操作ステータス:なければ追加する */
    public static final int ADD_IFNOT_RUNNING = 1;
    /** 指定キーを追加する操作ステータス:常に追加する */
    public static final int ADD_DEFAULT = 2;

    /**
     * 処理を投入するハンドラ
     */
    private Handler handler;

    /**
     * 指定時間後に実行するようにする
     * 
     * @param action 実行する処理
     * @param ms 待機時間 in ms.
     */
    private void postDelayed(Runnable action, int ms) {
        this.handler.postDelayed(action, ms);
    }

    /**
     * コンストラクタ
     */
    public DelayedTaskManager() {
        // A no-argument Handler binds to the current thread's Looper, so the manager must be
        // created on a thread that has one.
        this.handler = new Handler();
    }

    protected void onPrepare() {
        //サブクラスによって後処理
    }

    protected void onFinish() {
        //サブクラスによって後処理
    }

    /**
     * タイムアウト後に指定キーを削除する処理を予約する
     * 
     * @param cacheKey データを特定するキー
     */
    private void scheduleExpiry(CacheKey cacheKey) {
        // The RemoveTask is posted with the key's timeout as its delay in milliseconds.
        postDelayed(new RemoveTask(this, cacheKey), cacheKey.getTimeout());
    }

    /**
     * 指定キーに合致するファイルを終了する．
     * 
     * @param uniqueKey データを特定するキー
     */
    public final void dismiss(String uniqueKey) {
        // An unknown key is only logged; a known one gets its DeferredCall posted at once and its
        // expiry scheduled.
        CacheKey cacheKey = (CacheKey) pendingItems.get(uniqueKey);
        if (cacheKey == null) {
            Logger.markStep();
        } else {
            // 指定されたコールバック処理をキック
            postDelayed(new DeferredCall(this, cacheKey), 0);
            // 削除
            scheduleExpiry(cacheKey);
        }
    }

    /**
     * キュー登録する．<br>
     * 実行中の場合は，無視される．
     * 
     * @param cacheKey キー本体
     * @return キューとして登録されたか
     */
    public final boolean add(CacheKey cacheKey) {
        return add(cacheKey, DelayedTaskManager.ADD_DEFAULT);
    }

    /**
     * 指定の操作ステータスで，キューに登録する
     * 
     * @param cacheKey キー本体
     * @param status 登録モード
     * @return キューとして登録されたか
     */
    public final boolean add(CacheKey cacheKey, int status) {
        if (cacheKey == null) {
            return false;
        }
        boolean handled = false;
        String key = cacheKey.getKey();
        // ADD_IFNOT_RUNNING refuses only a key that is already pending; ADD_DEFAULT and any other
        // status refuse whenever any key at all is pending, so while one key is pending a second,
        // different key is still rejected.
        switch (status) {
            case ADD_IFNOT_RUNNING:
            {
                // 同じキーが登録済みかチェック
                boolean found = this.pendingItems.containsKey(key) ? true
                        : false;
                if (found) {
                    Logger.markStep();
                    return handled;
                }
                break;
            }

            case ADD_DEFAULT:
            // fall through
            default:
            {
                if (hasItems()) {
                    Logger.markStep();
                    return handled;
                }
                break;
            }
        }

        // キューに追加許可になったのでキックする
        onPrepare();
        // Stored before the runnables are posted, so hasItems and lookups already see the key when
        // they run.
        this.pendingItems.put(cacheKey.getKey(), cacheKey);

        // アイテムの処理をキック
        postDelayed(new ActionRunnable(this, cacheKey), 0);
        postDelayed(new EvictTask(this, cacheKey), 0);
        handled = true;
        return handled;
    }

    /**
     * 指定キーのキューを実行する
     * 
     * @param uniqueKey データを特定するキー
     */
    public final void cancelItem(String uniqueKey) {
        // Same lookup as dismiss, but posts an ActionRunner instead of a DeferredCall.
        CacheKey cacheKey = (CacheKey) this.pendingItems.get(uniqueKey);
        if (cacheKey == null) {
            Logger.markStep();
        } else {
            // 指定されたコールバック処理をキック
            postDelayed(new ActionRunner(this, cacheKey), 0);
            // 削除
            scheduleExpiry(cacheKey);
        }
    }

    /**
     * 処理待ちのデータが存在するか判別する
     * 
     * @return true：存在する，false：存在しない
     */
    public final boolean hasItems() {
        return !this.pendingItems.isEmpty();
    }
}
