/*
 * Stand-in for libPssLicenseData.so, the native licence-data builder behind
 * com.ralverio.psstore.licensedata.PssLicenseData (loaded with System.loadLibrary("PssLicenseData")).
 *
 * It holds no licence data: JNI_InitActivity keeps nothing, and JNI_PssLicenseData returns null,
 * so a licence request is answered with "OK" and no licence data after it.
 */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_ralverio_psstore_licensedata_PssLicenseData_JNI_1InitActivity(JNIEnv *env, jobject self, jobject activity, jstring dataDir)
{
}

JNIEXPORT jbyteArray JNICALL Java_com_ralverio_psstore_licensedata_PssLicenseData_JNI_1PssLicenseData(JNIEnv *env, jobject self,
        jbyteArray input, jint inputLength, jbyteArray ticket, jint ticketLength)
{
    return NULL;
}
