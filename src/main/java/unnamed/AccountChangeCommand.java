/*
 * Switches the signed-in account. execute reads the current session and the new account from the
 * AccountSwitchModel spec, lets AccountUtil.handleAccountChange put the current account aside,
 * asks the main screen to reload when the two accounts differ, and then saves the session's
 * sign-in state.
 */
package unnamed;

import android.content.Context;

import com.ralverio.psstore.ui.main.MainPresenter;
import com.ralverio.psstore.util.GlobalState;
import com.ralverio.psstore.util.Logger;
import com.draratro.snei.np.android.account.AccountSession;

/**
 * アカウント切り替え用のコマンド。<br>
 */
public class AccountChangeCommand extends BaseCommand {

    /** このクラスのログ用タグ */
    private final static String TAG = AccountChangeCommand.class.getSimpleName();

    /**
     * コンストラクタ。
     */
    public AccountChangeCommand() {
        super(1070);
    }

    /**
     * アカウント情報を退避してアカウント切り替えを行います。
     */
    @Override
    protected final int execute() {
        Logger.markEntry();
        // 自身のモデルを取得
        final AccountSwitchModel model = (AccountSwitchModel) getSpec();
        // アプリケーションコンテキストを取得
        final Context context = getContext();

        // 現在サインイン中のセッション情報を取得
        final SignInInfo session = model.getSession();

        // サインイン済みのアカウントを取得
        final AccountSession currAccount = session.getAccount();
        // 新規のアカウントを取得
        final AccountSession newAccount = model.getNewAccount();
        // 新規アカウントでサインインする場合、
        // 現在サインイン中のアカウントを退避
        AccountUtil.handleAccountChange(context, currAccount, newAccount);

        // 新規サインインのアカウントが同じかどうかを比較し、
        if (!AccountUtil.isSameAccount(newAccount, currAccount)) {
            // 異なる場合、画面更新処理を依頼
            final MainPresenter mainPresenter = GlobalState.getMainScreen();
            // getMainScreen can return null when no main screen is registered; the reload is then
            // skipped and the switch still completes.
            if (mainPresenter != null) {
                mainPresenter.onResumeHandler();
            }
        }

        // アカウント情報を保存
        AccountUtil.saveSignInState(context, session);

        // This is the only return path, so the command finishes inside execute with 1 and
        // registers no callback to finish it later.
        return 1;

    }
}
