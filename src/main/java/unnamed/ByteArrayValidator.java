package unnamed;

/**
 * {@link ByteArrayValidator} is the callback interface that validates a byte
 * array.
 */
public interface ByteArrayValidator {
	/**
	 * This method validates the given data.
	 * 
	 * @param bytesToBeVerified
	 *          The byte array to be verified
	 * @return Verification result. If true, got success, otherwise fail.
	 */
	public boolean validate(byte[] bytesToBeVerified);
}
