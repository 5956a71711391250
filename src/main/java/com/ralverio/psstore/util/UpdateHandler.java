/*
 * Delivers the result of a CertifiedDeviceUpdater run to its callback on the handler's thread,
 * then clears the callback. The listed error codes delete the cache files and go to onError. Code
 * 0 scores the parsed devices against the running device and passes the best match, or null, to
 * onDeviceMatched. Any other value is ignored.
 */
package com.ralverio.psstore.util;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.Iterator;

final class UpdateHandler extends Handler {

    final CertifiedDeviceUpdater owner;

    UpdateHandler(CertifiedDeviceUpdater apk) {
        owner = apk;
    }

    public final void handleMessage(Message msg) {

        assert owner.callback != null;

        // The what field carries the result code sent by CertifiedDeviceUpdater.run.
        int msgResultCode = msg.what;
        switch (msgResultCode) {
        // Error process
        case -2146955240:
        case -2146955196:
        case -2146955195:
        case -2146955194:
        case -2146955193:
        case -2146955192:
        case -2146955191:
        case -2146955190:
        case -2146955189:
        case -2146955188:
        case -2146955187:
            // Each listed error removes both cache files before the callback is told.
            owner.deleteCacheFiles();
            owner.callback.onError(msgResultCode);
            owner.callback = null;
            break;
        case 0:
            // pick the entry with the highest match score for this device
            int bestScore = -1;
            CertifiedDevice matchedDevice = null;
            if (owner.devices != null) {
                Iterator iterator = owner.devices.iterator();
                do {
                    if (!iterator.hasNext())
                        break;
                    CertifiedDevice device = (CertifiedDevice) iterator.next();
                    int score = -1;
                    if (device == null) {
                        score = -1;
                    } else if (!TextUtils.equals(android.os.Build.DEVICE, device
                            .getDeviceName())) {
                        score = -1;
                    } else if (!TextUtils.isEmpty(device.getBrandName())
                            && !TextUtils.equals(android.os.Build.BRAND, device
                                    .getBrandName())) {
                        score = -1;
                    } else {
                        // A name match, plus a brand match when a brand is given, scores 0, and
                        // each given OS bound met by SDK_INT adds 1; with SDK_INT 23, minOsVer 21
                        // and no maximum score 1 and beat a bound-free entry, while minOsVer 24
                        // scores -1.
                        score = 0;
                        int version = device.getMinOsVersion();
                        if (version != -1)
                            if (android.os.Build.VERSION.SDK_INT < version) {
                                score = -1;
                            } else {
                                score++;
                            }
                        version = device.getMaxOsVersion();
                        // a failed minimum check skips the maximum check
                        if (score != -1 && version != -1)
                            if (android.os.Build.VERSION.SDK_INT > version) {
                                score = -1;
                            } else {
                                score++;
                            }
                    }
                    if (bestScore < score) {
                        bestScore = score;
                    } else {
                        // Not better, so the previous best is carried forward into matchedDevice.
                        device = matchedDevice;
                    }
                    matchedDevice = device;
                } while (true);
            }

            if (matchedDevice == null) {
                // No match also deletes the cache files, and the callback then receives null.
                owner.deleteCacheFiles();
            }
            owner.callback.onDeviceMatched(matchedDevice);
            owner.callback = null;
            break;
        }
    }
}
