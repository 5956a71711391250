/*
 * Shows a license text loaded from assets and lets the user agree or decline. onCreate picks the
 * asset path. With no saved locale it uses the launch folder, keyed by device language and
 * country. Otherwise it uses the menu folder, keyed by saved region and language. A
 * LicenseAssetLoadTask then loads that path. The static isLicenseAgreed reads the stored agreement
 * flag and version from default SharedPreferences. Both the back key and the decline path lead to
 * dialogs built in onCreateDialog.
 */
package com.ralverio.psstore.ui.store;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ralverio.psstore.AppInternalActivity;
import com.ralverio.psstore.R;
import com.ralverio.psstore.util.DensityResourceResolver;
import com.ralverio.psstore.util.LocaleInfo;
import com.ralverio.psstore.util.LocaleManager;
import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.MessageDialogs;
import com.ralverio.psstore.util.SignInPreferences;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Locale;

public class ProductLicense extends AppInternalActivity {
	static String TAG = ProductLicense.class.getSimpleName();

	/**
	 * Only codes 1 to 5 are present, and SparseArray.get returns null for any other code, which
	 * makes resolveMenuEulaPath return null.
	 */
	private static SparseArray regionCodes;
	static {
		regionCodes = new SparseArray();
		regionCodes.put(1, "scea");
		regionCodes.put(2, "scee");
		regionCodes.put(3, "sceh");
		regionCodes.put(4, "scek");
		regionCodes.put(5, "scej");
	}

	/**
	 * Returns the path of the license text asset displayed from "Menu".
	 * 
	 * @param context
	 *            context for reading assets.
	 * @param psRegionCode
	 *            region code.
	 * @param language
	 *            language code.
	 * @return asset path, or null if no asset matches.
	 */
	public static String resolveMenuEulaPath(Context context,
			int psRegionCode, String language) {
		File licensePath = null;
		AssetManager assetManager = context.getAssets();
		String[] fileList = null;
		String psRegion = null;
		String langRegion = null;
		try {
			fileList = assetManager.list("app_eula_from_menu");

			psRegion = (String) regionCodes.get(psRegionCode);
			if (psRegion != null) {
				// For example, region 2 with language "fr" tries "scee-fr.txt", then "scee.txt",
				// and leaves null if neither is listed.
				langRegion = MessageFormat.format("{0}-{1}.txt", psRegion,
						language);
				if (!containsAsset(fileList, langRegion)) {
					langRegion = MessageFormat.format("{0}.txt", psRegion);
					if (!containsAsset(fileList, langRegion)) {
						langRegion = null;
					}
				}
			}
			if (langRegion != null) {
				// File joins folder and name with "/", giving for example
				// "app_eula_from_menu/scee-fr.txt".
				licensePath = new File("app_eula_from_menu", langRegion);
				return licensePath.getPath();
			} else {
				return null;
			}
		} catch (IOException e) {
			return null;
		}
	}

