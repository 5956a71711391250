package unnamed;

import android.content.Context;

/**
 * {@link DeviceIdentifiers} class provides interfaces to get identifiers of
 * device.
 */
public final class DeviceIdentifiers {
	/**
	 * Get sedg device id
	 * 
	 * @param context
	 *          the Android OS context
	 * @return the sedg device id
	 */
	public static String getSedgDeviceId(Context context) {
		// Type-5 identifier; returns an empty string when no raw id can be built.
		SimpleDeviceIdGenerator generator = new SimpleDeviceIdGenerator(context);
		return generator.computeHexId();
	}

	/**
	 * Get nsadg device id
	 * 
	 * @param context
	 *          the Android OS context
	 * @return the nsadg device id
	 */
	public static String getNsadgDeviceId(Context context) {
		// Type-7 identifier, which includes the manufacturer; returns an empty string when no raw
		// id can be built.
		PhoneDeviceIdGenerator generator = new PhoneDeviceIdGenerator(context);
		return generator.computeHexId();
	}

	/**
	 * Get Marlin Version
	 * 
	 * @param context
	 *          the Android OS context
	 * @return the Marlin version
	 */
	public static String getMarlinDeviceId(Context context) {
		// Returns a plug-in version string rather than a device id; it is empty when the plug-in
		// is absent.
		MarlinVersionReader reader = new MarlinVersionReader(context);
		return reader.getMarlinVersion();
	}
}
