/*
 * Stand-in for libpsmkdc.so, the native key/licence client behind
 * com.ralverio.psmKdcJni.Psmkdc (loaded with System.loadLibrary("psmkdc")).
 *
 * This stand-in holds no device key, no user key and no activation. Setting up and releasing
 * the client work (0), so the app reaches its own licence checks; every licence, activation
 * and key call then refuses with KDC_NO_LICENSE, writes "no licence" (false / 0) to its
 * out-arrays and leaves key holders empty.
 *
 * Psmkdc's natives are overloaded, so they are exported under JNI's long (signature) names.
 */
#include <jni.h>

/* refusal code for every licence/activation/key call (0x80222001) */
#define KDC_NO_LICENSE ((jint)0x80222001)

static void clearLong(JNIEnv *env, jlongArray out)
{
    if (out != NULL && (*env)->GetArrayLength(env, out) > 0) {
        jlong zero = 0;
        (*env)->SetLongArrayRegion(env, out, 0, 1, &zero);
    }
}

/* int a(byte[] workBuffer, String dataDir, String storeDir, Context context, String platformName) */
JNIEXPORT jint JNICALL Java_com_ralverio_psmKdcJni_Psmkdc_a___3BLjava_lang_String_2Ljava_lang_String_2Landroid_content_Context_2Ljava_lang_String_2(
        JNIEnv *env, jobject self, jbyteArray work, jstring dataDir, jstring storeDir, jobject context, jstring platform)
{
    return 0;
}

/* int a(): release */
JNIEXPORT jint JNICALL Java_com_ralverio_psmKdcJni_Psmkdc_a__(JNIEnv *env, jobject self)
{
    return 0;
}

/* int a(long sessionHandle, long[] date): licence information */
JNIEXPORT jint JNICALL Java_com_ralverio_psmKdcJni_Psmkdc_a__J_3J(JNIEnv *env, jobject self, jlong session, jlongArray date)
{
    clearLong(env, date);
    return KDC_NO_LICENSE;
}

/* int a(long sessionHandle, String detailsId, long[] time): licence of a details id */
JNIEXPORT jint JNICALL Java_com_ralverio_psmKdcJni_Psmkdc_a__JLjava_lang_String_2_3J(JNIEnv *env, jobject self, jlong session, jstring detailsId, jlongArray time)
{
    clearLong(env, time);
    return KDC_NO_LICENSE;
}

/* int a(String contentId, boolean[] valid): licence of a content id */
JNIEXPORT jint JNICALL Java_com_ralverio_psmKdcJni_Psmkdc_a__Ljava_lang_String_2_3Z(JNIEnv *env, jobject self, jstring contentId, jbooleanArray valid)
{
    if (valid != NULL && (*env)->GetArrayLength(env, valid) > 0) {
        jboolean no = JNI_FALSE;
        (*env)->SetBooleanArrayRegion(env, valid, 0, 1, &no);
    }
    return KDC_NO_LICENSE;
}

/* int a(byte[] postData, String query, long sessionHandle): store licence data */
JNIEXPORT jint JNICALL Java_com_ralverio_psmKdcJni_Psmkdc_a___3BLjava_lang_String_2J(JNIEnv *env, jobject self, jbyteArray data, jstring query, jlong session)
{
    return KDC_NO_LICENSE;
}

/* int a(String account): remove an account's registration */
JNIEXPORT jint JNICALL Java_com_ralverio_psmKdcJni_Psmkdc_a__Ljava_lang_String_2(JNIEnv *env, jobject self, jstring account)
{
    return KDC_NO_LICENSE;
}

/* boolean a(long sessionHandle, int[] value): is the account activated on this device */
JNIEXPORT jboolean JNICALL Java_com_ralverio_psmKdcJni_Psmkdc_a__J_3I(JNIEnv *env, jobject self, jlong session, jintArray value)
{
    return JNI_FALSE;
}

/* int a(byte[] ticket, a keys, long sessionHandle): device key */
JNIEXPORT jint JNICALL Java_com_ralverio_psmKdcJni_Psmkdc_a___3BLcom_ralverio_psmKdcJni_a_2J(JNIEnv *env, jobject self, jbyteArray ticket, jobject keys, jlong session)
{
    return KDC_NO_LICENSE;
}

/* int b(byte[] ticket, a keys, long sessionHandle): user key */
JNIEXPORT jint JNICALL Java_com_ralverio_psmKdcJni_Psmkdc_b___3BLcom_ralverio_psmKdcJni_a_2J(JNIEnv *env, jobject self, jbyteArray ticket, jobject keys, jlong session)
{
    return KDC_NO_LICENSE;
}

/* int c(byte[] ticket, a keys, long sessionHandle): signed key */
JNIEXPORT jint JNICALL Java_com_ralverio_psmKdcJni_Psmkdc_c(JNIEnv *env, jobject self, jbyteArray ticket, jobject keys, jlong session)
{
    return KDC_NO_LICENSE;
}

/* int b(): check the stored state; nothing is stored */
JNIEXPORT jint JNICALL Java_com_ralverio_psmKdcJni_Psmkdc_b__(JNIEnv *env, jobject self)
{
    return KDC_NO_LICENSE;
}
