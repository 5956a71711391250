package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.nio.ByteBuffer;

/**
 * {@link SimpleDeviceIdGenerator} class generate hex value for the device id.
 */
public final class SimpleDeviceIdGenerator extends DeviceIdGenerator {
	private static final String TAG = "Sedg";

	public SimpleDeviceIdGenerator(Context context) {
		// idType 5 and idVersion 100 go into the header written by computeHexId.
		super(context, 5, 100);
	}

	/**
	 * Create the binary representation of the simple device ID to be hashed
	 * 
	 * @return the byte array containing the information to be hashed
	 */
	@Override
	protected final byte[] buildRawBytes() {
		TelephonyManager telephonyManager = (TelephonyManager) context
			.getSystemService(Context.TELEPHONY_SERVICE);
		int phoneType =(telephonyManager != null)
			? telephonyManager.getPhoneType()
			: TelephonyManager.PHONE_TYPE_NONE;

		String deviceIdentifier = "";
		// Same telephony length rule as the phone generator: 15 digits for GSM, 14 for CDMA.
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
					// Unlike the phone generator, the Wi-Fi address is used as returned,
					// separators included. Padding keeps only its last 15 bytes.
					deviceIdentifier = macAddress;
				}
			}
		}

		// Last resort: the telephony id is taken with no length check.
		if (TextUtils.isEmpty(deviceIdentifier) && (telephonyManager != null)) {
			deviceIdentifier = telephonyManager.getDeviceId();
		}

		if (TextUtils.isEmpty(deviceIdentifier)) {
			Log.d(TAG, "failed to complete determination step1");
			return null;
		}

		char paddingCharSEDG = 'X';

		// Pad the IdentifyValue with paddingCharSEDG
		byte[] deviceId = ByteUtils.padStringWith(deviceIdentifier,
			15,
			String.valueOf(paddingCharSEDG).getBytes());

		// product
		byte[] product = ByteUtils.padString(Build.DEVICE,
			21);

		// Create byte array of IdentifyValue and product, separated by a colon
		ByteBuffer buf = ByteBuffer.allocate(37);
		buf.put(deviceId);
		buf.put((byte) ':');
		buf.put(product);

		byte[] result;

		// Anything other than 296 bits (37 bytes) written makes the id fail.
		if (!(buf.hasArray() && (buf.position() * 8) == 296)) {
			Log.d(TAG, "failed to complete determination step2");
			result = null;
		} else {
			result = buf.array();
		}

		return result;
	}

}
