package unnamed;

import android.util.Log;

/**
 * Notes a TLV value that ModelUtils could not turn into a model (no parser or converter
 * registered for its type, or the converter gave nothing back).
 */
final class ConversionLog {
    private static final String TAG = "ModelUtils";

    static void reportMissing() {
        // Only records that some value went unconverted; no detail of the value is logged.
        Log.w(TAG, "no model for TLV value");
    }
}
