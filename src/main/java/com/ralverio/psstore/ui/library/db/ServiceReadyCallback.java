/*
 * Called by LibraryServiceClient.dispatch with the bound service once it is available.
 */
package com.ralverio.psstore.ui.library.db;

public abstract interface ServiceReadyCallback
{
  public abstract void onServiceReady(LibraryDBService service);
}
