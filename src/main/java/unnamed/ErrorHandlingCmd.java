/*
 * Tries to recover from a sign-in related error. When the message info's pageSize is one of three
 * recoverable codes, execute launches sign-in through SigninLauncher and returns 4.
 * onActivityResult later forwards the matching activity result to that launcher. Any other code
 * ends with 2, and missing message info ends with 1.
 */
package unnamed;

import android.content.Intent;

import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.PagedQuery;
import com.ralverio.psstore.util.SigninLauncher;

public class ErrorHandlingCmd extends BaseCommand {

    static final String TAG = ErrorHandlingCmd.class.getSimpleName();

    protected SigninLauncher signinLauncher = null;

    public ErrorHandlingCmd(int requestCode) {
        super(requestCode);
    }

    /**
     * 回復可能なエラー一覧
     * 
     * @param errorCode
     *            エラーコード
     * @return　回復可能であれば true
     */
    public static boolean isRecoverableError(int errorCode) {
        switch (errorCode) {
            case -2147340027:
            case -2146959357:
            case -2138110845:
                return true;
            default:
                break;
        }
        return false;
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The launcher is dropped after it handles its result, so a later result with the same
        // request code is not forwarded again.
        if (signinLauncher != null && signinLauncher.isRequestCode(requestCode)) {
            signinLauncher.onActivityResult(resultCode, data);
            signinLauncher = null;
        }
    }

    @Override
    protected int execute() {

        final PagedQuery info = getMessageInfo();
        if (info == null) {
            return 1;
        }

        switch (info.pageSize) {
            // These cases must match isRecoverableError, which lists the same three codes.
            case -2147340027:
            case -2146959357:
            case -2138110845:
                Logger.markStep();
                final ParentFlowCallback callback = new ParentFlowCallback(this);
                signinLauncher = new SigninLauncher(getAppActivity(), callback);
                signinLauncher.launch();
                return 4;
            default:
                break;
        }
        return 2;
    }

}
