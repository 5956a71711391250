package com.draratro.snei.np.android.account;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Checks that the account service package is installed and signed with the same certificate as
 * this application before the client binds to it.
 */
final class PackageVerifier {
	static final String SERVICE_PACKAGE = "com.draratro.snei.np.android.account";

	private final Context context;

	PackageVerifier(Context context) {
		this.context = context;
	}

	/**
	 * False when there is no package manager, when the service package is missing, or when its
	 * certificate differs.
	 */
	final boolean isTrusted() {
		PackageManager pm = context.getPackageManager();
		if (pm == null) {
			return false;
		}
		try {
			pm.getPackageInfo(SERVICE_PACKAGE, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
		// Only SIGNATURE_MATCH passes. Any other result, including one side being unsigned, gives
		// false.
		return pm.checkSignatures(context.getPackageName(), SERVICE_PACKAGE) == PackageManager.SIGNATURE_MATCH;
	}
}
