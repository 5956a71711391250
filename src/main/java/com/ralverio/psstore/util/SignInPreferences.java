/*
 * Keeps details of the last sign-in in the default shared preferences so they can be read back
 * later. saveSignInInfo gathers the session locale and the store session's account id, region,
 * date format and GMT offset. writeSignInPrefs stores or removes each key, and the getters read
 * the same keys with fallbacks. The account id is stored only in the form produced by
 * AccountUtil.encryptCredential and is read back through decryptCredential.
 */
package com.ralverio.psstore.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.draratro.snei.np.android.core.common.nav.model.AccountInfo;
import com.draratro.snei.np.android.core.common.nav.model.SessionInfo;

import unnamed.AccountUtil;
import unnamed.NavServiceManager2;
import unnamed.ServiceType;

public final class SignInPreferences {

	public static void saveSignInInfo(Context context) {
		LocaleInfo sessionRegion = LocaleManager.getSessionRegion();
		
		// Without a session these defaults are written: id 0 removes the stored id, region 0 is
		// stored, and the null date format and offset remove their keys. A guest session keeps id
		// 0 but still supplies region, date format and offset.
		long accountId = 0;
		long region = 0;
		Long dateForamt = null;
		Long gmtOffset = null;
		
		NavServiceManager2 nav = NavServiceManager2.getInstance();
		SessionInfo sessionInfo = nav.getSession(ServiceType.STORE.ordinal());
		if (sessionInfo != null) {
			if (!sessionInfo.getGuest()) {
				AccountInfo accountInfo = sessionInfo.getAccount();
				if (accountInfo != null) {
					accountId = accountInfo.getAccountId();
				}
			}
			region = sessionInfo.getFlowControl().getRegion();
			dateForamt = sessionInfo.getFlowControl().getDateFormat();
			gmtOffset = sessionInfo.getFlowControl().getGmtOffset();
		}
		
		writeSignInPrefs(context, accountId, sessionRegion, region, dateForamt, gmtOffset);
	}
	
	public static void writeSignInPrefs(Context context, long accountId, LocaleInfo sessionRegion, long region, Long dateFormat, Long gmdOffset) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		
		// Each value is either written or has its key removed, so values from an earlier sign-in
		// don't linger. Region is the exception: -1 leaves the stored value untouched.
		if (sessionRegion == null) {
			editor.remove("last_signin_account_country");
			editor.remove("last_signin_account_language");
		} else {
			editor.putString("last_signin_account_country", sessionRegion.getCountry());
			editor.putString("last_signin_account_language", sessionRegion.getLanguage());
		}
		
		if (region != -1) {
			editor.putLong("last_signin_account_region", region);
		}
		
		if (accountId == 0) {
			editor.remove("last_signin_account_id");
		} else {
			// Stored as the encrypted text of its decimal string, which getFallbackAccountId
			// decrypts and parses back.
			String accountIdAsText = String.valueOf(accountId);
			String encryptedAcountId = AccountUtil.encryptCredential(context, accountIdAsText);
			editor.putString("last_signin_account_id", encryptedAcountId);
		}
		
		if (dateFormat == null) {
			editor.remove("last_signin_date_format");
		} else {
			editor.putLong("last_signin_date_format", dateFormat.longValue());
		}
		
		if (gmdOffset == null) {
            editor.remove("last_signin_gmt_offset");
        } else {
            editor.putLong("last_signin_gmt_offset", gmdOffset.longValue());
        }
		
		// commit writes synchronously on the calling thread, and its success result is not
		// checked.
		editor.commit();
	}
	
	/**
	 * The account id saved at the last sign-in, or 0 when none is saved or it can't be read.
	 */
	public static long getFallbackAccountId(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		String encrypted = preferences.getString("last_signin_account_id", null);
		long id = 0L;
		if (encrypted != null) {
			try {
				// Any decrypted text that isn't a decimal long gives 0 instead of an exception.
				id = Long.parseLong(AccountUtil.decryptCredential(context, encrypted));
			} catch (NumberFormatException e) {
				id = 0L;
			}
		}
		return id;
	}
	
	public static long getLastRegion(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		
		// Falls back to 2 when no region has ever been written.
		long region = preferences.getLong("last_signin_account_region", 2L);
		return region;
	}
	
	public static LocaleInfo getLastLocale(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Null when no sign-in has saved a locale yet.
		String country = preferences.getString("last_signin_account_country", null);
		String language = preferences.getString("last_signin_account_language", null);
		LocaleInfo locale = null;
		// A locale is built only when both parts exist; writeSignInPrefs writes or removes them
		// together.
		if (country != null && language != null) {
			locale = new LocaleInfo(language, country);
		}
		return locale;
	}
	
}
