/*
 * Ends GuestSessionCommand with state 2 once a session deletion answers, on success or failure
 * alike, after clearing the pending code.
 */
package unnamed;

final class GuestSessionErrorCallback
    implements ResultCallback
{

    GuestSessionErrorCallback(GuestSessionCommand guestsessioncommand)
    {
        command = guestsessioncommand;
    }

    @Override
    public final void onResult(int i, String s, int j, Object obj)
    {
        command.clearPendingCode();
        command.setState(2);
    }

    @Override
    public final void onSuccess(int i, String s, Object obj)
    {
        command.clearPendingCode();
        command.setState(2);
    }

    final GuestSessionCommand command;
}
