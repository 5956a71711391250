package com.ralverio.psstore.util;

import android.net.Uri;

/**
 ***********************************************************************************************************************
 * APK package description <br>
 ***********************************************************************************************************************
 */
public final class ApkDescriptor {

    /**
     * Kept exactly as the attribute text; it is never checked for format or length.
     */
    private String md5;

    /**
     * Parsed from the size attribute with Long.valueOf, so it can hold sizes above the int range.
     */
    private long size;

    private Uri url;

    /**
     * -1 means no version was given, as for zpak entries.
     */
    private int version;

    /**
     * 构造函数
     *
     * @param argMd5
     *            MD5文字列
     * @param argSize
     *            ApK大小(字节)
     * @param argUrl
     *            APK的URL
     */
    public ApkDescriptor(final String argMd5, final long argSize,
            final Uri argUrl) {
        // Delegates with -1 so that entries without a version share one code path.
        this(argMd5, argSize, argUrl, -1);
    }

    /**
     * 构造函数
     *
     * @param argMd5
     *            MD5文字列
     * @param argSize
     *            ApK大小(字节)
     * @param argUrl
     *            APK的URL
     * @param version
     *            APK的版本
     */
    public ApkDescriptor(final String argMd5, final long argSize,
            final Uri argUrl, final int version) {
        this.md5 = argMd5;
        this.size = argSize;
        this.url = argUrl;
        this.version = version;
    }

    /**
     * get method for md5.
     *
     * @return the md5
     */
    public final String getMd5() {
        return md5;
    }

    /**
     * get method for size.
     *
     * @return the size
     */
    public final long getSize() {
        return size;
    }

    /**
     * get method for url.
     *
     * @return the url
     */
    public final Uri getUrl() {
        return url;
    }

    /**
     * get method for version.
     *
     * @return the version
     */
    public final int getVersion() {
        return version;
    }

    /**
     * 获得字符列表现.
     *
     * @return 字符列表现
     */
    @Override
    public final String toString() {
        StringBuilder buf = new StringBuilder();
        buf.append("URI=").append(url);
        buf.append(", Size=").append(size);
        buf.append(", MD5=").append(md5);
        buf.append(", Version=").append(version);

        return buf.toString();
    }
}
