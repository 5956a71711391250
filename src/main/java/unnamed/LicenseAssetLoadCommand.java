/*
 * Picks the licence for the session's region and language and loads its text off the main thread.
 * execute stores the language in accountId and an accepted region code in licenseCode. It then
 * starts an AssetReadRunnable, which reads those two fields. The runnable's message goes to
 * LicenseMessageHandler, which sets the final state. A region outside the accepted list fails at
 * once with a message and result 2.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.ralverio.psstore.util.LocaleInfo;
import com.ralverio.psstore.util.LocaleManager;
import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.SignInPreferences;
import com.draratro.snei.np.android.core.common.nav.model.FlowControlInfo;
import com.draratro.snei.np.android.core.common.nav.model.SessionInfo;

public class LicenseAssetLoadCommand extends BaseDialogCommand {
    static final String tag = LicenseAssetLoadCommand.class.getSimpleName();
    
    Handler messageHandler;
    String accountId;
    int licenseCode;
    
    public LicenseAssetLoadCommand() {
        super(1010);
        // The handler is created here, so its messages are handled on the thread that built the
        // command.
        messageHandler = new LicenseMessageHandler(this);
    }

    @Override
    final protected int execute() {
        String language = null;
        LocaleInfo region = LocaleManager.getSessionRegion();
        if (region != null) language = region.getLanguage();
        Logger.markStep();
        accountId = language;
        
        int subCountry = 0;
        Context context = getContext();
        // The region comes from the live session's flow control when session info exists. Without
        // session info, the last stored region is used. Session info without flow control leaves
        // 0.
        SessionInfo info = SessionRegistry.getStoreSession().getSessionInfo();
        if (info != null) {
            FlowControlInfo flow = info.getFlowControl();
            if (flow != null) subCountry = (int) flow.getRegion();
        } else {
            subCountry = (int) SignInPreferences.getLastRegion(context);
        }
        Logger.markStep();
        
        // Only these five codes are kept. Any other value, such as the 0 left when no region was
        // found, sets licenseCode to 0 and fails.
        int[] accepted = {3, 1, 2, 5, 4};
        boolean isAccepted = false;
        for (int code : accepted) {
            if (code == subCountry) {
                isAccepted = true;
                break;
            }
        }
        
        if (isAccepted) {
            licenseCode = subCountry;
        } else {
            licenseCode = 0;
        }
        
        if (licenseCode == 0) {
            showMessage(-2146955183);
            return 2;
        }
        new Thread(new AssetReadRunnable(this)).start();
        return 4;
    }

}
