/*
 * Swaps a resource id for a sibling resource whose name adds the suffix _ds, only when
 * DensityUtil.isTablet() is true; otherwise, or if no such sibling exists, the original id comes
 * back.
 */
package com.ralverio.psstore.util;

import android.content.Context;
import android.content.res.Resources;

public class DensityResourceResolver {
    private static final String TAG = DensityResourceResolver.class.getSimpleName();

    public static int resolveResourceId(Context context, int id) {
        int resolvedid = id;
        final String DENSITY_SUFFIX = "_ds";
        if (DensityUtil.isTablet()) {
            Resources res = context.getResources();
            String resourceName = res.getResourceName(id);
            // getResourceName gives the full package:type/entry name, so null type and package
            // still resolve; a result of 0 means no such resource.
            int resolvedResId = res.getIdentifier(resourceName + DENSITY_SUFFIX, null, null);
            if (resolvedResId == 0) {
                Logger.markStep();
            } else {
                Logger.markStep();
                resolvedid = resolvedResId;
            }
        }
        return resolvedid;
    }
}
