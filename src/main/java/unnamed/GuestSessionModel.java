package unnamed;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;
import com.ralverio.psstore.util.LocaleInfo;
import com.draratro.snei.np.android.account.AccountProfile;

/**
 * ゲストアカウント切り替えコマンド用のコマンドオブジェクト。<br>
 */
public interface GuestSessionModel extends CommandMarker {

    /**
     * ゲストアカウントのアカウント情報を取得します。
     * 
     * @return ゲストアカウントのアカウント情報を返します。
     */
    public abstract AccountProfile getGuestAccount();

    /**
     * 地域情報を取得します。
     * 
     * @return 地域情報を返します。
     */
    public abstract LocaleInfo getRequest();
}
