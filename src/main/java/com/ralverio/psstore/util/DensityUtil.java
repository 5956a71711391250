/*
 * Reports the screen density bucket and whether the device counts as a tablet, both as static
 * helpers.
 */
package com.ralverio.psstore.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 画面解像度を判定する
 */
public class DensityUtil {
    private static final String logTag = DensityUtil.class.getSimpleName();

    /**
     * 機種の解像度区分名(ldpi/mdpi/hdpi/xhdpi)を取得する
     * 
     * @param context context
     * @return 解像度区分名，該当しない場合は空文字
     */
    public static String getDensityName(Context context) {
        String densityName = "";
        // Only the four listed densities map to a name; any other densityDpi value falls through
        // and leaves the empty string.
        switch (context.getResources().getDisplayMetrics().densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
                densityName = "ldpi";
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                densityName = "mdpi";
                break;
            case DisplayMetrics.DENSITY_HIGH:
                densityName = "hdpi";
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                densityName = "xhdpi";
                break;
        }
        return densityName;
    }

    /**
     * タブレット機か判定する
     * 
     * @return タブレットの場合は true
     */
    public static boolean isTablet() {
        // The device group type comes from DeviceGroupInfo; only the value 2 yields true.
        boolean isTablet = false;
        // 機種情報を取得
        int devType = DeviceGroupInfo.getDeviceGroupType();

        // 2: タブレット
        if (devType == 2) {
            isTablet = true;
        }

        return isTablet;
    }
}
