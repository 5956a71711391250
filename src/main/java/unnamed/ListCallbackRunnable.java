/*
 * Runnable that hands a stored ArrayList of results to a ResultCallback through onSuccess, with
 * the stored code and key, once run is called.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;

final class ListCallbackRunnable implements Runnable
{
  final int code;
  final Object target;
  final NavSessionManager2 owner;
  
  final String key;
  final Bundle bundle;
  final ArrayList results;

  ListCallbackRunnable(NavSessionManager2 owner, Object target, int code, String key, Bundle bundle, ArrayList results)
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
    // target is held as Object and cast here, so a wrong type fails when the runnable runs, not
    // when it is built.
    ResultCallback localCallback = (ResultCallback)this.target;
    int i = this.code;
    String str = this.key;
    Bundle localBundle = this.bundle;
    localCallback.onSuccess(i, str, this.results);
  }
}
