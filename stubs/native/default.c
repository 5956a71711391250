/*
 * Stand-in for the native runtime library that com.ralverio.psstore.PsmApp loads by name
 * (activity meta-data "zsystem.activity.lib_platform_name", "default" when absent), i.e.
 * libdefault.so. The real library runs a downloaded title; this one runs nothing.
 *
 * It exports every native the com.zalsario.zsystem.jni classes and PsmApp declare and returns
 * what lets the Java side run: JNI_InitializeActivity hands out a non-zero activity handle (0
 * would make the activity finish), lifecycle/surface/layout calls are accepted and ignored,
 * saved state is empty, and input, sensor, location, camera, battery, storage and shutdown
 * events are reported as not handled (false) or dropped. The activity therefore shows its
 * blank SurfaceView and stays up until it is finished.
 */
#include <jni.h>

/* activity handles handed out so far; the next one is never 0 */
static jint lastHandle = 0;

/* ---- com.ralverio.psstore.PsmApp ---- */

JNIEXPORT void JNICALL Java_com_ralverio_psstore_PsmApp_JNI_1InitActivity(JNIEnv *env, jobject self, jstring dataDir)
{
}

/* ---- com.zalsario.zsystem.jni.ZPlatformActivity ---- */

JNIEXPORT jint JNICALL Java_com_zalsario_zsystem_jni_ZPlatformActivity_JNI_1InitializeActivity(JNIEnv *env, jobject self,
        jstring internalPath, jstring externalPath, jstring packageName, jobject assetManager, jint sdkVersion)
{
    return ++lastHandle;
}

JNIEXPORT void JNICALL Java_com_zalsario_zsystem_jni_ZPlatformActivity_JNI_1TerminateActivity(JNIEnv *env, jobject self, jint handle)
{
}

