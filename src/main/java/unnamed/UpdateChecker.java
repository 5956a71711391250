package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * {@link UpdateChecker} performs application update checks.
 */
public final class UpdateChecker {

	/**
	 * Checks for updates for all applications that meet given
	 * {@link VersionChecker} with the specified parameters.
	 * 
	 * @param context
	 *          application's context
	 * @param serverUrl
	 *          url where {@link VersionChecker} looks for updates
	 * @param appNames
	 *          map between package and corresponding application name
	 * @param validator
	 *          byte array validator
	 * @return list of updates
	 * @throws VersionCheckException
	 *           if any custom failure will occur
	 */
	public static ArrayList<UpdateItem> checkForUpdates(Context context,
		String serverUrl, HashMap<String, String> appNames,
		ByteArrayValidator validator) throws VersionCheckException {

		// Context and server URL are required; appNames and validator are passed on unchecked.
		if (context == null || TextUtils.isEmpty(serverUrl)) {
			throw new IllegalArgumentException();
		}

		ArrayList<UpdateItem> updates = new ArrayList<UpdateItem>();

		VersionChecker checker = new VersionChecker(serverUrl, validator);
		checker.initUserAgent(context);

		// The check starts from this app's own package and walks its dependents.
		UpdatePackage root = checker.getPackage(context.getPackageName());

		PackageManager pm = context.getPackageManager();

		collectUpdates(context, pm, root, appNames, updates);

		for (UpdateItem item : updates) {
			String msg = "Update: packageName[" + item.getPackageName() + "], Mandatory["
				+ item.isMandatory() + "], apkName[" + item.getApkName() + "]";
		}

		return updates;
	}

	/**
	 * Collects all updates for given package with specified parameters.
	 * 
	 * @param context
	 *          application's context
	 * @param pm
	 *          package manager
	 * @param pkg
	 *          package that contains all necessary update info
	 * @param appNames
	 *          map between package and corresponding application name
	 * @param updates
	 *          list for updates
	 */
	private static void collectUpdates(Context context, PackageManager pm,
		UpdatePackage pkg, HashMap<String, String> appNames,
		ArrayList<UpdateItem> updates) {
		// Recursive; a null package adds nothing.
		if (pkg != null) {
			String packageName = pkg.getName();
			int minVer = pkg.getMinSupportedVersion();
			int maxVer = pkg.getLatestVersion();
			String apkUrl = pkg.getAppUrl();
			String apkName = null;
			boolean terminated = pkg.isTerminated();

			// get apk name
			if (!TextUtils.isEmpty(apkUrl)) {
				// Market links have no apk name (null), and a missing URL gives an empty name;
				// otherwise the name is the text after the last slash.
				if (apkUrl.startsWith("market://")) {
					apkName = null;

				} else {
					int lastIndex = apkUrl.lastIndexOf("/");
					apkName = apkUrl.substring(lastIndex + 1);
				}

			} else {
				apkName = "";
			}

			String appName = null;
			// -1 marks an app that is not installed, so it falls below any non-negative minimum
			// and counts as mandatory.
			int curVer = -1;

			try {
				PackageInfo pi = pm.getPackageInfo(packageName,
					PackageManager.GET_META_DATA);
				appName = pm.getApplicationLabel(pi.applicationInfo)
					.toString();
				curVer = pi.versionCode;

			} catch (PackageManager.NameNotFoundException e) {
				// Apps that are not installed are reported only if appNames gives them a name.
				if (appNames != null) {
					appName = appNames.get(packageName);
					curVer = -1;
				}
			}

			// A package with no name is skipped together with all its dependents.
			if (!TextUtils.isEmpty(appName)) {
				UpdateItem item = null;

				// A terminated package is always listed, never as mandatory, whatever its version.
				if (terminated) {
					item = new UpdateItem(pkg, false, terminated,
						appName, packageName, apkName);

				} else if (curVer < minVer) {
					item = new UpdateItem(pkg, true, terminated, appName,
						packageName, apkName);

				} else if (curVer < maxVer) {
					item = new UpdateItem(pkg, false, terminated, appName,
						packageName, apkName);
				}

				if (item != null) {
					updates.add(item);
				}

				ArrayList<UpdatePackage> dependents = pkg
					.getDependents();

				for (UpdatePackage dp : dependents) {
					collectUpdates(context, pm, dp, appNames, updates);
				}
			}
		}
	}
}
