/*
 * Runnable that delivers a stored String message to a ResultCallback's onSuccess, together with
 * the stored code and key.
 */
package unnamed;

import android.os.Bundle;

final class StringCallbackRunnable implements Runnable
{
  final int code;
  final Object target;
  final NavSessionManager2 owner;
  
  final String key;
  final Bundle bundle;
  final String message;

  StringCallbackRunnable(NavSessionManager2 owner, Object target, int code, String key, Bundle bundle, String message)
  {
    this.owner = owner;
    this.target = target;
    this.code = code;
    this.key = key;
    this.bundle = bundle;
    this.message = message;
  }

  @Override
  public final void run()
  {
    // The cast happens at run time, so target must already be a ResultCallback when the runnable
    // executes. A null message is passed on as is.
    ResultCallback localCallback = (ResultCallback)this.target;
    int i = this.code;
    String str = this.key;
    Bundle localBundle = this.bundle;
    localCallback.onSuccess(i, str, this.message);
  }
}
