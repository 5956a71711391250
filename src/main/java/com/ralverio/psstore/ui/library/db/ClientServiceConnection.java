/*
 * Bind callback for LibraryServiceClient. On connect it takes the service from the LocalBinder and
 * stores it in the client. On disconnect it clears that reference, so the client's dispatch goes
 * back to rebinding and retrying.
 */
package com.ralverio.psstore.ui.library.db;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class ClientServiceConnection
  implements ServiceConnection
{
  final LibraryServiceClient owner;

  ClientServiceConnection(LibraryServiceClient owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onServiceConnected(ComponentName name, IBinder binder)
  {
    this.owner.service = ((LocalBinder)binder).getService();
  }

  @Override
  public final void onServiceDisconnected(ComponentName name)
  {
    this.owner.service = null;
  }
}
