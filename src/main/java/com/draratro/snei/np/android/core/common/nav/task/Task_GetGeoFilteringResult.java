/*
 * Checks a status per store type for one id and reports which types answered 200.
 * CdnStatusChecker.matchStoreTypes expands the "mbI" mask into store types, and each one is
 * checked with the id from "B8o". Every status is recorded in a map, and types that answered 200
 * are OR-ed into a mask. The mask goes under "oWM" and the map under "EDX". A negative status ends
 * the loop and becomes the return value.
 */
package com.draratro.snei.np.android.core.common.nav.task;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Set;

import unnamed.CdnStatusChecker;

public class Task_GetGeoFilteringResult extends TaskBase {

    public Task_GetGeoFilteringResult(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    protected final int execute(Bundle parameter, Bundle result) {
        int errorCode = 0;
        String npId = parameter.getString("B8o");
        int storeTypes = parameter.getInt("mbI");
        
        HashMap<Integer, Integer> statusMap = new HashMap<Integer, Integer>();
        // Built by OR-ing each store type that answered 200. For example, if types 1 and 4 answer
        // 200 and type 2 answers 404, the mask becomes 1 | 4 = 5 and the map holds {1=200, 2=404,
        // 4=200}.
        int validStoreTypes = 0;
        try {
            for (int storeType : (Set<Integer>) CdnStatusChecker.matchStoreTypes(storeTypes)) {
                int statusCode = CdnStatusChecker.checkStatus(storeType, npId);
                // A negative status stops the loop before it is put in the map, so the map holds
                // only the types checked before it.
                if (statusCode < 0) {
                    errorCode = statusCode;
                    break;
                }
                if (statusCode == 200) {
                    validStoreTypes |= storeType;
                }
                statusMap.put(storeType, statusCode);
            }
        } catch (Throwable e) {
            result.putInt("oWM", validStoreTypes);
            result.putSerializable("EDX", statusMap);
            throw e;
        }

        // The results are only published when no check failed.
        if (errorCode == 0) {
            result.putInt("oWM", validStoreTypes);
            result.putSerializable("EDX", statusMap);
        }
        return errorCode;
    }

    @Override
    protected final boolean isValidInput(Bundle parameter) {
        if (parameter == null) {
            return false;
        }
        
        if (!parameter.containsKey("mbI") || !parameter.containsKey("B8o")) {
            return false;
        }
        int storeTypes = parameter.getInt("mbI");
        // A zero mask is rejected outright.
        if (storeTypes == 0) {
            return false;
        }
        
        String npId = parameter.getString("B8o");
        if (TextUtils.isEmpty(npId)) {
            return false;
        }

        return true;
    }

}
