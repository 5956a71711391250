/*
 * Thin Java wrapper over a native library that is loaded once when the class is initialised. Each
 * public method forwards to a private native function and passes its int result straight back.
 * getPackageInfo marshals a PackageInfo through single-element arrays so the native side can
 * return several values in one call.
 */
package com.ralverio.drmInstPsmJni;

public class DrmInstPsm {

    static {
        // Runs at class initialisation; if the library cannot be found, first use of the class
        // fails with UnsatisfiedLinkError.
        System.loadLibrary("drminst_psm_jni");
    }

    public final int open(String pkgName) {
        // Fixed flag and mode values are always sent; callers cannot change them.
        int openFlags = 14;
        int openMode = 1;
        // A trace line goes to standard output on every call.
        System.out.printf("called scePsmDrmInstallOpen()\n");
        return JNI_scePsmDrmInstallOpen(pkgName, openFlags, openMode);
    }

    public final int close(int pkgId) {
        return JNI_scePsmDrmInstallClose(pkgId);
    }

    public final int writeAt(int pkgId, byte[] data, int size, long pos) {
        // Positioned write of size bytes from data at offset pos.
        return JNI_scePsmDrmInstallPwrite(pkgId, data, size, pos);
    }

    public final int getPackageInfo(PackageInfo packageInfo, byte[] iccId) {
        PackageInfo pInfo = packageInfo;
        // Single-element arrays act as in/out parameters: each is seeded with the current field
        // value and read back after the native call.
        int[] type = new int[1];
        int[] format = new int[1];
        int[] version = new int[1];
        int[] slot = new int[1];
        long[] startOffset = new long[1];
        long[] endOffset = new long[1];
        long[] totalSize = new long[1];
        type[0] = pInfo.getType();
        format[0] = pInfo.getFormat();
        version[0] = pInfo.getVersion();
        slot[0] = pInfo.getSlot();
        startOffset[0] = pInfo.getStartOffset();
        endOffset[0] = pInfo.getEndOffset();
        totalSize[0] = pInfo.getTotalSize();
        // The byte arrays are passed by reference, so the native side fills them in place; they
        // are then set back onto the same object.
        byte[] key = pInfo.getKey();
        byte[] iv = pInfo.getIv();
        byte[] mac = pInfo.getMac();
        // iccId.length is evaluated before the call, so a null iccId throws NullPointerException
        // and packageInfo is left unchanged.
        int ret = JNI_scePsmDrmGetPackageInfo(type, format, version, slot, startOffset, endOffset, totalSize, key, iv, mac, iccId, iccId.length);
        pInfo.setType(type[0]);
        pInfo.setFormat(format[0]);
        pInfo.setVersion(version[0]);
        pInfo.setSlot(slot[0]);
        pInfo.setStartOffset(startOffset[0]);
        pInfo.setEndOffset(endOffset[0]);
        pInfo.setTotalSize(totalSize[0]);
        pInfo.setKey(key);
        pInfo.setIv(iv);
        pInfo.setMac(mac);
        return ret;
    }

    /**
     * Extracts the content information of a downloaded licence into resignInfo; 0 on success.
     */
    public native int a(ResignInfo resignInfo, byte[] licenseData);

    private native int JNI_scePsmDrmInstallOpen(String pkgName, int flags, int mode);

    private native int JNI_scePsmDrmInstallClose(int pkgId);

    private native long JNI_scePsmDrmInstallLseek(int pkgId, long offset, int whence);

    private native int JNI_scePsmDrmInstallPwrite(int pkgId, byte[] data, int size, long pos);

    private native int JNI_scePsmDrmInstallWrite(int pkgId, byte[] data, int size);

    private native int JNI_scePsmDrmInstallResume(int pkgId, byte[] data, int size);

    private native int JNI_scePsmDrmGetPackageInfo(int[] type, int[] format, int[] version, int[] slot, long[] startOffset, long[] endOffset, long[] totalSize, byte[] key, byte[] iv, byte[] mac, byte[] iccId, int iccIdLength);
}
