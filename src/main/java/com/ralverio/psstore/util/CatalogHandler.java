package com.ralverio.psstore.util;

/**
 * One device of a deviceTypeList: the device type it belongs to, the account namespace (nsx) of
 * that type, the brand and device it matches and the OS versions it is valid for (-1 = no bound).
 * An entry read from the cached list instead of a fresh download counts as expired, so the list
 * is loaded again at the next check.
 */
public final class CatalogHandler {
    private final String deviceType;
    private final String accountId;
    private final String brand;
    private final String device;
    /**
     * -1 in either bound leaves that side open.
     */
    private final int minOsVer;
    private final int maxOsVer;
    private final boolean fromCache;

    public CatalogHandler(String deviceType, String accountId, String brand, String device,
            int minOsVer, int maxOsVer, boolean fromCache) {
        this.deviceType = deviceType;
        this.accountId = accountId;
        this.brand = brand;
        this.device = device;
        this.minOsVer = minOsVer;
        this.maxOsVer = maxOsVer;
        this.fromCache = fromCache;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getBrand() {
        return brand;
    }

    public String getDevice() {
        return device;
    }

    public int getMinOsVer() {
        return minOsVer;
    }

    public int getMaxOsVer() {
        return maxOsVer;
    }

    /**
     * Expired means only that the entry came from the cached list; its age is not considered.
     */
    public boolean isExpired() {
        return fromCache;
    }
}
