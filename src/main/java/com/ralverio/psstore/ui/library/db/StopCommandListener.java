/*
 * Completion listener that ignores the action's result and passes completion on to the
 * CommandEvent's onStop. The event must be non-null.
 */
package com.ralverio.psstore.ui.library.db;

final class StopCommandListener
  implements AbsDBService.OnLoadFinished
{
  final AbsDBService.CommandEvent event;
  final LibraryDBService service;

  StopCommandListener(LibraryDBService service, AbsDBService.CommandEvent event)
  {
    this.service = service;
    this.event = event;
  }

  @Override
  public final void onLoadFinished(Object result)
  {
    this.event.onStop();
  }
}
