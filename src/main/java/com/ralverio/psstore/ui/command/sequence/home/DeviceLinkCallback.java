/*
 * Handles the fetched device list for DeviceListCommand and ends that command with a result. It
 * completes with 1 when no entry matches this device and 3 when the matching entry's URL was
 * opened. It shows a message and completes with 2 on a fetch error or a URL nothing can open.
 * Results that arrive after the command has stopped running are ignored.
 */
package com.ralverio.psstore.ui.command.sequence.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.ralverio.psstore.util.FetchCallback;
import com.ralverio.psstore.util.FetchResultBase;

import java.util.Iterator;
import java.util.List;

final class DeviceLinkCallback implements FetchCallback {
    final DeviceListCommand command;

    DeviceLinkCallback(DeviceListCommand command) {
        this.command = command;
    }

    @Override
    public final void onResult(FetchResultBase fetchResultBase) {
        if (!this.command.isRunning())
            return;
        int errorCode = fetchResultBase.getResultCode();
        if (errorCode == 0) {
            List deviceList = (List) fetchResultBase.getData();
            Iterator deviceIterator = deviceList.iterator();
            DeviceEntry device;
            // Stops at the first entry whose manufacturer and device name both equal
            // Build.MANUFACTURER and Build.DEVICE; an entry with a null field never matches,
            // because equals is called on the Build value.
            do {
                if (!deviceIterator.hasNext()) {
                    this.command.completeWith(1);
                    return;
                }
                device = (DeviceEntry) deviceIterator.next();
            } while (!Build.MANUFACTURER.equals(device.manufacturer) || !Build.DEVICE.equals(device.deviceName));
            Uri uri = Uri.parse(device.url);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            if (intent.resolveActivity(this.command.getContext().getPackageManager()) != null) {
                this.command.getAppActivity().startActivity(intent);
                this.command.completeWith(3);
            } else {
                this.command.showMessage(-2146955109, new Object[0]);
                this.command.completeWith(2);
            }
        } else {
            this.command.showMessage(errorCode, new Object[0]);
            this.command.completeWith(2);
        }
    }

}
