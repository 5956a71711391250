package unnamed;

import android.text.TextUtils;

/**
 * One pending update found by UpdateChecker: the package entry from the version file, whether
 * it must be installed, and the names shown to the user.
 */
public final class UpdateItem {

	private final UpdatePackage updatePackage;
	private final boolean mandatory;
	private final boolean terminated;
	private final String applicationName;
	private final String packageName;
	private final String apkName;

	/**
	 * Nothing is checked on the way in; use isValid before offering an install.
	 */
	public UpdateItem(UpdatePackage updatePackage, boolean mandatory, boolean terminated,
		String applicationName, String packageName, String apkName) {
		this.updatePackage = updatePackage;
		this.mandatory = mandatory;
		this.terminated = terminated;
		this.applicationName = applicationName;
		this.packageName = packageName;
		this.apkName = apkName;
	}

	public final UpdatePackage getUpdatePackage() {
		return updatePackage;
	}

	public final boolean isMandatory() {
		return mandatory;
	}

	public final boolean isTerminated() {
		return terminated;
	}

	public final String getApplicationName() {
		return applicationName;
	}

	public final String getPackageName() {
		return packageName;
	}

	/**
	 * File name of the apk to download; null for a market link, empty when there is no URL.
	 */
	public final String getApkName() {
		return apkName;
	}

	/**
	 * An item can be installed only when its package names a place to get the app from.
	 */
	public final boolean isValid() {
		// A null package, or a null or empty app URL, makes the item invalid.
		return updatePackage != null && !TextUtils.isEmpty(updatePackage.getAppUrl());
	}
}
