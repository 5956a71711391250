/*
 * When evicted, records the license agreement. It reads this package's versionCode from
 * PackageManager and stores psm_license_agree as true and the version under
 * psm_license_agree_version_code in the activity's preferences. It then returns RESULT_OK with an
 * empty intent, finishes the activity and removes its own key from the DelayedTaskManager.
 */
package com.ralverio.psstore.ui.store;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ralverio.psstore.util.CacheKey;
import com.ralverio.psstore.util.DelayedTaskManager;
import com.ralverio.psstore.util.Logger;

final class ProductLicenseAgreeTask extends CacheKey {

    final ProductLicenseAgreeListener listener;
    final DelayedTaskManager executor;

    ProductLicenseAgreeTask(final ProductLicenseAgreeListener listener,
            final DelayedTaskManager executor) {
        this.listener = listener;
        this.executor = executor;
    }

    @Override
    public final void onEvict() {
        super.onEvict();
        int versionCode;
        try {
            final PackageManager packageManager = this.listener.activity.getPackageManager();
            final String packageName = "com.ralverio.psstore";
            final PackageInfo packageInfo = packageManager.getPackageInfo(packageName,
                    PackageManager.GET_META_DATA);
            final String TAG = ProductLicense.TAG;
            final String message = "packageInfo.versionCode=" + packageInfo.versionCode;
            Logger.markStep();

            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            final String TAG = ProductLicense.TAG;
            final String message = "NameNotFoundException=" + e.getMessage();
            Logger.markStep();
            // If the package lookup fails, 1150 is stored as the version instead.
            versionCode = 1150;
        }
        final SharedPreferences.Editor editor = this.listener.activity.preferences.edit();
        editor.putBoolean("psm_license_agree", true);
        editor.putInt("psm_license_agree_version_code", versionCode);
        // commit writes synchronously, so both values are saved before the activity result is set
        // and the activity finishes.
        editor.commit();

        final Intent resultIntent = new Intent();
        this.listener.activity.setActivityResult(Activity.RESULT_OK, resultIntent);
        this.listener.activity.finish();

        // The key is dismissed last, after the activity has been told to finish.
        this.executor.dismiss(this.getKey());
    }

}
