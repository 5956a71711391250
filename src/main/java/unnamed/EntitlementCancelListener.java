/*
 * Cancelling the error dialog opened by EntitlementCallback sets the EntitlementListCommand to
 * state 1000, the same as its buttons do.
 */
package unnamed;

import android.content.DialogInterface;

final class EntitlementCancelListener implements DialogInterface.OnCancelListener{

    final EntitlementCallback owner;

    EntitlementCancelListener(EntitlementCallback this_0)
    {
        this.owner = this_0;
    }

    @Override
    public final void onCancel(DialogInterface dialoginterface) {
        owner.owner.setState(1000);
    }

}
