package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * {@link ByteUtils} class provides some byte operation functions.
 */
public final class ByteUtils {
	/**
	 * Convert the low 16 bits of an int to a 2-byte big-endian array.
	 * 
	 * @param value
	 *          an int value
	 * @return a byte array of length 2
	 */
	public static byte[] intToBytes(int value) {
		// Only the low 16 bits are kept: 0x12345 gives {0x23, 0x45}, and 7 gives {0x00, 0x07}.
		int loop = 2;
		byte[] bytes = new byte[loop];
		for (int i = 0; loop > 0; i++) {
			byte b = (byte) ((value >> (--loop) * 8) & 0xFF);
			bytes[i] = b; // big endian
		}
		return bytes;
	}

	/**
	 * Pad the byte array with space characters
	 * 
	 * @param input
	 *          an input string
	 * @param length
	 *          the length of the output byte array
	 * @return a byte array representing the input string, having a given length
	 *         and padded with space characters
	 */
	public static byte[] padString(String input, int length) {
		return padStringWith(input, length, new byte[] { Byte.parseByte("32") });
	}

	/**
	 * Pad the byte array with specified characters
	 * 
	 * @param input
	 *          an input string
	 * @param length
	 *          the length of the output byte array
	 * @param padChar
	 *          an array of the pad characters
	 * @return a byte array representing the input string, having a given length
	 *         and padded with specified characters
	 */
	public static byte[] padStringWith(String input, int length, byte[] padChar) {
		// Uses the platform default charset.
		byte[] inputBytes = input.getBytes();

		// Create a buffer of desired length
		ByteBuffer buf = ByteBuffer.allocate(length);

		// Over-long input keeps its tail: 18 characters cut to 15 keep the last 15.
		if (inputBytes.length >= length) {
			// If input already large enough, keep only the last bytes
			buf.put(inputBytes, (inputBytes.length - length), length);
		} else {
			// If not long enough, add padding chars at end
			buf.put(inputBytes);

			int length2 = length - inputBytes.length;
			// With a multi-byte pad, the position moves back by the remainder so whole pad copies
			// end exactly at length. For example, 5 free bytes and a 2-byte pad back up 1 byte and
			// write 3 copies.
			int mod = (length2 % padChar.length);

			if (0 < mod) {
				try {
					((Buffer) buf).position((buf.position() - mod));
				}
				catch (IllegalArgumentException e) {
				}
			}

			for (int i = 0, padLen = padChar.length; i < length2; i += padLen) {
				buf.put(padChar);
			}
		}

		// Heap buffers always have an array, so the result is length bytes long.
		return buf.hasArray() ? buf.array() : null;
	}
}
