/*
 * Spec that ContentStartNaviCommand and its listeners cast getSpec() to; prepareLaunch runs at the
 * start of execute, markLaunched after a launch, and resetState whenever a result is resolved.
 */
package unnamed;

import android.content.Intent;

import com.ralverio.psstore.ui.framework.cmd.CommandMarker;

public interface ContentStartNaviData extends CommandMarker {
    boolean hasPendingIntent();
    boolean hasIntentToLaunch();
    Intent getIntentToLaunch();
    long getAccountId();
    String getEntitlementKey();
    String getTitleId();
    long getLastPlayTime();
    void prepareLaunch();
    void markLaunched();
    void resetState();
    boolean isBlocked();
}
