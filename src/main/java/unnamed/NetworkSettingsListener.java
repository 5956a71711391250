/*
 * The positive button of the network error dialog opens system settings for result with request
 * code 1000. It sets state3 to 1 so that NetworkCheckCmd starts polling after the user returns.
 * Any other button moves the command to state 3.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

final class NetworkSettingsListener implements DialogInterface.OnClickListener {
    
    final NetworkCheckCmd owner;
    
    /* package */NetworkSettingsListener(NetworkCheckCmd owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        if (which == DialogInterface.BUTTON_POSITIVE) {
            Activity activity = owner.getAppActivity();
            Intent intent;
            // Above API level 13 the general settings screen opens; otherwise the wireless
            // settings screen opens.
            if (Build.VERSION.SDK_INT > 13) {
                intent = new Intent();
                intent.setAction(android.provider.Settings.ACTION_SETTINGS);
                activity.startActivityForResult(intent, 1000);
            } else {
                intent = new Intent();
                intent.setAction(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                activity.startActivityForResult(intent, 1000);
            }
            owner.state3 = 1;
        } else {
            owner.setState(3);
        }
    }
}
