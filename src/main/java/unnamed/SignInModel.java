package unnamed;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;
import com.draratro.snei.np.android.account.AccountSession;

/**
 * サインイン画面を表すビューモデルです。<br>
 */
public interface SignInModel extends CommandMarker {

    /**
     * サインイン情報を取得します。
     * 
     * @return サインイン情報を返します。
     */
    public abstract AccountSession getAccount();

    /**
     * パスワードを保存するか確認します。
     * 
     * @return パスワードを保存する場合は true を返します。
     */
    public abstract boolean isPasswordSaved();

    /**
     * 保存済みのサインイン情報を取得します。
     * 
     * @return 保存済みのサインイン情報を返します。
     */
    public abstract AccountSession getSavedAccount();

}
