/*
 * Fetches the list of supported countries for a locale. It creates a new STORE-type session and
 * calls the supported-countries API with the locale from "HpW". The list TLV from the response is
 * converted through ModelUtils into an ArrayList and stored under "csF". No existing session key
 * is needed, so the only required input is a non-empty locale. execute returns 0 on success,
 * otherwise a negative constant or an ErrorConverter code.
 */
package com.draratro.snei.np.android.core.common.nav.task;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.draratro.snei.np.nativeclient.NativeClient;
import com.draratro.snei.np.nativeclient.NativeClientAPI;
import com.draratro.snei.np.nativeclient.NativeClientException;
import com.draratro.snei.np.nativeclient.api.GetSupportedCountries;
import com.draratro.snei.np.nativeclient.exception.HttpResponseException;
import com.draratro.snei.np.nativeclient.exception.NativeInputException;
import com.draratro.snei.np.nativeclient.exception.NativeServerException;
import com.draratro.snei.np.nativeclient.exception.UndefinedServerException;
import com.draratro.snei.np.nativeclient.tlv.ListTLV;
import com.draratro.snei.np.nativeclient.tlv.Tag;

import java.util.ArrayList;

import unnamed.ErrorConverter;
import unnamed.ModelUtils;
import unnamed.NavSession;
import unnamed.NavSessionManager;

/**
 * Gets countries where the service is available.
 */
public class Task_GetSupportedCountries extends TaskBase {

    public Task_GetSupportedCountries(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    protected final int execute(Bundle parameter, Bundle result) {
        String locale = parameter.getString("HpW");
        // Holds the converted response status and later any code set by a falling-through catch.
        // It is still 0 when the list has been stored.
        int errorCode = 0;

        try {
            // Execute API.
            NavSession session = NavSessionManager.getInstance().createSession(NativeClient.ApiType.STORE);
            GetSupportedCountries api = NativeClientAPI.getSupportedCountries(session.getNativeClient(), locale);
            
            // Check cancel
            if (isCancelled()) {
                // The same cancellation code the encrypted-password task returns. The request has
                // already been sent at this point.
                return -2146959358;
            }
            
            // Parse
            errorCode = ErrorConverter.responseBytesToCode(api.getResponse());
            if (errorCode != 0) {
                return errorCode;
            }
            // Prepare result
            ListTLV countryList = (ListTLV) api.getParser().getInstance(Tag.LIST);
            
            // A raw list filled by ModelUtils.addConvertedList. Its elements must be Parcelable
            // for the bundle holding it to be parcelled.
            ArrayList resultList = new ArrayList();
            ModelUtils.addConvertedList(resultList, countryList);
            result.putParcelableArrayList("csF", resultList);
        } catch (NativeInputException e) {
            // The code is stored and reaches the final return, unlike most other catches, which
            // return directly.
            errorCode = ErrorConverter.inputExceptionToCode(e);
        } catch (NativeServerException e) {
            return ErrorConverter.serverExceptionToCode(e);
        } catch (NativeClientException e) {
            return ErrorConverter.nativeClientExceptionToCode(e);
        } catch (UndefinedServerException e) {
            // Should not reach to this line.
            errorCode = -2146959325;
        } catch (HttpResponseException e) {
            return ErrorConverter.httpResponseToCode(e);
        }

        return errorCode;
    }

    @Override
    protected final boolean isValidInput(Bundle parameter) {
        if (parameter == null) {
            return false;
        }
        if (!parameter.containsKey("HpW")) {
            return false;
        }
        String locale = parameter.getString("HpW");
        // A missing key has already failed above, so this rejects only a null or empty locale.
        if (TextUtils.isEmpty(locale)) {
            return false;
        }
        
        return true;
    }
}
