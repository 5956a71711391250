package com.ralverio.psstore.util;

import android.app.Activity;

import com.ralverio.psstore.ui.framework.cmd.CommandHost;
import unnamed.RequestCodeSource;

/**
 * コマンド実行モードをリクエストコードとして返す既定のコマンドホスト
 */
final class DefaultCommandSource extends CommandHost implements
        RequestCodeSource {
    /**
     * コマンド実行モード
     */
    private int mode;

    /**
     * パッケージからのみの利用
     *
     * @param activity the containing activity from which commands will be
     *            produced, contained by this factory
     * @param mode コマンド実行モード
     */
    public DefaultCommandSource(Activity activity, int mode) {
        super(activity);
        this.mode = mode;
    }

    @Override
    public final int getRequestCode() {
        // The execution mode is reused as the request code.
        return this.mode;
    }
}
