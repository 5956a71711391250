/*
 * Shows the size and upgrade details for the entitlement from the PackageVersionTarget spec, and
 * always finishes with 1. A null entitlement shows nothing. The third value passed on is
 * ContentStorage.isCurrentAccountListed applied to the manifest's device list.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ralverio.psstore.ui.framework.cmd.CommandResult;
import com.ralverio.psstore.util.ApkDescriptor;
import com.ralverio.psstore.util.Entitlement2;
import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.PackageManifest;

public class PackageVersionCheckCommand extends BaseCommand {

    private static final String TAG = PackageVersionCheckCommand.class.getSimpleName();
    /*
    * Creates a command.
    */
    public PackageVersionCheckCommand() {
        super(1130);
    }

    @Override
    protected final int execute() {
        setResult((CommandResult) null);
        PackageVersionTarget source = (PackageVersionTarget) getSpec();
        Entitlement2 target = source.getVersion();
        if (target != null) {
            PackageManifest manifest = target.getManifest();
            // main apk plus all zpaks
            long totalSize = manifest.getMainApk().getSize();
            // The total adds every zpak to the main APK: a 100-byte APK with zpaks of 20 and 30
            // gives 150.
            for (Object zpak : manifest.getZpaks()) {
                totalSize += ((ApkDescriptor) zpak).getSize();
            }

            boolean version = ContentStorage.isCurrentAccountListed(manifest.getDeviceList());
            // query installed version
            PackageInfo packageInfo = null;
            try {
                packageInfo = getContext().getPackageManager().
                        getPackageInfo(manifest.getPackageName(), PackageManager.GET_META_DATA);
                Logger.markStep();
                Logger.markStep();
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
            // An upgrade needs the package to be installed. A missing package leaves packageInfo
            // null through the caught exception and gives false, and so does a manifest version
            // equal to or lower than versionCode.
            boolean hasUpgrade = packageInfo != null && manifest.getMainApk().getVersion() > packageInfo.versionCode;
            source.showVersionInfo(totalSize, hasUpgrade, version);

        }
        return 1;

    }
}
