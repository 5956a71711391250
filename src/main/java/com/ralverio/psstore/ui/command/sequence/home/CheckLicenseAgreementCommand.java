/*
 * Shows the license screen when the agreement is not yet recorded and completes with its outcome.
 * execute returns 1 at once when agreed. Otherwise it registers a
 * DoubleStartupNotificationReceiver, starts ProductLicense for request code 1 and returns 4,
 * leaving completion to onActivityResult or the receiver.
 */
package com.ralverio.psstore.ui.command.sequence.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ralverio.psstore.AppBaseActivity;
import com.ralverio.psstore.ui.store.ProductLicense;
import com.ralverio.psstore.util.Logger;

import unnamed.BaseCommand;

public class CheckLicenseAgreementCommand extends BaseCommand {
    private static final String tag = CheckLicenseAgreementCommand.class.getSimpleName();
	public static class DoubleStartupNotificationReceiver extends BroadcastReceiver {
	    private CheckLicenseAgreementCommand command;
	    private static final String ACTION = "com.ralverio.psstore.ui.command.sequence.home.CheckLicenseAgreementCommand.DoubleStartupNotificationReceiver.ACTION";

	    public final void unregister() {
	        AppBaseActivity baseActivity = this.command.getAppActivity();
	        baseActivity.unregisterReceiver(this);
	    }

	    /**
	     * The broadcast is sent before this receiver registers, so it reaches any receiver of an
	     * earlier command still waiting on the license screen, which then completes with 3 and
	     * unregisters.
	     */
	    public final void register(CheckLicenseAgreementCommand command1) {
	        this.command = command1;
	        AppBaseActivity activity = this.command.getAppActivity();
	        Intent intent = new Intent(ACTION);
	        activity.sendBroadcast(intent);
	        IntentFilter filter = new IntentFilter(ACTION);
	        activity.registerReceiver(this, filter);
	    }

	    @Override
	    public void onReceive(Context context, Intent intent) {
	        this.command.complete(3);
	        this.unregister();
	    }
	}
	
	private CheckLicenseAgreementCommand.DoubleStartupNotificationReceiver receiver;
	
    public CheckLicenseAgreementCommand(int id) {
        super(id);
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        Object[] args = new Object[] {requestCode, resultCode, data};
        Logger.markStep();
        // The receiver is unregistered before any branching, whatever the request code.
        this.receiver.unregister();
        switch (requestCode) {
            case 1:
                // Example: RESULT_OK (-1) completes with 1; RESULT_CANCELED (0) or any other
                // result completes with 3.
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        complete(1);
                        break;
                    default:
                        complete(3);
                        break;
                }

            default:
                break;
        }

    }
    
    @Override
    protected final int execute() {
    	this.prepare();
    	boolean agree = ((MandatoryUpdateState)this.getSpec()).isLicenseAgreed();
    	if (agree)
    		return 1;
        
        this.receiver = new CheckLicenseAgreementCommand.DoubleStartupNotificationReceiver();
        this.receiver.register(this);
    	Intent intent = new Intent(this.getAppActivity(), ProductLicense.class);
    	// Uses request code 1, the only one onActivityResult acts on; returning 4 leaves the
    	// command running until that result, or a later startup's broadcast, completes it.
    	this.getAppActivity().startActivityForResult(intent,1);
    	return 4;
    }
}
