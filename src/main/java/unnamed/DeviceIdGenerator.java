package unnamed;

import android.content.Context;

/**
 * Subclasses supply the raw bytes; this class adds an 8-byte header and hex-encodes the result.
 */
public abstract class DeviceIdGenerator {
	protected Context context = null;

	protected int idType = 0;

	protected int idVersion = 0;

	public DeviceIdGenerator(Context context, int idType, int idVersion) {
		this.context = context;
		this.idType = idType;
		this.idVersion = idVersion;
	}

	/**
	 * Method to generate hex value
	 * 
	 * @return a string representing the hex value, or an empty string if no
	 *         raw id could be built
	 */
	public final String computeHexId() {
		// Null from the subclass yields an empty string, never a partial id.
		byte[] rawIdBytes = buildRawBytes();
		byte[] idBytes = null;

		if (rawIdBytes == null) {
			idBytes = null;

		} else {
			// Create byte array from Reserved, IdType, IdVersion, IdDataLength and
			// RawIdBytes
			byte[] reserved = ByteUtils.intToBytes(0);
			byte[] type = ByteUtils.intToBytes(idType);
			byte[] version = ByteUtils.intToBytes(idVersion);
			// The length field counts bits: 37 raw bytes give 296. Values are kept to 16 bits, so
			// raw data must stay under 8192 bytes.
			byte[] len = ByteUtils.intToBytes(8 * rawIdBytes.length);

			// 2+2+2+2 header bytes plus 37 raw bytes make 45 bytes, which encode to 90 hex
			// characters.
			byte[] block = new byte[reserved.length + type.length
				+ version.length + len.length + rawIdBytes.length];

			int offset = 0;

			System.arraycopy(reserved, 0, block, offset, reserved.length);
			offset += reserved.length;

			System.arraycopy(type, 0, block, offset, type.length);
			offset += type.length;

			System.arraycopy(version, 0, block, offset, version.length);
			offset += version.length;

			System.arraycopy(len, 0, block, offset, len.length);
			offset += len.length;

			System.arraycopy(rawIdBytes, 0, block, offset, rawIdBytes.length);

			idBytes = block;
		}

		if (idBytes != null) {
			// Convert to hex value
			StringBuffer hex = new StringBuffer();
			for (byte b : idBytes) {
				// %02x prints negative bytes as two digits, so every byte gives exactly two
				// characters.
				hex.append(String.format("%02x", b));
			}
			return hex.toString();

		} else {
			return "";
		}
	}

	abstract byte[] buildRawBytes();

}
