/*
 * Account profile built on AccountInfo. User id, account name, level, type and flags go in the
 * persistent map and an expiry time goes in the transient map, each under a short fixed key. The
 * getters return "" for a missing string and -1 for a missing number.
 */
package com.draratro.snei.np.android.account;

public final class AccountProfile extends AccountInfo {
	public AccountProfile() {
	}

	/**
	 * initialize clears this profile's keys again before the given values are stored;
	 * putPersistent skips a null usrId or accountName.
	 */
	public AccountProfile(String usrId, String accountName, int level, int type, int flags) {
		initialize();
		putPersistent("Se4", usrId);
		putPersistent("K17", accountName);
		setLevel(level);
		setType(type);
		setFlags(flags);
	}

	public final void setLevel(int level) {
		putPersistent("u3P", Integer.valueOf(level));
	}

	public final void setExpiryTime(long time) {
		putTransient("zPf", Long.valueOf(time));
	}

	public final void setType(int type) {
		putPersistent("eMZ", Integer.valueOf(type));
	}

	public final void setExpiry(long time) {
		setExpiryTime(time);
	}

	@Override
	protected final void initPersistent() {
		removePersistent("Se4");
		removePersistent("K17");
		removePersistent("u3P");
		removePersistent("eMZ");
		removePersistent("9Zy");
	}

	public final void setFlags(int flags) {
		putPersistent("9Zy", Integer.valueOf(flags));
	}

	@Override
	protected final void initTransient() {
		removeTransient("zPf");
	}

	public final void setUserId(String userId) {
		putPersistent("Se4", userId);
	}

	public final String getUserId() {
		return (String) getPersistent("Se4", "");
	}

	public final void setAccountName(String userName) {
		putPersistent("K17", userName);
	}

	public final String getAccountName() {
		return (String) getPersistent("K17", "");
	}

	public final int getLevel() {
		// Unboxing relies on the stored value being an Integer; a restored entry of another type
		// throws ClassCastException here.
		return ((Integer) getPersistent("u3P", Integer.valueOf(-1))).intValue();
	}

	public final int getType() {
		return ((Integer) getPersistent("eMZ", Integer.valueOf(-1))).intValue();
	}

	public final int getFlags() {
		return ((Integer) getPersistent("9Zy", Integer.valueOf(-1))).intValue();
	}
}
