/*
 * Classifies the running device once and caches the result as a static DeviceProfile that the
 * static getters read. initDeviceGroup inspects the system shared library names,
 * Build.MANUFACTURER and Build.DEVICE to pick a group, derive the feature flags, and choose the
 * tablet and DUID settings for that group. It must run before any getter, because each getter
 * asserts that the profile exists and otherwise dereferences it directly. Later calls to
 * initDeviceGroup do nothing, so the profile is never rebuilt within the process.
 */
package com.ralverio.psstore.util;

import android.content.Context;
import android.os.Build;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class DeviceGroupInfo {

    private static final String tag = DeviceGroupInfo.class
            .getSimpleName();

    /**
     * Null until initDeviceGroup runs, then written once.
     */
    private static DeviceProfile deviceGroup = null;

    public static int getDeviceGroupType() {
        assert (deviceGroup != null);

        return deviceGroup.deviceGroupType;
    }

    public static void initDeviceGroup(Context context) {
        // Only the first call classifies; after that the cached profile is kept even if a
        // different context is passed.
        if (deviceGroup == null) {
            String[] systemSharedLibrary = context.getPackageManager().getSystemSharedLibraryNames();
            // A set gives constant-time lookups for the repeated library checks below.
            Set<String> systemLibraries = new HashSet<String>(Arrays.asList(systemSharedLibrary));
            
            // The certified library lookup result is ignored; every device takes the certified path
            systemLibraries.contains("com.ralverio.playstationcertified");
            if (true) {
                // Certified developer
                int deviceGroupType;
                // Order matters: the single-tablet library wins over the dual one, and both win
                // over the manufacturer check, so a device listing both libraries becomes S1.
                if (systemLibraries.contains("com.draratro.tablet.single")) {
                    deviceGroupType = DeviceProfile.S1;
                } else if (systemLibraries.contains("com.draratro.tablet.dual")) {
                    deviceGroupType = DeviceProfile.S2;
                } else if (Build.MANUFACTURER.equals("Sony Ericsson")) {
                    deviceGroupType = DeviceProfile.SEMC;
                } else {
                    deviceGroupType = DeviceProfile.GENERIC;
                }

                // True only for the two tablet-library groups, S1 and S2.
                boolean accountManagerRequired = false;
                if (systemLibraries.contains("com.draratro.tablet.single")
                        || systemLibraries.contains("com.draratro.tablet.dual")) {
                    accountManagerRequired = true;
                }

                // Set only when the manufacturer string matches and the device code is one of
                // three. contentSupportedWithoutDeviceList below accepts just the first two of
                // those codes, so txs03 gets this flag but not that one.
                boolean pssPackageInstallerRequired = false;
                if (Build.MANUFACTURER.equals("Sony")) {
                    if (Build.DEVICE.equals("nbx03") || Build.DEVICE.equals("nbx02")
                            || Build.DEVICE.equals("txs03")) {
                        pssPackageInstallerRequired = true;
                    }
                }

                boolean contentSupportedWithoutDeviceList = false;
                if (Build.MANUFACTURER.equals("Sony")) {
                    if (Build.DEVICE.equals("nbx03") || Build.DEVICE.equals("nbx02")) {
                        contentSupportedWithoutDeviceList = true;
                    }
                }

                // S1 and S2 are marked as tablets with MARLIN DUIDs, SEMC gets DUID_SEMC, and any
                // other group is a non-tablet with GENERIC; every branch sets hasCertifiedLib to
                // true.
                switch (deviceGroupType) {
                case DeviceProfile.S1:
                    deviceGroup = new DeviceProfile(deviceGroupType, true,
                                                    DeviceProfile.MARLIN, accountManagerRequired,
                                                    pssPackageInstallerRequired, true,
                                                    contentSupportedWithoutDeviceList);

                    break;
                case DeviceProfile.S2:
                    deviceGroup = new DeviceProfile(deviceGroupType, true,
                                                    DeviceProfile.MARLIN, accountManagerRequired,
                                                    pssPackageInstallerRequired, true,
                                                    contentSupportedWithoutDeviceList);
                    break;
                case DeviceProfile.SEMC:
                    deviceGroup = new DeviceProfile(deviceGroupType, false, DeviceProfile.DUID_SEMC,
                                                    accountManagerRequired,
                                                    pssPackageInstallerRequired, true,
                                                    contentSupportedWithoutDeviceList);
                    break;
                default:
                    deviceGroup = new DeviceProfile(deviceGroupType, false, DeviceProfile.GENERIC,
                                                    accountManagerRequired,
                                                    pssPackageInstallerRequired, true,
                                                    contentSupportedWithoutDeviceList);
                    break;
                }
            } else {
                deviceGroup = new DeviceProfile(DeviceProfile.GENERIC, false, DeviceProfile.GENERIC, false,
                                                false, false, false);
            }

            Logger.markStep();
        }
    }

    public static String getMimeType() {
        assert (deviceGroup != null);

        // The vendor-specific package MIME type is used only when the custom installer flag is
        // set; otherwise it is the standard Android APK type.
        if (deviceGroup.pssPackageInstallerRequired) {
            return "application/vnd.playstation.android.package-archive";
        } else {
            return "application/vnd.android.package-archive";
        }
    }

    public static boolean isPackageInstallerRequired() {
        assert (deviceGroup != null);

        return deviceGroup.pssPackageInstallerRequired;
    }

    public static int getDuidType() {
        assert (deviceGroup != null);

        return deviceGroup.duidType;
    }

    public static boolean isAccountManagerRequired() {
        assert (deviceGroup != null);

        return deviceGroup.accountManagerRequired;
    }

    public static boolean hasCertifiedLib() {
        assert (deviceGroup != null);

        return deviceGroup.hasCertifiedLib;
    }

    public static boolean isContentSupportedWithoutDeviceList() {
        assert (deviceGroup != null);

        return deviceGroup.contentSupportedWithoutDeviceList;
    }

};
