package unnamed;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;
import com.draratro.snei.np.android.account.AccountSession;

/**
 * アカウント切り替えコマンド用のコマンドオブジェクト。<br>
 */
public interface AccountSwitchModel extends CommandMarker {

    /**
     * セッション情報を取得します。
     * 
     * @return セッション情報を返します。
     */
    public abstract SignInInfo getSession();

    /**
     * 新規アカウント情報を取得します。
     * 
     * @return 新規アカウント情報を返します。
     */
    public abstract AccountSession getNewAccount();

}
