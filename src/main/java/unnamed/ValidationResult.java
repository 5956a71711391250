/*
 * Immutable pair of a validity flag and an error code, built by PsmDrmManager.checkLicense from
 * the client's results.
 */
package unnamed;

public final class ValidationResult {
	private final boolean valid;

	private final int errorCode;

	ValidationResult(boolean valid, int errorCode) {
		this.valid = valid;
		this.errorCode = errorCode;
	}

	public final boolean getValid() {
		return valid;
	}

	public final int getErrorCode() {
		return errorCode;
	}
}
