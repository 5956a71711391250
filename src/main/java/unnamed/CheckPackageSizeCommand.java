/*
 * Checks whether a package may be downloaded on the current connection. On Wi-Fi it always passes.
 * Off Wi-Fi, the size from the PackageSizeSource spec must be under the mobile download limit. If
 * it is over, the command shows a message naming the limit as a readable label and returns 2;
 * otherwise it returns 1.
 */
package unnamed;

import android.content.Context;

import com.ralverio.psstore.util.DownloadFileUtil;
import com.ralverio.psstore.util.Logger;

public class CheckPackageSizeCommand extends BaseCommand {

    private static final String TAG = CheckPackageSizeCommand.class.getSimpleName();

    /**
     * Creates a command
     */
    public CheckPackageSizeCommand() {
        super(1020);
    }

    @Override
    protected final int execute() {
        saveSelection();

        PackageSizeSource source = (PackageSizeSource) getSpec();
        long packageSize = source.getPackageSize();
        Logger.markStep();
        // the size limit applies only when not on Wi-Fi
        Context context = getContext();
        if (!NetworkUtils.isWifiConnected(context)) {
            if (!DownloadFileUtil.isSizeUnderLimit(context, packageSize)) {
                long maxSize = DownloadFileUtil.getMobileDownloadMaxSize(context);
                String sizeStr = DownloadFileUtil.getSizeLabel(maxSize);
                // The limit's label is the message's single argument, so the user sees the allowed
                // size rather than the package size.
                showMessage(-2146955139, new Object[]{sizeStr});
                return 2;
            }
        }
        return 1;
    }

}
