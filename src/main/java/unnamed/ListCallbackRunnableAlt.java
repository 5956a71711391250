/*
 * Runnable that passes a captured ArrayList of results to a ResultCallback's onSuccess, together
 * with the captured code and key.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;

final class ListCallbackRunnableAlt implements Runnable
{
  final int code;
  final Object target;
  final NavSessionManager2 owner;
  
  final String key;
  final Bundle bundle;
  final ArrayList results;

  ListCallbackRunnableAlt(NavSessionManager2 owner, Object target, int code, String key, Bundle bundle, ArrayList results)
  {
    this.owner = owner;
    this.target = target;
    this.code = code;
    this.key = key;
    this.bundle = bundle;
    this.results = results;
  }

  @Override
  public final void run()
  {
    // The cast to ResultCallback is deferred to run time, and the list is passed as is, including
    // when it is null or empty.
    ResultCallback localCallback = (ResultCallback)this.target;
    int i = this.code;
    String str = this.key;
    Bundle localBundle = this.bundle;
    localCallback.onSuccess(i, str, this.results);
  }
}
