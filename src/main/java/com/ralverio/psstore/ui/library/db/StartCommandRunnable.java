/*
 * Reports a command's start through an optional CommandEvent, then queues the Bundle from
 * LibraryDBService.seekContentsArgs on the service with the given completion listener.
 */
package com.ralverio.psstore.ui.library.db;

final class StartCommandRunnable
  implements Runnable
{
  final AbsDBService.CommandEvent event;
  final AbsDBService.OnLoadFinished onLoadFinished;
  final LibraryDBService service;

  StartCommandRunnable(LibraryDBService service, AbsDBService.CommandEvent event, AbsDBService.OnLoadFinished onLoadFinished)
  {
    this.service = service;
    this.event = event;
    this.onLoadFinished = onLoadFinished;
  }

  @Override
  public final void run()
  {
    // A null event only skips onStart; the task is still queued.
    if (this.event != null)
      this.event.onStart();
    this.service.startTask(LibraryDBService.seekContentsArgs(), this.onLoadFinished);
  }
}
