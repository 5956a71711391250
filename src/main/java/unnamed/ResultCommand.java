/*
 * Base for commands that hand a result back to the activity's caller. buildLicenseResponse
 * prefixes "OK" to license bytes built from the licenseData field, which subclasses fill first.
 * sendResult finishes the activity with RESULT_OK and the bytes, while sendEmptyResult finishes
 * with RESULT_CANCELED and a null payload. Both add the catalog handler's device type.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.ralverio.psstore.licensedata.PssLicenseData;
import com.ralverio.psstore.util.CatalogHandler;
import com.ralverio.psstore.util.EncodingUtils;
import com.ralverio.psstore.util.GlobalState;
import com.ralverio.psstore.util.Logger;

import org.apache.http.util.ByteArrayBuffer;

public abstract class ResultCommand extends BaseDialogCommand {

    /**
     * contentId and licenseData are filled by subclass execute methods before a response is built.
     */
    protected String contentId;
    protected byte[] licenseData;

    public ResultCommand(int dialogId) {
        super(dialogId);
    }

    /**
     * The buffer holds 2 bytes plus the license length; a 100-byte license gives 102 bytes, and a
     * null license gives only the two "OK" bytes.
     */
    protected final byte[] buildLicenseResponse(byte[] transferData) {
        byte[] transferLicenseData = new PssLicenseData().getLicenseData(licenseData, 
                                                                         transferData,
                                                                         getAppActivity());
        int size = 2;
        if (transferLicenseData != null) {
            size += transferLicenseData.length;
        }
        ByteArrayBuffer result = new ByteArrayBuffer(size);
        result.append(EncodingUtils.stringToBytes("OK"), 0, 2);
        if (transferLicenseData != null) {
            result.append(transferLicenseData, 0, transferLicenseData.length);
        }
        return result.buffer();
    }

    private static final String logTag5 = ResultCommand.class.getSimpleName();

    /**
     * Returns null when GlobalState has no catalog handler.
     */
    private static String getDeviceType() {
        String deviceType = null;
        CatalogHandler handler = GlobalState.getCatalogHandler();
        if (handler != null) {
            deviceType = handler.getDeviceType();
        }
        Logger.markStep();
        return deviceType;
    }

    public final void sendResult(byte[] resultData) {
        Intent intent = new Intent();
        intent.putExtra("result_data", resultData);
        intent.putExtra("device_type", getDeviceType());
        getAppActivity().finishWithResult(Activity.RESULT_OK, intent);
    }

    public final void sendEmptyResult() {
        Intent intent = new Intent();
        intent.putExtra("result_data", (byte[])null);
        intent.putExtra("device_type", getDeviceType());
        getAppActivity().finishWithResult(Activity.RESULT_CANCELED, intent);
    }
}
