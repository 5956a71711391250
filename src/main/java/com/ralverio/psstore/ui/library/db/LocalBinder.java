/*
 * In-process binder that hands a client the LibraryDBService instance it wraps;
 * ClientServiceConnection reads it.
 */
package com.ralverio.psstore.ui.library.db;

import android.os.Binder;

final class LocalBinder extends Binder
{
  final LibraryDBService service;

  LocalBinder(LibraryDBService service)
  {
    this.service = service;
  }

  public final LibraryDBService getService()
  {
    return this.service;
  }
}
