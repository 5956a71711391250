/*
 * When the error dialog opened by EntitlementRefreshCallback is cancelled, the
 * EntitlementRefreshCommand gets state 1000, just as its dialog buttons give it.
 */
package unnamed;

import android.content.DialogInterface;

final class EntitlementRefreshCancelListener implements DialogInterface.OnCancelListener{

    final EntitlementRefreshCallback owner;

    EntitlementRefreshCancelListener(EntitlementRefreshCallback this_0)
    {
        this.owner = this_0;
    }

    @Override
    public final void onCancel(DialogInterface dialoginterface) {
        owner.owner.setState(1000);
    }

}
