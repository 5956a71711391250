/*
 * Shows a network error dialog and, when the user opens system settings, waits for connectivity
 * before continuing. The settings listeners set state3 to 1, onStarted moves it to 2, and
 * onStopped then starts a PollingTimer with NetworkWaitCallback, which in turn starts
 * NetworkStartCallback. Their outcomes either set the final state or re-run resolveNetworkState
 * through RetryRunnable.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.ralverio.psstore.R;
import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.MessageDialogs;
import com.ralverio.psstore.util.PagedQuery;
import com.ralverio.psstore.util.PollingTimer;

/**
 * ネットワークの接続状況を確認します。
 */
public class NetworkCheckCmd extends BaseCommand {

    static final String TAG = NetworkCheckCmd.class.getSimpleName();

    /**
     * 0 idle, 1 settings opened, 2 waiting for onStopped to start polling; set back to 0 when
     * polling starts or the command resumes.
     */
    protected int state3 = 0;
    /**
     * The active timer; NetworkWaitCallback replaces it with the second stage, and resumeIfPending
     * stops whichever one is current.
     */
    PollingTimer networkWatcher;

    public NetworkCheckCmd(int requestCode) {
        super(requestCode);
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Do nothing
    }

    @Override
    protected final int execute() {
        return resolveNetworkState();
    }

    @Override
    protected final void resumeIfPending() {
        state3 = 0;
        if (networkWatcher != null) {
            networkWatcher.stop();
        }
        super.resumeIfPending();
    }

    @Override
    protected final void onStarted() {
        super.onStarted();
        if (state3 == 1) {
            // 設定画面からの復帰
            state3 = 2;
        }
    }

    @Override
    protected final void onStopped() {
        super.onStopped();
        if (state3 == 2) {

            Logger.markStep();
            // The first stage is built with 10000 and 1000; the second stage, started by
            // NetworkWaitCallback, uses 30000 and 1000.
            networkWatcher = new PollingTimer(new Handler(), 10000, 1000,
                    new NetworkWaitCallback(this));

            setDialogCancelable(R.string.msg_wait_pls, true);
            networkWatcher.start();
            state3 = 0;
        }
    }

    /**
     * ネットワーク状態を判定します。
     */
    final int resolveNetworkState() {

        final PagedQuery info = getMessageInfo();
        if (info == null) {
            return 1;
        }

        // A listed code shows a dialog and returns 4; an unlisted code returns 2 without showing a
        // dialog.
        switch (info.sortOrder.code) {

            case -2146955240:
            case -2146955231:
            case -2146955191:

                showDialogFor(info, new NetworkSettingsListener(this), createCancelListener(3));
                break;

            case -2146955140:

                showDialogFor(info, createButtonListener(3, 3), createCancelListener(3));
                break;

            case -2146955225:
            case -2146955139:

                showDialogFor(info, new WifiSettingsListener(this), createCancelListener(3));
                break;

            default:
                return 2;

        }
        return 4;
    }

    public static boolean isNetworkError(Context context, int pageIndex, int pageSize) {
        final PagedQuery info = MessageDialogs.createMessageInfo(context, pageIndex, pageSize);
        boolean isNetworkError = false;
        // -2146955140, which resolveNetworkState handles with plain buttons, is not in this list
        // and returns false.
        switch (info.sortOrder.code) {
            case -2146955240:
            case -2146955231:
            case -2146955225:
            case -2146955191:
            case -2146955139:
                isNetworkError = true;
                break;
            default:
                break;
        }
        return isNetworkError;
    }
}
