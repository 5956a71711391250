package unnamed;

import android.content.Context;
import android.drm.DrmManagerClient;

public final class MarlinVersionReader {
	private final static String MARLIN_BB_PLUG_IN = "Marlin BB plug-in/";

	private Context context = null;

	/**
	 * Constructor
	 * 
	 * @param context
	 *          os context
	 */
	public MarlinVersionReader(Context context) {
		this.context = context;
	}

	/**
	 * Get the version of the Marlin BB DRM plug-in
	 * 
	 * @return the version text, or an empty string if the plug-in is not found
	 */
	public final String getMarlinVersion() {
		// A plug-in is matched by its name prefix; the remainder of the engine string is the
		// version.
		DrmManagerClient drmManager = new DrmManagerClient(this.context);
		String[] drmEngines = drmManager.getAvailableDrmEngines();
		int length = drmEngines.length;

		for (int i = 0; i < length; i++) {
			if (drmEngines[i].startsWith(MARLIN_BB_PLUG_IN)) {
				// An engine named exactly the prefix has no version text and is skipped.
				if (drmEngines[i].length() > MARLIN_BB_PLUG_IN.length()) {
					return drmEngines[i].substring(MARLIN_BB_PLUG_IN.length());
				}
			}
		}

		return "";
	}
}
