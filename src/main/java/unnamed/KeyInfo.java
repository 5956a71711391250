/*
 * Immutable pair of two ints taken from the key client's result holder; only keyValue has a
 * getter.
 */
package unnamed;

public final class KeyInfo {
	private final int keyId;

	private final int keyValue;

	KeyInfo(int keyId, int keyValue) {
		this.keyId = keyId;
		this.keyValue = keyValue;
	}

	public final int getKeyValue() {
		return keyValue;
	}
}
