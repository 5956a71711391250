/*
 * ResultProcessor for downloaded license packages. On a successful fetch it passes the bytes to
 * DrmInstPsm to fill a ResignInfo; on a failed fetch it maps the loader's error type to a result
 * code. The HTTP status is copied into every result.
 */
package com.ralverio.psstore.util;

import com.ralverio.drmInstPsmJni.DrmInstPsm;
import com.ralverio.drmInstPsmJni.ResignInfo;

final class DrmInstallCallback implements ResultProcessor {

    @Override
    public final FetchResultBase process (FetchResultBase result)
    {
        FetchResultBase ret ;
        if (result.getErrorType() == 0)
        {
            ResignInfo retResignInfo = new ResignInfo();
            DrmInstPsm drmInst = new DrmInstPsm ();
            int extractResult = drmInst.a (retResignInfo, (byte[]) result.getData());

            // A nonzero return from DrmInstPsm becomes error type 100 with code -2146955121 and no
            // data.
            if (extractResult != 0)
            {
                ret= new FetchResultBase(100, result.getHttpStatus(), -2146955121, null);
            }
            else
            {
                ret = new FetchResultBase(0, result.getHttpStatus(), 0, retResignInfo);
            }
        }
        else
        {
            int errorType = result.getErrorType();
            result.getResultCode();

            // Map the loader's error type to a result code
            int toResultCode;
            switch (errorType) {
                case 1:
                    toResultCode = -2146955127;
                    break;
                case 2:
                    toResultCode = -2146955128;
                    break;
                case 3:
                    toResultCode = -2146955123;
                    break;
                case 4:
                    toResultCode = -2146955122;
                    break;
                // Type 5 is split by HTTP status: 404 gives -2146955125, 503 gives -2146955126 and
                // 403 gives -2146955124.
                case 5:
                    int resultCode = result.getHttpStatus();
                    if (resultCode == 404) {
                        toResultCode = -2146955125;
                    } else if (resultCode >= 500) {
                        toResultCode = -2146955126;
                    } else {
                        toResultCode = -2146955124;
                    }
                    break;
                // Any other error type falls back to -2146955241, and the original error type is
                // still kept in the result.
                default:
                    toResultCode = -2146955241;
                    break;
            }

            ret = new FetchResultBase( errorType, result.getHttpStatus(), toResultCode, null);
        }
        return ret;
    }
}
