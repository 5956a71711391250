/*
 * Turns a FINISH_PSM_RUNTIME broadcast into two activity starts: PsmProgress first, then PsmApp
 * with the same action and mFinish set to true, which PsmApp.onCreate uses to finish its stored
 * instance. Other actions are only logged.
 */
package com.ralverio.psstore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class PsmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context ctxt, Intent receiverIntent) {
        Log.i("PsmReceiver", "Enter onReceive()");
        Log.i("PsmReceiver", "context: " + ctxt);
        Log.i("PsmReceiver", "intent: " + receiverIntent);
        Log.i("PsmReceiver", "got action: " + receiverIntent.getAction());
        if (receiverIntent.getAction().equals("com.ralverio.psstore.intent.action.FINISH_PSM_RUNTIME")) {
            Intent progressIntent = new Intent();
            progressIntent.setClassName("com.ralverio.psstore", "com.ralverio.psstore.PsmProgress");
            progressIntent.setFlags(268435456);
            ctxt.startActivity(progressIntent);
            Intent finishIntent = new Intent();
            finishIntent.setClassName("com.ralverio.psstore", "com.ralverio.psstore.PsmApp");
            finishIntent.setFlags(268435456);
            finishIntent.setAction("com.ralverio.psstore.intent.action.FINISH_PSM_RUNTIME");
            // PsmApp.onCreate reads mFinish with a default of false, so this extra is what
            // triggers the finish.
            finishIntent.putExtra("mFinish", true);
            ctxt.startActivity(finishIntent);
        }
        Log.i("PsmReceiver", "Exit onReceive()");
    }
}