	private static String resolveLaunchEulaPath(Context context,
			String country, String language) {
		File licensePath = null;
		AssetManager assetManager = context.getAssets();
		String[] fileList = null;
		String psLaunch = null;
		String langCountry = null;
		try {
			fileList = assetManager.list("app_eula_on_launch");

			// The fallback order is language-country, then language, then "en.txt". For example,
			// "fr" and "FR" try "fr-FR.txt", then "fr.txt", then "en.txt". Each assignment inside
			// the conditions sets the next candidate name.
			psLaunch = MessageFormat.format("{0}-{1}.txt", language, country);
			if (containsAsset(fileList, psLaunch)) {
				langCountry = psLaunch;
			}
			if (langCountry == null
					&& (psLaunch = MessageFormat.format("{0}.txt", language)) != null
					&& containsAsset(fileList, psLaunch)) {
				langCountry = psLaunch;
			}
			if (langCountry == null
					&& (psLaunch = "en.txt") != null
					&& containsAsset(fileList, psLaunch)) {
				langCountry = psLaunch;
			}
			if (langCountry != null) {
				licensePath = new File("app_eula_on_launch", langCountry);
				return licensePath.getPath();
			} else {
				return null;
			}
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Does an exact, case-sensitive linear search; fileList must not be null.
	 */
	private static boolean containsAsset(String[] fileList, String fileName) {
		boolean findFlag = false;
		for (int i = 0; i < fileList.length; i++) {
			if (fileName.equals(fileList[i])) {
				findFlag = true;
				break;
			}
		}
		return findFlag;
	}

	/**
	 * Checks the license agreement against the installed version code and
	 * stores that version code when no new agreement is needed.
	 * 
	 * @return false if the license has to be agreed again.
	 */
	public static boolean isLicenseAgreed(Context context) {
		final int NEW_LICENSE_BORDER = 1170;
		final String LICENSE_AGREE = "psm_license_agree";
		final String LICENSE_AGREE_VERSION = "psm_license_agree_version_code";

		// Because this is constant true, the version check below always runs.
		final boolean involveOldLicense = true;
		Context appContext = context.getApplicationContext();
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(appContext);

		if (!pref.getBoolean(LICENSE_AGREE, false)) {
			return false;
		}

		if (involveOldLicense) {
			int newVersion = -1;
			try {
				PackageInfo pInfo = appContext.getPackageManager()
						.getPackageInfo("com.ralverio.psstore",
								PackageManager.GET_META_DATA);
				Logger.markStep();
				newVersion = pInfo.versionCode;
			} catch (PackageManager.NameNotFoundException ex) {
				Logger.markStep();
				// 1150 is not above 1170, so a missing package info skips the re-agreement check
				// and the method returns true.
				newVersion = 1150;
			}
			int agreedVersion = pref.getInt(LICENSE_AGREE_VERSION, 0);
			// For example, if the installed version is 1200, the stored version is 1180 and the
			// region code is 5, then 5 is not greater than 1180. The method stores 1200 and
			// returns true. A null region always returns false.
			if (newVersion > NEW_LICENSE_BORDER) {
				PsRegion devLocale = PsRegion.resolve(appContext);
				if (devLocale == null || devLocale.getCode() > agreedVersion) {
					return false;
				}
				SharedPreferences.Editor prefEditor = pref.edit();
				prefEditor.putInt(LICENSE_AGREE_VERSION, newVersion);
				// commit writes the preference synchronously before the method returns.
				prefEditor.commit();
			}
		}
		return true;
	}

	/**
	 * The same decline listener serves both dialogs 1 and 2, and both listeners hold this
	 * activity.
	 */
	private DialogInterface.OnClickListener dialogClickListener = new ProductLicenseDeclineListener(
			this);

	private DialogInterface.OnCancelListener dialogCancelListener = new ProductLicenseCancelListener(
			this);

	SharedPreferences preferences = null;
	TextView licenseText = null;
	Button agreeButton = null;
	Button disagreeButton = null;

	/** Called when the activity is first created. */
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If the activity is already finishing, the method returns before any view or loader is
		// set up.
		if (isFinishing()) {
			return;
		}
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		String assetPath = null;
		LocaleInfo localeInfo = SignInPreferences.getLastLocale(this);
		if (localeInfo == null) {
			LocaleManager manager = LocaleManager.getInstance();
			Locale locale = manager.getLocale();
			// The locale is pushed back to LocaleManager before it picks the launch asset.
			manager.updateLocale(locale);
			assetPath = resolveLaunchEulaPath(this, locale.getCountry(),
					locale.getLanguage());
		} else {
			// The region is narrowed to int to look up regionCodes. A region outside 1 to 5 leaves
			// assetPath null.
			assetPath = resolveMenuEulaPath(this, (int) SignInPreferences
					.getLastRegion(this), localeInfo.getLanguage());
		}
		setContentView(DensityResourceResolver.resolveResourceId(
				getApplicationContext(), R.layout.product_license));

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		licenseText = (TextView) findViewById(R.id.text_license);
		agreeButton = (Button) findViewById(R.id.btn_license_agree);
		agreeButton.setOnClickListener(new ProductLicenseAgreeListener(this));
		disagreeButton = (Button) findViewById(R.id.btn_license_disagree);
		disagreeButton.setOnClickListener(new ProductLicenseDialogListener(
				this));

		// The command runner is installed before the loader starts, and the loader receives
		// assetPath even when it is null.
		setCommandRunner(createDefaultCommandRunner());
		LicenseAssetLoadTask licenseLoader = new LicenseAssetLoadTask(this,
				assetPath);
		licenseLoader.execute();
	}

	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		Dialog dialog = null;
		// Dialog 1 has a cancel listener and dialog 2 has none. Ids other than 1 and 2 go to the
		// superclass.
		switch (id) {
		case 1:
			dialog = MessageDialogs.showDialog(this, this.dialogClickListener,
					this.dialogCancelListener, getDialogHandler(),
					-2146955206, new Object[0]);
			break;
		case 2:
			dialog = MessageDialogs.showDialog(this, this.dialogClickListener,
					null, getDialogHandler(),
					-2146955199, new Object[0]);
			break;
		default:
			dialog = super.onCreateDialog(id, args);
		}
		return dialog;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For the back key, the superclass is skipped and dialog 1 is shown instead, so back does
		// not run the inherited handling from here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showDialog(1);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
