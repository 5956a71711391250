/*
 * Turns a raw fetch result for the device list into one that DeviceLinkCallback can use. Transport
 * errors become a result with a mapped code and no data. A body that fails signature verification
 * gets its own code, and a verified body is parsed into DeviceEntry objects. The data field is
 * read as a byte array only when the error type is 0.
 */
package com.ralverio.psstore.ui.command.sequence.home;

import android.content.Context;

import com.ralverio.psstore.util.FetchResultBase;
import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.ResultProcessor;
import com.ralverio.psstore.util.SignatureVerifier;

import java.util.List;

final class DeviceListResponseFilter implements ResultProcessor {
    final Context context;

    DeviceListResponseFilter(Context context) {
        this.context = context;
    }

    @Override
    public final FetchResultBase process(FetchResultBase fetchResultBase) {
        int errorKind = fetchResultBase.getErrorType();
        int errorCode;
        if (errorKind != 0) {
            errorKind = fetchResultBase.getErrorType();
            fetchResultBase.getResultCode();
            switch (errorKind) {
                case 1:
                    errorCode = -2146955117;
                break;
                case 2:
                    errorCode = -2146955118;
                break;
                case 3:
                    errorCode = -2146955113;
                    break;
                case 4:
                    errorCode = -2146955112;
                    break;
                case 5:
                    // Example: status 404 gives -2146955115, 503 gives -2146955116, and 400 or any
                    // other status below 500 gives -2146955114.
                    int statusCode = fetchResultBase.getHttpStatus();
                if (statusCode == 404) {
                    errorCode = -2146955115;
                } else if (statusCode >= 500) {
                    errorCode = -2146955116;
                } else {
                    errorCode = -2146955114;
                }
                break;

                // Error types outside 1 to 5 share one fallback code.
                default:
                    errorCode = -2146955241;
                    break;
            }

            return new FetchResultBase(errorKind, fetchResultBase.getHttpStatus(), errorCode, null);
        } else {
            byte[] data = (byte[])fetchResultBase.getData();
            // A failed check returns before parsing, so the XML parser never receives unverified
            // bytes.
            if (!SignatureVerifier.verifyBytes(this.context, data)) {
                int errorCode1 = -2146955111;
                String tag = DeviceListCommand.tag;
                Object[] params = new Object[]{errorCode1};
                Logger.markStep();
                return new FetchResultBase(0, fetchResultBase.getHttpStatus(), errorCode1, null);
            } else {
                DeviceTypeXmlParser parser = new DeviceTypeXmlParser();
                List devices = parser.parse(data);
                // A null list means parsing failed, so the parser's own error code is passed on;
                // an empty list still succeeds with code 0.
                if (devices == null) {
                    return new FetchResultBase(0, fetchResultBase.getHttpStatus(), parser.getErrorCode(), null);
                } else {
                    return new FetchResultBase(0, fetchResultBase.getHttpStatus(), 0, devices);
                }
            }
        }
    }
}
