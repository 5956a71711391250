/*
 * Forwards the URI it was started with to the system installer as an install-package request,
 * naming this app as the installer and allowing replacement of an existing package, then finishes
 * itself when a result arrives for REQUEST_INSTALL.
 */
package com.ralverio.psstore.ui.store;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.ralverio.psstore.AppBaseActivity;
import com.ralverio.psstore.util.Logger;

/*
    Hands a downloaded package over to the system package installer.
*/
public class ActionInstallPackageActivity extends AppBaseActivity
{
    private static final String logTag = ActionInstallPackageActivity.class.getSimpleName();

    /**
     * This request code links the installer launch in onCreate to the check in onActivityResult;
     * results with any other code leave the activity open.
     */
    static final int REQUEST_INSTALL = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        Logger.markStep();

        if (requestCode == REQUEST_INSTALL)
        {
            // Skips finish() when the activity is already finishing, so it is not asked to finish
            // twice.
            if (!isFinishing())
            {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Below ICE_CREAM_SANDWICH no installer is launched, so nothing ever calls finish from
        // onActivityResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        {
            Uri downloadedPackageFile = this.getIntent().getData();
            String iType = this.getIntent().getType();

            // values of the stripped log call; the data uri is dereferenced here
            Object[] logArgs = {downloadedPackageFile.toString(), iType};
            Logger.markStep();

            Intent packageInstallReq = new Intent(Intent.ACTION_INSTALL_PACKAGE);

            packageInstallReq.setData(downloadedPackageFile);

            // Declares the source as known to the installer and permits replacing an already
            // installed package of the same name.
            packageInstallReq.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);

            packageInstallReq.putExtra(Intent.EXTRA_ALLOW_REPLACE, true);

            // The installer does not return a result
            packageInstallReq.putExtra(Intent.EXTRA_RETURN_RESULT, false);

            // The installer is told this application's own package name as the installing package.
            packageInstallReq.putExtra(Intent.EXTRA_INSTALLER_PACKAGE_NAME, this.getApplicationInfo().packageName);

            startActivityForResult(packageInstallReq, REQUEST_INSTALL);
        }

    }
}
