/*
 * A serializable holder for one account value plus a flag that records whether the value was
 * changed. AccountInfo keeps these holders in its maps and serializes them whole, so every stored
 * value must itself be serializable.
 */
package com.draratro.snei.np.android.account;

import java.io.Serializable;

public final class AccountInfo$Property implements Serializable {
	/**
	 * A fixed stream id keeps strings written earlier readable by restoreFrom; changing it makes
	 * those strings fail to deserialize.
	 */
	private static final long serialVersionUID = -5338658157615154763L;

	public boolean mModified;

	private Object mValue;

	public AccountInfo$Property() {
		set(null, false);
	}

	public AccountInfo$Property(Object value, boolean modified) {
		set(value, modified);
	}

	/**
	 * Builds a new holder that shares the same value object and modified flag as the given one.
	 */
	public static AccountInfo$Property create(AccountInfo$Property property) {
		return new AccountInfo$Property(property.getValue(), property.isModified());
	}

	public static AccountInfo$Property create(Object value, boolean modified) {
		return new AccountInfo$Property(value, modified);
	}

	public final Object getValue() {
		return this.mValue;
	}

	public final boolean isModified() {
		return this.mModified;
	}

	public final void modify(Object value) {
		set(value, true);
	}

	/**
	 * Two nulls are equal, and a null never equals a non-null. Otherwise both values must be a
	 * Number, String, Character or Boolean and pass equals, so Integer 1 against Long 1 gives
	 * false because the boxed classes differ. Any other type gives false, even for the same
	 * object.
	 */
	public final boolean propertyEquals(AccountInfo$Property p) {
		if (p == null)
			return false;
		Object otherValue = p.getValue();
		if ((otherValue == null) || (this.mValue == null))
			return (otherValue == null) && (this.mValue == null);
		try {
			if ((this.mValue instanceof Number) && ((otherValue instanceof Number)))
				return ((Number) this.mValue).equals(otherValue);
		} catch (ClassCastException e) {
			return false;
		}

		if ((this.mValue instanceof String) && ((otherValue instanceof String)))
			return ((String) this.mValue).equals(otherValue);
		if ((this.mValue instanceof Character) && ((otherValue instanceof Character)))
			return ((Character) this.mValue).equals(otherValue);
		if ((this.mValue instanceof Boolean) && ((otherValue instanceof Boolean)))
			return ((Boolean) this.mValue).equals(otherValue);
		if ((this.mValue instanceof Void) && ((otherValue instanceof Void)))
			return true;

		return false;
	}

	public final void set(Object value, boolean modified) {
		this.mValue = value;
		this.mModified = modified;
	}

	public final void setModified(boolean modified) {
		this.mModified = modified;
	}

	public final void setValue(Object value) {
		this.mValue = value;
	}
}
