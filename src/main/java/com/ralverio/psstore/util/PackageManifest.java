/*
 * Holds what the entitlement parser extracts: a package name, a list of device names, one main APK
 * descriptor and any number of zpak descriptors. The parser in this package fills it through the
 * package-private setters and adders, and isValid then decides whether the result is usable. The
 * public getters hand out the fields themselves, including the lists, not copies.
 */
package com.ralverio.psstore.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 ***********************************************************************************************************************
 * AbstractManifest <br>
 *
 ***********************************************************************************************************************
 */
public class PackageManifest {

    private static final String LOG_TAG = PackageManifest.class
            .getSimpleName();

    private String packageName;

    private ApkDescriptor mainApk;

    /**
     * Raw lists: deviceList holds Strings and zpaks holds ApkDescriptor instances, as the casts in
     * toString expect.
     */
    private List deviceList;

    private List zpaks;

    public PackageManifest() {
        deviceList = new ArrayList();
        zpaks = new ArrayList();
    }

    final void setMainApk(final ApkDescriptor apkDesc) {
        this.mainApk = apkDesc;
    }

    final void setPackageName(final String name) {
        this.packageName = name;
    }

    /**
     * Manifest有效判断.
     *
     * @return 如果为true，则没有问题。否则，false
     */
    public final boolean isValid() {
        // Valid requires a non-empty name, at least one device and a main APK; zpaks may be empty.
        // Example: a name and a mainApk with no device gives false.
        if (TextUtils.isEmpty(packageName)) {
            // 没有名称
            return false;
        }
        if (deviceList == null || deviceList.isEmpty()) {
            // 机种信息不存在
            return false;
        }
        if (mainApk == null) {
            // 主app信息不存在
            return false;
        }
        return true;
    }

    /**
     * get method for packageName.
     * @return packageName
     */
    public final String getPackageName() {
        return packageName;
    }

    final void addZpak(final ApkDescriptor zpak) {
        zpaks.add(zpak);
    }

    final void addDevice(final String device) {
        deviceList.add(device);
    }

    /**
     * get method for deviceList.
     * @return deviceList
     */
    public final List getDeviceList() {
        return deviceList;
    }

    /**
     * get method for mainApk.
     * @return mainApk
     */
    public final ApkDescriptor getMainApk() {
        return mainApk;
    }

    /**
     * get method for zpaks.
     * @return zpaks
     */
    public final List getZpaks() {
        return zpaks;
    }

    /**
     * 获得自身起字符列表现
     * @return 字符列表现
     */
    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder();

        buf.append("packageName=").append(packageName);
        buf.append("\n");
        buf.append("Device List=[");
        // Each device is followed by a separator, so devices A and B print as Device List=[A, B, ]
        // with the trailing separator.
        Iterator iterator = deviceList.iterator();
        while (iterator.hasNext()) {
            buf.append((String) iterator.next());
            buf.append(", ");
        }
        buf.append("]");
        iterator = zpaks.iterator();
        while (iterator.hasNext()) {
            buf.append("\n");
            ApkDescriptor desc = (ApkDescriptor) iterator.next();
            buf.append(desc.toString());
        }
        // The main APK goes last on its own line; StringBuilder prints null when it is unset.
        buf.append("\n").append(mainApk);

        return buf.toString();
    }

}