JNIEXPORT jboolean JNICALL Java_com_zalsario_zsystem_jni_ZPlatformActivity_JNI_1setTouchpadListener(JNIEnv *env, jobject self, jint handle, jobject listener)
{
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_zalsario_zsystem_jni_ZPlatformActivity_JNI_1processTouchpadAsPointer(JNIEnv *env, jobject self, jint handle, jobject parent, jboolean process)
{
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_zalsario_zsystem_jni_ZPlatformActivity_JNI_1onCreate(JNIEnv *env, jobject self, jint handle, jbyteArray state, jint length)
{
}

JNIEXPORT void JNICALL Java_com_zalsario_zsystem_jni_ZPlatformActivity_JNI_1onStart(JNIEnv *env, jobject self, jint handle)
{
}

JNIEXPORT void JNICALL Java_com_zalsario_zsystem_jni_ZPlatformActivity_JNI_1onResume(JNIEnv *env, jobject self, jint handle)
{
}

JNIEXPORT void JNICALL Java_com_zalsario_zsystem_jni_ZPlatformActivity_JNI_1onPause(JNIEnv *env, jobject self, jint handle)
{
}

JNIEXPORT void JNICALL Java_com_zalsario_zsystem_jni_ZPlatformActivity_JNI_1onStop(JNIEnv *env, jobject self, jint handle)
{
}

JNIEXPORT void JNICALL Java_com_zalsario_zsystem_jni_ZPlatformActivity_JNI_1onDestroy(JNIEnv *env, jobject self, jint handle)
{
}

JNIEXPORT void JNICALL Java_com_zalsario_zsystem_jni_ZPlatformActivity_JNI_1onLowMemory(JNIEnv *env, jobject self, jint handle)
{
}

JNIEXPORT void JNICALL Java_com_zalsario_zsystem_jni_ZPlatformActivity_JNI_1onWindowFocusChanged(JNIEnv *env, jobject self, jint handle, jboolean hasFocus)
{
}

JNIEXPORT void JNICALL Java_com_zalsario_zsystem_jni_ZPlatformActivity_JNI_1onConfigurationChanged(JNIEnv *env, jobject self, jint handle)
{
}

/* nothing to save: null keeps "pss.activity.state" out of the bundle */
JNIEXPORT jbyteArray JNICALL Java_com_zalsario_zsystem_jni_ZPlatformActivity_JNI_1onSaveInstanceState(JNIEnv *env, jobject self, jint handle)
{
    return NULL;
}

JNIEXPORT void JNICALL Java_com_zalsario_zsystem_jni_ZPlatformActivity_JNI_1onSurfaceCreated(JNIEnv *env, jobject self, jint handle,
        jobject holder, jint format, jint width, jint height)
{
}

JNIEXPORT void JNICALL Java_com_zalsario_zsystem_jni_ZPlatformActivity_JNI_1onSurfaceChanged(JNIEnv *env, jobject self, jint handle,
        jobject holder, jint format, jint width, jint height)
{
}

JNIEXPORT void JNICALL Java_com_zalsario_zsystem_jni_ZPlatformActivity_JNI_1onSurfaceDestroyed(JNIEnv *env, jobject self, jint handle)
{
}

JNIEXPORT void JNICALL Java_com_zalsario_zsystem_jni_ZPlatformActivity_JNI_1onSurfaceRedrawNeeded(JNIEnv *env, jobject self, jint handle, jobject holder)
{
}

JNIEXPORT void JNICALL Java_com_zalsario_zsystem_jni_ZPlatformActivity_JNI_1onLayoutChanged(JNIEnv *env, jobject self, jint handle,
        jint x, jint y, jint width, jint height)
{
}

JNIEXPORT void JNICALL Java_com_zalsario_zsystem_jni_ZPlatformActivity_JNI_1TriggerStart(JNIEnv *env, jobject self, jint handle)
{
}

/* ---- com.zalsario.zsystem.jni.ZPlatformActivityInput: no title consumes input ---- */

JNIEXPORT jboolean JNICALL Java_com_zalsario_zsystem_jni_ZPlatformActivityInput_onJoystick(JNIEnv *env, jobject self, jint buttonMask,
        jfloat lhs, jfloat rhs0, jfloat rhs1, jfloat rhs2, jfloat rhs3, jfloat rhs4, jfloat pov0, jfloat pov1)
{
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_zalsario_zsystem_jni_ZPlatformActivityInput_onKeyDown(JNIEnv *env, jobject self,
        jint keyId, jint unicodeChar, jint modifiers, jint eventState, jint virtualKey)
{
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_zalsario_zsystem_jni_ZPlatformActivityInput_onKeyUp(JNIEnv *env, jobject self,
        jint keyId, jint unicodeChar, jint modifiers, jint eventState, jint virtualKey, jint keyFlags)
{
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_zalsario_zsystem_jni_ZPlatformActivityInput_onMouseDown(JNIEnv *env, jobject self, jint buttonMask, jint x, jint y, jint clicks)
{
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_zalsario_zsystem_jni_ZPlatformActivityInput_onMouseUp(JNIEnv *env, jobject self, jint buttonMask, jint x, jint y, jint scrollDelta)
{
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_zalsario_zsystem_jni_ZPlatformActivityInput_onMouseMove(JNIEnv *env, jobject self, jint buttonMask, jint x, jint y)
{
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_zalsario_zsystem_jni_ZPlatformActivityInput_onMouseWheel(JNIEnv *env, jobject self, jint scrollDelta, jint windowId)
{
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_zalsario_zsystem_jni_ZPlatformActivityInput_onTouchDown(JNIEnv *env, jobject self,
        jint pointerId, jint x, jint y, jint buttonMask, jfloat pressure)
{
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_zalsario_zsystem_jni_ZPlatformActivityInput_onTouchUp(JNIEnv *env, jobject self,
        jint x, jint y, jint pressure, jint buttonMask, jfloat touchRadius, jint pointerId)
{
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_zalsario_zsystem_jni_ZPlatformActivityInput_onTouchMove(JNIEnv *env, jobject self,
        jint pointerId, jint x, jint y, jint buttonMask, jfloat pressure)
{
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_zalsario_zsystem_jni_ZPlatformActivityInput_onTrackballMove(JNIEnv *env, jobject self, jint flags, jfloat xRel, jfloat yRel)
{
    return JNI_FALSE;
}

/* ---- com.zalsario.zsystem.jni.ZActivityInput ---- */

JNIEXPORT jboolean JNICALL Java_com_zalsario_zsystem_jni_ZActivityInput_onTextInput(JNIEnv *env, jobject self, jstring text, jint kind)
{
    return JNI_FALSE;
}

/* ---- sensors ---- */

JNIEXPORT jboolean JNICALL Java_com_zalsario_zsystem_jni_ZPlatformActivitySensor_onAccelerometer(JNIEnv *env, jobject self, jfloat x, jfloat y, jfloat z)
{
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_zalsario_zsystem_jni_ZActivitySensor_onBattery(JNIEnv *env, jobject self, jint level, jint charging)
{
    return JNI_FALSE;
}

/* ---- location ---- */

JNIEXPORT void JNICALL Java_com_zalsario_zsystem_jni_ZActivityLocation_onDeviceData(JNIEnv *env, jobject self,
        jint status, jint providerType, jobject location, jint satellites)
{
}

JNIEXPORT void JNICALL Java_com_zalsario_zsystem_jni_ZActivityLocation_onDeviceStatusChanged(JNIEnv *env, jobject self, jint providerType, jboolean enabled)
{
}

/* ---- shutdown and storage ---- */

JNIEXPORT void JNICALL Java_com_zalsario_zsystem_jni_ZActivityShutdownReceiver_onShutdown(JNIEnv *env, jobject self)
{
}

JNIEXPORT void JNICALL Java_com_zalsario_zsystem_jni_ZActivityStorageStateReceiver_onExternalStorageChanged(JNIEnv *env, jobject self,
        jstring path, jboolean readable, jboolean writable)
{
}

/* ---- camera ---- */

JNIEXPORT void JNICALL Java_com_zalsario_zsystem_jni_ZPlatformCamPreviewCallback_ReplyQuerySupportedFpsRanges(JNIEnv *env, jobject self,
        jint requestId, jfloatArray ranges)
{
}

JNIEXPORT void JNICALL Java_com_zalsario_zsystem_jni_ZPlatformCamPreviewCallback_ReplyQuerySupportedIntParams(JNIEnv *env, jobject self,
        jint requestId, jint type, jintArray values)
{
}

JNIEXPORT void JNICALL Java_com_zalsario_zsystem_jni_ZPlatformCamPreviewCallback_ReplyQueryCurrent(JNIEnv *env, jobject self,
        jint requestId, jint format, jint width, jint height, jint fpsMin, jint fpsMax,
        jint whiteBalance, jint focusMode, jint flashMode, jint pictureWidth, jint pictureHeight)
{
}

JNIEXPORT void JNICALL Java_com_zalsario_zsystem_jni_ZPlatformCamPreviewCallback_BeforeStop(JNIEnv *env, jobject self, jint cameraId)
{
}

JNIEXPORT void JNICALL Java_com_zalsario_zsystem_jni_ZPlatformCamPreviewCallback_AfterStarted(JNIEnv *env, jobject self, jint cameraId, jint bufferCount)
{
}

JNIEXPORT void JNICALL Java_com_zalsario_zsystem_jni_ZPlatformCamPreviewCallback_AfterFrameAvailable(JNIEnv *env, jobject self, jint cameraId)
{
}

JNIEXPORT void JNICALL Java_com_zalsario_zsystem_jni_ZPlatformCamPreviewCallback_CompleteTakePicture(JNIEnv *env, jobject self)
{
}
