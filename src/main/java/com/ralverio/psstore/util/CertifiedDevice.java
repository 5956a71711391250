package com.ralverio.psstore.util;

/**
 * An entry of the certified device list.
 */
public final class CertifiedDevice {
    private final String manufacturer ;
    // null when the list entry has no brand attribute
    private final String brandName    ;
    private final String deviceName   ;
    private final int    minOsVersion ;
    private final int    maxOsVersion ;
    /**
     * True when the entry was read from the cached list rather than from a fresh download.
     */
    private final boolean fromCache     ;

    CertifiedDevice(String manufacturer, String brandName, String deviceName,
                    int minOsVersion, int maxOsVersion, boolean cacheUsage) {
        this.manufacturer   = manufacturer    ;
        this.brandName      = brandName       ;
        this.deviceName     = deviceName      ;
        this.minOsVersion   = minOsVersion    ;
        this.maxOsVersion   = maxOsVersion    ;
        this.fromCache      = cacheUsage      ;
    }

    /**
     * @return the brand of the certified device
     *
     * @see android.os.Build#BRAND
     */
    public String getBrandName() {
        return brandName;
    }
    /**
     * @return the device name of the certified device
     *
     * @see android.os.Build#DEVICE
     */
    public String getDeviceName() {
        return deviceName;
    }
    /**
     * @return the lowest supported OS version, or -1 if not given
     */
    public int getMinOsVersion() {
        return minOsVersion;
    }
    /**
     * @return the highest supported OS version, or -1 if not given
     */
    public int getMaxOsVersion() {
        return maxOsVersion;
    }
    
    /**
     * Used for logging; the brand prints as "null" when absent.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder() ;
        sb.append("Manufacturer=").append(manufacturer  )
          .append(", BrandName="  ).append(brandName     )
          .append(", NameName="   ).append(deviceName    )
          .append(", MinOsVersion=" ).append(minOsVersion)
          .append(", MaxOsVersion=" ).append(maxOsVersion)
          .append(", FromCache="  ).append(fromCache)
        ;
        return sb.toString() ;
    }

}
