/*
 * Builds the raw bytes that DeviceIdGenerator.computeHexId wraps with its header: a 15-byte
 * identifier, a colon, a 10-byte manufacturer, a colon and a 10-byte device name, 37 bytes in all.
 * The identifier is the telephony id when its length fits the phone type, otherwise a Wi-Fi MAC
 * reduced to exactly 12 hex characters, otherwise the unchecked telephony id. With no identifier
 * at all, or a buffer not filled exactly, it returns null and computeHexId yields an empty string.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.nio.ByteBuffer;

/**
 * {@link PhoneDeviceIdGenerator} class generate hex value for the phoneDevice
 * id.
 */
public final class PhoneDeviceIdGenerator extends DeviceIdGenerator {
	private static final String TAG = "Nsadg";

	public PhoneDeviceIdGenerator(Context context) {
		// Type 7 and version 2 are the values computeHexId writes into the header in front of
		// these bytes.
		super(context, 7, 2);
	}

	/**
	 * Create the binary representation of the nsadg ID to be hashed
	 * 
	 * @return the byte array containing the information to be hashed
	 */
	@Override
	protected final byte[] buildRawBytes() {
		TelephonyManager telephonyManager = (TelephonyManager) context
			.getSystemService(Context.TELEPHONY_SERVICE);
		int phoneType = (telephonyManager != null)
			? telephonyManager.getPhoneType()
			: TelephonyManager.PHONE_TYPE_NONE;

		String deviceIdentifier = "";
		if ((phoneType == TelephonyManager.PHONE_TYPE_GSM)
			|| (phoneType == TelephonyManager.PHONE_TYPE_CDMA)) {
			String telephonyId = telephonyManager.getDeviceId();
			deviceIdentifier = TextUtils.isEmpty(telephonyId)
				? ""
				: telephonyId;
			// IMEI has 15 digits, MEID has 14
			if (!(((phoneType == TelephonyManager.PHONE_TYPE_GSM) && deviceIdentifier
				.length() == 15) || ((phoneType == TelephonyManager.PHONE_TYPE_CDMA) && deviceIdentifier
				.length() == 14))) {
				deviceIdentifier = "";
			}
		}

		if (TextUtils.isEmpty(deviceIdentifier)) {
			WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);

			if (wifiManager != null) {
				String macAddress = wifiManager.getConnectionInfo()
					.getMacAddress();
				if (!TextUtils.isEmpty(macAddress)) {
					// The character class removes everything that is not a hex digit, so a
					// colon-separated six-pair form shrinks to 12 characters and passes the check
					// below.
					String resultString = macAddress.replaceAll(
						"[^A-Fa-f[0-9]]", "");
					if (resultString.length() == 12) {
						deviceIdentifier = resultString;
					}
				}
			}
		}

		if (TextUtils.isEmpty(deviceIdentifier) && (telephonyManager != null)) {
			// This last fallback takes the telephony id whatever its length; padStringWith later
			// keeps only its last 15 bytes or pads it with 'X'.
			deviceIdentifier = telephonyManager.getDeviceId();
		}

		if (TextUtils.isEmpty(deviceIdentifier)) {
			Log.d(TAG, "failed to complete determination step1");
			return null;
		}

		// With a one-byte pad, a 12-character identifier becomes those 12 bytes followed by three
		// 'X' bytes.
		char paddingCharNSADG = 'X';

		// Pad the IdentifyValue with paddingCharNSADG
		byte[] deviceId = ByteUtils.padStringWith(deviceIdentifier,
			15,
			String.valueOf(paddingCharNSADG).getBytes());

		// manufacturer
		byte[] manufacturer;
		// An empty manufacturer becomes "Unknown" plus three spaces; names longer than 10 bytes
		// keep only their last 10.
		if (TextUtils.isEmpty(Build.MANUFACTURER)) {
			manufacturer = ByteUtils.padString("Unknown",
				10);
		} else {
			manufacturer = ByteUtils.padString(Build.MANUFACTURER,
				10);
		}

		// product
		byte[] product;
		if (TextUtils.isEmpty(Build.DEVICE)) {
			product = ByteUtils.padString("Unknown",
				10);
		} else {
			product = ByteUtils.padString(Build.DEVICE,
				10);
		}

		// Create byte array of IdentifyValue, manufacturer and product,
		// separated by colons
		ByteBuffer buf = ByteBuffer.allocate(37);
		buf.put(deviceId);
		buf.put((byte) ':');
		buf.put(manufacturer);
		buf.put((byte) ':');
		buf.put(product);

		byte[] result;

		// 15 + 1 + 10 + 1 + 10 = 37 bytes, and 37 × 8 = 296, so this accepts only a buffer filled
		// to its full capacity.
		if (!(buf.hasArray() && (buf.position() * 8) == 296)) {
			Log.d(TAG, "failed to complete determination step2");
			result = null;
		} else {
			result = buf.array();
		}

		return result;
	}

}
