/*
 * Runnable that captures a session, a ResultListener and the SessionInfo it was created with, so
 * they can be read when run executes later.
 */
package unnamed;

import com.draratro.snei.np.android.core.common.nav.model.SessionInfo;

final class SessionRunnable implements Runnable
{
  final ResultListener listener;
  final SessionInfo sessionInfo;
  final NavSessionManager2 session;

  SessionRunnable(NavSessionManager2 paramNavSessionManager2, ResultListener paramResultListener, SessionInfo paramSessionInfo)
  {
    this.session = paramNavSessionManager2;
    this.listener = paramResultListener;
    this.sessionInfo = paramSessionInfo;
  }

  @Override
  public final void run()
  {
    ResultListener localResultListener = this.listener;
    SessionInfo localSessionInfo = this.sessionInfo;
  }
}
