package com.ralverio.psstore.ui.command.sequence.home;

import android.content.Context;

import com.ralverio.psstore.util.HttpLoader;
import com.ralverio.psstore.util.NetworkUtil;
import com.ralverio.psstore.util.ServerUrls;

import unnamed.BaseCommand;

/**
 * <p>Fetches the device list and opens the URL listed for this device, if any.</p>
 */
public class DeviceListCommand extends BaseCommand {
    static final String tag = DeviceListCommand.class.getSimpleName();
    /**
     * Instantiates a new {@code DeviceListCommand}.
     */
    public DeviceListCommand() {
        super(1090);
    }

    // lets the fetch callback finish this command
    void completeWith(int result) {
        complete(result);
    }

    @Override
    protected final int execute() {
        this.prepare();
        // An agreed license skips the device check entirely, returning 1.
        boolean b = ((LicenseAgreementState) getSpec()).isLicenseAgreed();

        if (b) {
            return 1;
        }
        // Without a network, this shows a message and fails with 2 instead of trying to fetch.
        if (!NetworkUtil.isNetworkAvailable(this.getContext())) {
            showMessage(-2146955240, new Object[0]);
            return 2;
        }

        DeviceLinkCallback callback = new DeviceLinkCallback(this);
        Context context = this.getContext();
        DeviceListResponseFilter filter = new DeviceListResponseFilter(context);
        HttpLoader.fetchOnUiThread(ServerUrls.getComingSoonDevListUrl(), filter, callback);
        // Result 4 keeps the command pending until DeviceLinkCallback completes it.
        return 4;
    }
}
