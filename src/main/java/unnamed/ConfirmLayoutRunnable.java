/*
 * Runnable posted by ConfirmLayoutListener that runs hideScrollDown on the listener's command.
 */
package unnamed;

final class ConfirmLayoutRunnable implements Runnable
{
    ConfirmLayoutRunnable(final ConfirmLayoutListener arg)
    {
        owner = arg;
    }

    public final void run()
    {
        PurchaseConfirmCommand.hideScrollDown(owner.owner);
    }

    final ConfirmLayoutListener owner;
}
