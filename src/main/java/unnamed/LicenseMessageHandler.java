/*
 * Hands the worker thread's outcome to LicenseAssetLoadCommand on the handler's thread. what 0
 * stores the text in the spec and sets state 1. what 1 shows the error code from arg1 and sets
 * state 2. Any other what shows a fixed message and sets state 2.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class LicenseMessageHandler extends Handler {
    final LicenseAssetLoadCommand command;
    
    LicenseMessageHandler(LicenseAssetLoadCommand command) {
        super();
        this.command = command;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 0:
            ((LicenseTextSink) command.getSpec()).setLicenseText((String) msg.obj);
            command.setState(1);
            break;
        case 1:
            command.showMessage(msg.arg1);
            command.setState(2);
            break;
        default:
            command.showMessage(-2146955176);
            command.setState(2);
            break;
        }
    }
}
