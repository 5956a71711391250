/*
 * Stand-in for libdrminst_psm_jni.so, the native DRM package installer behind
 * com.ralverio.drmInstPsmJni.DrmInstPsm (loaded with System.loadLibrary("drminst_psm_jni")).
 *
 * It holds no key and no licence:
 *   - a(ResignInfo, byte[])  (extract content information from a downloaded licence) refuses;
 *   - JNI_scePsmDrmGetPackageInfo (key, iv and MAC of a protected package) refuses;
 *   - JNI_scePsmDrmInstallResume (resume a protected install) refuses.
 * The plain file side of an install works: open takes the install directory, creates it and a
 * work file in it (".install") and returns the work file's descriptor as the package id;
 * write/pwrite/lseek act on it; close unpacks it into the directory and removes it.
 * Nothing is decrypted: a stand-in package is plain entries, each "<relative path>\n<size>\n"
 * followed by <size> bytes (the .pkg files under stubs/data/cdn).
 */
#include <jni.h>
#include <errno.h>
#include <fcntl.h>
#include <limits.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <unistd.h>

/* refusal code: no key / no licence (0x80222001) */
#define DRMINST_NO_LICENSE ((jint)0x80222001)
/* the file could not be opened, written or positioned (0x80222002) */
#define DRMINST_IO_ERROR ((jint)0x80222002)

/* int a(ResignInfo resignInfo, byte[] licenseData) */
JNIEXPORT jint JNICALL Java_com_ralverio_drmInstPsmJni_DrmInstPsm_a(JNIEnv *env, jobject self, jobject resignInfo, jbyteArray licenseData)
{
    return DRMINST_NO_LICENSE;
}

/* install directory of each open package, by descriptor (a JVM holds hundreds of descriptors open) */
#define MAX_OPEN 65536
static char *installDirs[MAX_OPEN];

/* creates each missing directory of path (like mkdir -p) */
static int makeDirs(const char *path)
{
    char buf[PATH_MAX];
    if (strlen(path) >= sizeof(buf)) {
        return -1;
    }
    strcpy(buf, path);
    for (char *p = buf + 1; *p; p++) {
        if (*p == '/') {
            *p = '\0';
            if (mkdir(buf, 0700) != 0 && errno != EEXIST) {
                return -1;
            }
            *p = '/';
        }
    }
    return (mkdir(buf, 0700) != 0 && errno != EEXIST) ? -1 : 0;
}

JNIEXPORT jint JNICALL Java_com_ralverio_drmInstPsmJni_DrmInstPsm_JNI_1scePsmDrmInstallOpen(JNIEnv *env, jobject self, jstring pkgName, jint flags, jint mode)
{
    if (pkgName == NULL) {
        return DRMINST_IO_ERROR;
    }
    const char *dir = (*env)->GetStringUTFChars(env, pkgName, NULL);
    if (dir == NULL) {
        return DRMINST_IO_ERROR;
    }
    char work[PATH_MAX];
    int fd = -1;
    if (makeDirs(dir) == 0 && snprintf(work, sizeof(work), "%s/.install", dir) < (int)sizeof(work)) {
        fd = open(work, O_RDWR | O_CREAT | O_TRUNC, 0600);
    }
    if (fd >= MAX_OPEN) {
        close(fd);
        fd = -1;
    }
    if (fd >= 0) {
        free(installDirs[fd]);
        installDirs[fd] = strdup(dir);
    }
    (*env)->ReleaseStringUTFChars(env, pkgName, dir);
    return fd >= 0 ? fd : DRMINST_IO_ERROR;
}

/* unpacks the stand-in package in fd into dir; 0 or DRMINST_IO_ERROR */
static jint unpack(int fd, const char *dir)
{
    FILE *in = fdopen(dup(fd), "rb");
    if (in == NULL || fseek(in, 0, SEEK_SET) != 0) {
        if (in) fclose(in);
        return DRMINST_IO_ERROR;
    }
    jint ret = 0;
    char name[PATH_MAX], path[PATH_MAX * 2];
    while (ret == 0 && fgets(name, sizeof(name), in) != NULL) {
        long size;
        size_t len = strlen(name);
        if (len == 0 || name[len - 1] != '\n' || fscanf(in, "%ld", &size) != 1 || fgetc(in) != '\n' || size < 0) {
            ret = DRMINST_IO_ERROR;
            break;
        }
        name[len - 1] = '\0';
        if (name[0] == '/' || strstr(name, "..") != NULL) {
            ret = DRMINST_IO_ERROR;
            break;
        }
        snprintf(path, sizeof(path), "%s/%s", dir, name);
        char *slash = strrchr(path, '/');
        *slash = '\0';
        if (makeDirs(path) != 0) {
            ret = DRMINST_IO_ERROR;
            break;
        }
        *slash = '/';
        FILE *out = fopen(path, "wb");
        if (out == NULL) {
            ret = DRMINST_IO_ERROR;
            break;
        }
        char buf[8192];
        while (size > 0) {
            size_t n = fread(buf, 1, size < (long)sizeof(buf) ? (size_t)size : sizeof(buf), in);
            if (n == 0 || fwrite(buf, 1, n, out) != n) {
                ret = DRMINST_IO_ERROR;
                break;
            }
            size -= (long)n;
        }
        if (fclose(out) != 0) {
            ret = DRMINST_IO_ERROR;
        }
    }
    fclose(in);
    return ret;
}

