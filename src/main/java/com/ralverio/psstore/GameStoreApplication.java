package com.ralverio.psstore;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;

import com.ralverio.psstore.util.DeviceGroupInfo;

/**
 * The application object. It sorts the device into its group first, then keeps an ExitReceiver registered for the life of the process, so the
 * process ends at once when the device shuts down.
 */
public class GameStoreApplication extends Application {
    private ExitReceiver exitReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        // The device group is set before any activity of the process is created.
        DeviceGroupInfo.initDeviceGroup(this);
        this.exitReceiver = new ExitReceiver(this);
        registerReceiver(this.exitReceiver, new IntentFilter(Intent.ACTION_SHUTDOWN));
    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated processes; on devices the receiver lives
        // until the process ends.
        unregisterReceiver(this.exitReceiver);
        super.onTerminate();
    }
}
