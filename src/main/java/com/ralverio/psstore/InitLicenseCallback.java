/*
 * Receives the device-certification outcome during initialization and keeps GlobalState's
 * certified device in step with it, so a failed or empty result never leaves an earlier device
 * stored.
 */
package com.ralverio.psstore;

import com.ralverio.psstore.util.CertifiedDevice;
import com.ralverio.psstore.util.CertifiedDeviceCallback;
import com.ralverio.psstore.util.GlobalState;
import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.Message2;

/**
 * Stores the received result globally and continues initialization, or aborts it with an error code.
 */
final class InitLicenseCallback implements CertifiedDeviceCallback {
    final InitApplicationActivity activity;
    final Message2 loader;
    final InitState state;

    InitLicenseCallback(InitApplicationActivity activity, Message2 loader, InitState state) {
        this.activity = activity;
        this.loader = loader;
        this.state = state;
    }

    @Override
    public final void onError(int errorCode) {
        // Clears the certified device before reporting failure, so code reading GlobalState
        // afterwards finds null.
        GlobalState.setCertifiedDevice(null);
        loader.init(errorCode);
        activity.reportFailure(state);
    }

    @Override
    public final void onDeviceMatched(CertifiedDevice inDev) {
        // A null device counts as failure: it clears the stored device and initializes the loader
        // with a fixed code instead of one passed in.
        if (inDev != null) {
            GlobalState.setCertifiedDevice(inDev);
            loader.finish();
            Logger.markStep();
            activity.runSetupStep(state);
        } else {
            GlobalState.setCertifiedDevice(null);
            loader.init(-2146955202);
            activity.reportFailure(state);
        }
    }
}
