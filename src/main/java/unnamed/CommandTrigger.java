/*
 * Wraps a BaseDialogCommand in a ScopedHandle so that trigger shows one fixed message through the
 * command's showMessage, forwarding the caller's arguments as the message values.
 */
package unnamed;

import com.ralverio.psstore.ui.framework.cmd.ScopedHandle;

public final class CommandTrigger extends ScopedHandle
{
    protected CommandTrigger(final BaseDialogCommand command)
    {
        super(command);
        final BaseDialogCommand cmd;
        cmd = command;
        command2 = cmd;
    }

    public final void trigger(final Object ... versions)
    {
        final int code = -2146955148;
        final Object[] args = versions;
        command2.showMessage(code, args);
    }

    private final BaseDialogCommand command2;
}
