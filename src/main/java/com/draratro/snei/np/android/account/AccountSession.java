package com.draratro.snei.np.android.account;

/**
 * Saved sign-in of a full account: credentials, auto sign-in choice, locale and the account data
 * the server returned at sign-in. Kept in the account service in the serialized form of
 * AccountInfo. String getters return "" and integer getters -1 when a key is unset.
 */
public final class AccountSession extends AccountInfo {
	/**
	 * Every persistent key here must also be removed in initPersistent, or a reset session keeps
	 * its old value.
	 */
	private static final String KEY_USERNAME = "username";
	private static final String KEY_PASSWORD = "password";
	private static final String KEY_AUTO_SIGNIN = "autoSignIn";
	private static final String KEY_LOCALE = "locale";
	private static final String KEY_ACCOUNT_ID = "accountId";
	private static final String KEY_ACCOUNT_NAME = "accountName";
	private static final String KEY_LEVEL = "level";
	private static final String KEY_EXPIRY = "expiry";

	public AccountSession() {
	}

	public AccountSession(String username, String password) {
		initialize();
		setUsername(username);
		setPassword(password);
	}

	@Override
	protected final void initPersistent() {
		removePersistent(KEY_USERNAME);
		removePersistent(KEY_PASSWORD);
		removePersistent(KEY_AUTO_SIGNIN);
		removePersistent(KEY_LOCALE);
		removePersistent(KEY_ACCOUNT_ID);
		removePersistent(KEY_ACCOUNT_NAME);
		removePersistent(KEY_LEVEL);
	}

	@Override
	protected final void initTransient() {
		removeTransient(KEY_EXPIRY);
	}

	public final void setUsername(String username) {
		putPersistent(KEY_USERNAME, username);
	}

	public final String getUsername() {
		return (String) getPersistent(KEY_USERNAME, "");
	}

	/**
	 * The id the user signs in with; the same value as the username.
	 */
	public final String getUserId() {
		return getUsername();
	}

	public final void setPassword(String password) {
		putPersistent(KEY_PASSWORD, password);
	}

	public final String getPassword() {
		return (String) getPersistent(KEY_PASSWORD, "");
	}

	/**
	 * The secret sent with the user id to sign in; the saved password.
	 */
	public final String getCredential() {
		return getPassword();
	}

	/**
	 * The id typed at sign-in; the same value as the username.
	 */
	public final void setSignInId(String signInId) {
		setUsername(signInId);
	}

	public final String getSignInId() {
		return getUsername();
	}

	public final void setAutoSignIn(boolean autoSignIn) {
		putPersistent(KEY_AUTO_SIGNIN, Boolean.valueOf(autoSignIn));
	}

	public final boolean isAutoSignIn() {
		// An unset flag reads as false, so a new session never signs in by itself.
		return ((Boolean) getPersistent(KEY_AUTO_SIGNIN, Boolean.FALSE)).booleanValue();
	}

	public final void setLocale(String locale) {
		putPersistent(KEY_LOCALE, locale);
	}

	/**
	 * Stores the account data returned by the server at sign-in.
	 */
	public final void setAccount(String accountId, String accountName, int level, long expiry) {
		putPersistent(KEY_ACCOUNT_ID, accountId);
		putPersistent(KEY_ACCOUNT_NAME, accountName);
		putPersistent(KEY_LEVEL, Integer.valueOf(level));
		// Unlike the other account fields, expiry is stored as a transient value. When it is
		// unset, getExpiry gives 0 rather than -1.
		putTransient(KEY_EXPIRY, Long.valueOf(expiry));
	}

	public final String getAccountId() {
		return (String) getPersistent(KEY_ACCOUNT_ID, "");
	}

	public final String getAccountName() {
		return (String) getPersistent(KEY_ACCOUNT_NAME, "");
	}

	public final int getLevel() {
		// The level reads -1 when unset, so a level of -1 cannot be told apart from no account
		// data.
		return ((Integer) getPersistent(KEY_LEVEL, Integer.valueOf(-1))).intValue();
	}

	public final long getExpiry() {
		return ((Long) getTransient(KEY_EXPIRY, Long.valueOf(0L))).longValue();
	}

	/**
	 * A saved session can sign in by itself only when it holds both a user id and a password.
	 */
	public final boolean isUsable() {
		// Unset values read as "". A session with only a username, or only a password, is
		// therefore not usable.
		return getUsername().length() > 0 && getPassword().length() > 0;
	}
}
