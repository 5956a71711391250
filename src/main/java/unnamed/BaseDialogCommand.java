/*
 * Base for commands that report problems through message dialogs shown by the host
 * AppBaseActivity. showMessage picks a request code, builds a PagedQuery through MessageDialogs
 * and stores it as the command's result. showDialogWithListeners later reads that result back and
 * hands it to the activity to display. pendingCode holds one outstanding request id, which
 * resumeIfPending cancels through NavServiceManager2 before the base resume runs.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralverio.psstore.AppBaseActivity;
import com.ralverio.psstore.ui.framework.cmd.ActivityCommand;
import com.ralverio.psstore.ui.framework.cmd.CommandMarker;
import com.ralverio.psstore.ui.framework.cmd.CommandResult;
import com.ralverio.psstore.util.LocaleInfo;
import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.MessageDialogs;
import com.ralverio.psstore.util.PagedQuery;

public abstract class BaseDialogCommand extends ActivityCommand
{
    public BaseDialogCommand(final int code)
    {
        super(code);
    }

    public final void setPendingCode(final int op)
    {
        pendingCode = op;
    }

    /**
     * Uses the code from resolveRequestCode and no locale; the message id also becomes the result
     * code.
     */
    public final void showMessage(final int messageId, final Object ... versions)
    {
        int requestCode = resolveRequestCode();
        showMessageDialog(null, requestCode, messageId, versions);
    }

    /**
     * Returns the PagedQuery stored by showMessageDialog, or null when the host has no result or
     * its data is of another type.
     */
    protected final PagedQuery getMessageInfo()
    {
        CommandResult result = getHost().getResult();
        if (null != result && null != result.data && result.data instanceof PagedQuery) {
            return (PagedQuery) result.data;
        }
        return null;
    }

    /**
     * Shows the message from the latest stored result; with no such result, a null PagedQuery is
     * passed on to the activity.
     */
    protected final void showDialogWithListeners(final DialogInterface.OnClickListener buttonListener, final DialogInterface.OnCancelListener cancelListener)
    {
        final PagedQuery mi = getMessageInfo();
        showDialogFor(mi, buttonListener, cancelListener);
    }

    protected final void showDialogFor(final PagedQuery mi, final DialogInterface.OnClickListener buttonListener, final DialogInterface.OnCancelListener cancelListener)
    {
        ((AppBaseActivity) super.getActivity()).showMessageDialog(mi, buttonListener, cancelListener);
    }

    protected final void showMessageDialog(final LocaleInfo locale, final int requestCode, final int messageId,
        final Object ... versions)
    {
        Object[] args = new Object[]{messageId};

        Logger.markStep();
        final PagedQuery mi = MessageDialogs.createMessageInfoWithTemporaryState(getContext(), locale, requestCode,
                messageId, versions);

        // Replaces any earlier result, so getMessageInfo only ever sees the latest message.
        setResult(new CommandResult(messageId, mi));
    }

    @Override
    protected void resumeIfPending()
    {
        // Zero means nothing is pending. The code is reset after cancelling so that a later resume
        // does not cancel the same request again.
        if (0 != pendingCode) {
            Logger.markStep();
            NavServiceManager2.getInstance().cancelRequest(pendingCode);
            pendingCode = 0;
        }
        super.resumeIfPending();
    }

    public final CommandTrigger createCommandHandler()
    {
        return new CommandTrigger(this);
    }

    /**
     * For example, a spec implementing RequestCodeSource that returns 7 yields 7. Any other spec,
     * including null, falls back to the activity's default request code.
     */
    public final int resolveRequestCode()
    {
        CommandMarker spec = getSpec();
        int requestCode;
        if (spec instanceof RequestCodeSource) {
            requestCode = ((RequestCodeSource) spec).getRequestCode();
        }
        else {
            requestCode = ((AppBaseActivity) super.getActivity()).getDefaultRequestCode();
        }
        return requestCode;
    }

    public final AppBaseActivity getAppActivity()
    {
        return (AppBaseActivity) super.getActivity();
    }

    public final int getPendingCode()
    {
        return pendingCode;
    }

    public final void clearPendingCode()
    {
        pendingCode = 0;
    }

    private static final String logTag = BaseDialogCommand.class.getSimpleName();

    /**
     * Zero when nothing is pending; set by setPendingCode and cleared by clearPendingCode or
     * resumeIfPending.
     */
    private int pendingCode;
}
