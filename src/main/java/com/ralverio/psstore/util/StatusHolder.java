/*
 * Mutable error code passed into calls that report failure through it. 0, the initial value, means
 * no error.
 */
package com.ralverio.psstore.util;

public final class StatusHolder {
	
	private int errorCode;
	
	public final int getErrorCode() {
		return this.errorCode;
	}
	
	public final void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
	
	public StatusHolder() {
		this.errorCode = 0;
	}
}
