/*
 * Posted to the client's Handler as a deferred retry. When the looper runs it, it calls
 * LibraryServiceClient.dispatch again with the same command id and callback.
 */
package com.ralverio.psstore.ui.library.db;

final class DispatchRunnable
  implements Runnable
{
  final LibraryServiceClient owner;
  final int commandId;
  final ServiceReadyCallback callback;

  DispatchRunnable(LibraryServiceClient owner, int commandId, ServiceReadyCallback callback)
  {
    this.owner = owner;
    this.commandId = commandId;
    this.callback = callback;
  }

  @Override
  public final void run()
  {
    this.owner.dispatch(this.commandId, this.callback);
  }
}
