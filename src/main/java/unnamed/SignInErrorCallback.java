/*
 * Ends SignInCommand3 with state 2 once a session deletion answers, successful or not, after
 * clearing the pending code.
 */
package unnamed;

final class SignInErrorCallback
    implements ResultCallback
{

    SignInErrorCallback(SignInCommand3 signincommand3)
    {
        command = signincommand3;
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

    final SignInCommand3 command;
}
