/*
 * Stand-in for the native library "whats" that UnitySdkConstants loads. It serves only the
 * natives the plug-in calls, each from an environment variable read at run time, and holds no
 * value of its own: an unset variable gives null.
 *   ServUrl              WHATS_SERVER_URL   the game's server (cross-promotion requests)
 *   Twitter/Facebook/Youtube  WHATS_TWITTER, WHATS_FACEBOOK, WHATS_YOUTUBE   the social links
 *   DecodeServer         WHATS_CONFIG_KEY   the key the config assets are read with
 *   getExpectedSignature WHATS_SIGNATURE    the signature the app's own is compared with
 */
#include <jni.h>
#include <stdlib.h>

static jstring setting(JNIEnv *env, const char *name) {
    const char *value = getenv(name);
    return value == NULL ? NULL : (*env)->NewStringUTF(env, value);
}

JNIEXPORT jstring JNICALL Java_com_tornera_android_UnitySdkConstants_ServUrl(JNIEnv *env, jclass cls) {
    return setting(env, "WHATS_SERVER_URL");
}

JNIEXPORT jstring JNICALL Java_com_tornera_android_UnitySdkConstants_Twitter(JNIEnv *env, jclass cls) {
    return setting(env, "WHATS_TWITTER");
}

JNIEXPORT jstring JNICALL Java_com_tornera_android_UnitySdkConstants_Facebook(JNIEnv *env, jclass cls) {
    return setting(env, "WHATS_FACEBOOK");
}

JNIEXPORT jstring JNICALL Java_com_tornera_android_UnitySdkConstants_Youtube(JNIEnv *env, jclass cls) {
    return setting(env, "WHATS_YOUTUBE");
}

JNIEXPORT jstring JNICALL Java_com_tornera_android_UnitySdkConstants_DecodeServer(JNIEnv *env, jclass cls, jstring key) {
    return setting(env, "WHATS_CONFIG_KEY");
}

JNIEXPORT jstring JNICALL Java_com_tornera_android_UnitySdkConstants_getExpectedSignature(JNIEnv *env, jclass cls) {
    return setting(env, "WHATS_SIGNATURE");
}
