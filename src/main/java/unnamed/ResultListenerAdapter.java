/*
 * Adapts ParseListener events onto a NavSessionManager2. Each event updates the session state
 * first, then completes the pending request.
 */
package unnamed;

final class ResultListenerAdapter implements ParseListener
{
  private NavSessionManager2 session = null;

  ResultListenerAdapter(NavSessionManager2 paramNavSessionManager2)
  {
    this.session = paramNavSessionManager2;
  }

  @Override
  public final void onValue(int paramInt1, int paramInt2)
  {
    // A plain value clears the state with null. onSpecLoaded instead stores the handler and
    // completes with 0.
    this.session.updateState(null);
    this.session.completePendingRequest(paramInt1, paramInt2);
  }

  @Override
  public final void onSpecLoaded(int paramInt, NsxHandler paramNsxHandler)
  {
    this.session.updateState(paramNsxHandler);
    this.session.completePendingRequest(paramInt, 0);
  }
}
