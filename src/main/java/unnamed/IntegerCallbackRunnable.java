/*
 * Runnable that delivers a stored int, boxed as an Integer, to a ResultCallback's onSuccess, using
 * the stored code and key.
 */
package unnamed;

import android.os.Bundle;

final class IntegerCallbackRunnable implements Runnable
{
  final Object target;
  final int code;
  
  final int value;
  final String key;
  final Object extra;
  final NavSessionManager2 owner;
  final Bundle bundle;

  IntegerCallbackRunnable(NavSessionManager2 owner, Object target, int code, String key, Bundle bundle, int value, Object extra)
  {
    this.owner = owner;
    this.target = target;
    this.code = code;
    this.key = key;
    this.bundle = bundle;
    this.value = value;
    this.extra = extra;
  }

  @Override
  public final void run()
  {
    // target is cast only when run executes, so it must be a ResultCallback by then. code and key
    // become the first two onSuccess arguments.
    ResultCallback localCallback = (ResultCallback)this.target;
    int i = this.code;
    String str = this.key;
    Bundle localBundle = this.bundle;
    Integer localInteger = Integer.valueOf(this.value);
    Object localObject = this.extra;
    localCallback.onSuccess(i, str, localInteger);
  }
}