JNIEXPORT jint JNICALL Java_com_ralverio_drmInstPsmJni_DrmInstPsm_JNI_1scePsmDrmInstallClose(JNIEnv *env, jobject self, jint pkgId)
{
    if (pkgId < 0 || pkgId >= MAX_OPEN || installDirs[pkgId] == NULL) {
        return DRMINST_IO_ERROR;
    }
    char *dir = installDirs[pkgId];
    installDirs[pkgId] = NULL;
    jint ret = unpack(pkgId, dir);
    char work[PATH_MAX];
    snprintf(work, sizeof(work), "%s/.install", dir);
    unlink(work);
    free(dir);
    if (close(pkgId) != 0) {
        ret = DRMINST_IO_ERROR;
    }
    return ret;
}

JNIEXPORT jlong JNICALL Java_com_ralverio_drmInstPsmJni_DrmInstPsm_JNI_1scePsmDrmInstallLseek(JNIEnv *env, jobject self, jint pkgId, jlong offset, jint whence)
{
    off_t pos = lseek(pkgId, (off_t)offset, whence);
    return pos >= 0 ? (jlong)pos : (jlong)DRMINST_IO_ERROR;
}

/* writes size bytes of data at the current position (pos < 0) or at pos; returns bytes written */
static jint writeBytes(JNIEnv *env, jint pkgId, jbyteArray data, jint size, jlong pos)
{
    if (data == NULL || size < 0 || size > (*env)->GetArrayLength(env, data)) {
        return DRMINST_IO_ERROR;
    }
    jbyte *bytes = (*env)->GetByteArrayElements(env, data, NULL);
    if (bytes == NULL) {
        return DRMINST_IO_ERROR;
    }
    jint done = 0;
    while (done < size) {
        ssize_t n = pos < 0 ? write(pkgId, bytes + done, (size_t)(size - done))
                            : pwrite(pkgId, bytes + done, (size_t)(size - done), (off_t)(pos + done));
        if (n < 0) {
            if (errno == EINTR) {
                continue;
            }
            done = DRMINST_IO_ERROR;
            break;
        }
        done += (jint)n;
    }
    (*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);
    return done;
}

JNIEXPORT jint JNICALL Java_com_ralverio_drmInstPsmJni_DrmInstPsm_JNI_1scePsmDrmInstallPwrite(JNIEnv *env, jobject self, jint pkgId, jbyteArray data, jint size, jlong pos)
{
    if (pos < 0) {
        return DRMINST_IO_ERROR;
    }
    return writeBytes(env, pkgId, data, size, pos);
}

JNIEXPORT jint JNICALL Java_com_ralverio_drmInstPsmJni_DrmInstPsm_JNI_1scePsmDrmInstallWrite(JNIEnv *env, jobject self, jint pkgId, jbyteArray data, jint size)
{
    return writeBytes(env, pkgId, data, size, -1);
}

JNIEXPORT jint JNICALL Java_com_ralverio_drmInstPsmJni_DrmInstPsm_JNI_1scePsmDrmInstallResume(JNIEnv *env, jobject self, jint pkgId, jbyteArray data, jint size)
{
    return DRMINST_NO_LICENSE;
}

/* package key, iv and MAC need the device's licence: refused, out-arrays left as they are */
JNIEXPORT jint JNICALL Java_com_ralverio_drmInstPsmJni_DrmInstPsm_JNI_1scePsmDrmGetPackageInfo(JNIEnv *env, jobject self,
        jintArray type, jintArray format, jintArray version, jintArray slot,
        jlongArray startOffset, jlongArray endOffset, jlongArray totalSize,
        jbyteArray key, jbyteArray iv, jbyteArray mac, jbyteArray iccId, jint iccIdLength)
{
    return DRMINST_NO_LICENSE;
}
