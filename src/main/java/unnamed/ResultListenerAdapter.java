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
    // A plain value clears the handler first, then forwards both ints.
    NavSessionManager2.access$900(this.session, null);
    NavSessionManager2.access$600(this.session, paramInt1, paramInt2);
  }

  @Override
  public final void onSpecLoaded(int paramInt, NsxHandler paramNsxHandler)
  {
    // The loaded handler is stored before the notify, and 0 stands in for the second int.
    NavSessionManager2.access$900(this.session, paramNsxHandler);
    NavSessionManager2.access$600(this.session, paramInt, 0);
  }
}
