/*
 * The positive button opens the Wi-Fi settings screen for result with request code 1000 and sets
 * state3 to 1. NetworkCheckCmd turns that into connectivity polling after the return. Any other
 * button sets state 3.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class WifiSettingsListener implements DialogInterface.OnClickListener {
    
    final NetworkCheckCmd owner;
    
    /* package */WifiSettingsListener(NetworkCheckCmd owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        final boolean ok = (which == DialogInterface.BUTTON_POSITIVE);
        if (ok) {

            Activity activity = owner.getAppActivity();
            Intent intent;
            intent = new Intent();
            intent.setAction(android.provider.Settings.ACTION_WIFI_SETTINGS);
            activity.startActivityForResult(intent, 1000);
            owner.state3 = 1;
        } else {
            owner.setState(3);
        }
    }
}
