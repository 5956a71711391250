package com.ralverio.drmInstPsmJni;

/**
 * Sizes of a downloaded package: the package file as downloaded, and the space its installed
 * contents take.
 */
public final class PsmPackage {
    private final long packageFileSize;
    private final long installSize;

    /**
     * Both sizes are fixed at construction; the class has no setters.
     */
    public PsmPackage(long packageFileSize, long installSize) {
        this.packageFileSize = packageFileSize;
        this.installSize = installSize;
    }

    public final long getPackageFileSize() {
        return packageFileSize;
    }

    public final long getInstallSize() {
        return installSize;
    }
}
