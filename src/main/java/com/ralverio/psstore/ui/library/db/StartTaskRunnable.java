/*
 * Queues the Bundle from LibraryDBService.seekContentsArgs on the service with no completion
 * listener, so nothing is told when it finishes.
 */
package com.ralverio.psstore.ui.library.db;

import android.os.Bundle;

final class StartTaskRunnable
  implements Runnable
{
  final LibraryDBService service;

  StartTaskRunnable(LibraryDBService service)
  {
    this.service = service;
  }

  @Override
  public final void run()
  {
    LibraryDBService libraryService = this.service;
    Bundle args = LibraryDBService.seekContentsArgs();
    libraryService.startTask(args);
  }
}
