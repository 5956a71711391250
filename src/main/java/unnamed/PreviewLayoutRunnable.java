/*
 * Runnable posted by PreviewLayoutListener that runs hideScrollButtonIfScrolledToEnd on the
 * listener's command.
 */
package unnamed;

final class PreviewLayoutRunnable implements Runnable
{
    PreviewLayoutRunnable(final PreviewLayoutListener arg)
    {
        owner = arg;
    }

    public final void run()
    {
        InGamePurchaseDialogCommand.hideScrollButtonIfScrolledToEnd(owner.owner);
    }

    final PreviewLayoutListener owner;
}
