/*
 * Listens for storage mount broadcasts. A mounted medium triggers
 * LibraryDBService.doActionSeekContents and an unmounted one triggers doOnMediaUnmount, each given
 * the receiving context. Other actions, and intents without an action, are ignored.
 */
package com.ralverio.psstore.ui.library.db;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralverio.psstore.util.Logger;

public class LibraryMediaActionReceiver extends BroadcastReceiver
{
  private static final String TAG = LibraryMediaActionReceiver.class.getSimpleName();

  @Override
  public void onReceive(Context context, Intent intent)
  {
    if ((intent != null) && (intent.getAction() != null))
    {
      String tag = TAG;
      intent.getAction();
      Logger.markEntry();
      if (intent.getAction().equals("android.intent.action.MEDIA_MOUNTED"))
        LibraryDBService.doActionSeekContents(context);
      else if (intent.getAction().equals("android.intent.action.MEDIA_UNMOUNTED"))
        LibraryDBService.doOnMediaUnmount(context);
    }
  }
}
