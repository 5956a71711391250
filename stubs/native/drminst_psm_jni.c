/*
 * Stand-in for libdrminst_psm_jni.so, the native DRM package installer behind
 * com.ralverio.drmInstPsmJni.DrmInstPsm (loaded with System.loadLibrary("drminst_psm_jni")).
 *
 * It holds no key and no licence:
 *   - a(ResignInfo, byte[])  (extract content information from a downloaded licence) refuses;
 *   - JNI_scePsmDrmGetPackageInfo (key, iv and MAC of a protected package) refuses;
 *   - JNI_scePsmDrmInstallResume (resume a protected install) refuses.
 * The plain file side of an install works on the named file: open creates/truncates it for
 * writing and returns its descriptor as the package id, write/pwrite/lseek/close act on it.
 * Nothing is decrypted.
 */
#include <jni.h>
#include <errno.h>
#include <fcntl.h>
#include <stdlib.h>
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

JNIEXPORT jint JNICALL Java_com_ralverio_drmInstPsmJni_DrmInstPsm_JNI_1scePsmDrmInstallOpen(JNIEnv *env, jobject self, jstring pkgName, jint flags, jint mode)
{
    if (pkgName == NULL) {
        return DRMINST_IO_ERROR;
    }
    const char *path = (*env)->GetStringUTFChars(env, pkgName, NULL);
    if (path == NULL) {
        return DRMINST_IO_ERROR;
    }
    int fd = open(path, O_WRONLY | O_CREAT | O_TRUNC, 0600);
    (*env)->ReleaseStringUTFChars(env, pkgName, path);
    return fd >= 0 ? fd : DRMINST_IO_ERROR;
}

JNIEXPORT jint JNICALL Java_com_ralverio_drmInstPsmJni_DrmInstPsm_JNI_1scePsmDrmInstallClose(JNIEnv *env, jobject self, jint pkgId)
{
    return close(pkgId) == 0 ? 0 : DRMINST_IO_ERROR;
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
