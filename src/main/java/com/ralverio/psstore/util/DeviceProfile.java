/*
 * Immutable value object describing a device group: its group type, tablet flag, DUID type and
 * several feature flags, all set once by the constructor. DeviceGroupInfo builds one and exposes
 * its fields through static getters. toString renders every field for logging and translates the
 * integer codes to names.
 */
package com.ralverio.psstore.util;

final class DeviceProfile {
    
    // Common constants
    public static final int GENERIC   = 0x0000;
    
    // For deviceGroupType
    public static final int S1        = 0x0001;
    public static final int S2        = 0x0002;
    public static final int SEMC      = 0x0003;
    
    // For duidType
    public static final int MARLIN    = 0x0001;
    /**
     * The duidType codes reuse the numeric values of the group codes (MARLIN equals S1, DUID_SEMC
     * equals S2), so each field must be read against its own constants.
     */
    public static final int DUID_SEMC = 0x0002;
    
    
    public final int deviceGroupType;
    public final boolean tablet;
    public final int duidType;
    public final boolean accountManagerRequired;
    public final boolean pssPackageInstallerRequired;
    public final boolean hasCertifiedLib;
    public final boolean contentSupportedWithoutDeviceList;
    
    public DeviceProfile(int deviceGroupType, boolean tablet, int duidType,
            boolean accountManagerRequired,
            boolean pssPackageInstallerRequired,
            boolean hasCertifiedLib,
            boolean contentSupportedWithoutDeviceList) {
        this.deviceGroupType = deviceGroupType;
        this.tablet = tablet;
        this.duidType = duidType;
        this.accountManagerRequired = accountManagerRequired;
        this.pssPackageInstallerRequired = pssPackageInstallerRequired;
        this.hasCertifiedLib = hasCertifiedLib;
        this.contentSupportedWithoutDeviceList = contentSupportedWithoutDeviceList;
    }
    
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("DeviceGroupType=");
        // Example: S1 prints "DeviceGroupType=S1(1)", while an unlisted value such as 7 prints
        // "<Unknown>(7)".
        switch (deviceGroupType) {
        case S1:
            sb.append("S1");
            break;
        case S2:
            sb.append("S2");
            break;
        case SEMC:
            sb.append("SEMC");
            break;
        case GENERIC:
            sb.append("GENERIC");
            break;
        default:
            sb.append("<Unknown>");
            break;
        }
        sb.append("(");
        sb.append(deviceGroupType);
        sb.append(")");
        
        sb.append(", Tablet=");
        sb.append(this.tablet);
        
        sb.append(", DuidType=");
        // This needs a separate switch because the codes overlap, so 2 here reads as SEMC and not
        // S2.
        switch (duidType) {
        case MARLIN:
            sb.append("MARLIN");
            break;
        case DUID_SEMC:
            sb.append("SEMC");
            break;
        case GENERIC:
            sb.append("GENERIC");
            break;
        default:
            sb.append("<Unknown>");
            break;
        }
        sb.append("(");
        sb.append(duidType);
        sb.append(")");
        
        sb.append(", AccountManagerRequired=");
        sb.append(this.accountManagerRequired);
        
        sb.append(", PssPackageInstallerRequired=");
        sb.append(this.pssPackageInstallerRequired);
        
        sb.append(", HasCertifiedLib=");
        sb.append(this.hasCertifiedLib);
        
        sb.append(", PssContentSupportedWithoutDeviceList=");
        sb.append(this.contentSupportedWithoutDeviceList);
        
        return sb.toString();
    }
}
