/*
 * native-lib: the base addresses of the config server. They come from the environment variable
 * CONFIG_SERVER_URL, which points at this machine's config server stand-in (see README.md).
 */
#include <jni.h>
#include <stdlib.h>

static jstring configServerUrl(JNIEnv *env) {
    const char *url = getenv("CONFIG_SERVER_URL");
    return (*env)->NewStringUTF(env, url != NULL && url[0] != '\0' ? url : "http://localhost:8158/");
}

JNIEXPORT jstring JNICALL
Java_dalbera_fruitslicecut_activity_MyapplicationClass_stringFromJNIsplash(JNIEnv *env, jobject thiz) {
    return configServerUrl(env);
}

JNIEXPORT jstring JNICALL
Java_dalbera_fruitslicecut_activity_MyapplicationClass_stringFromJNIexit(JNIEnv *env, jobject thiz) {
    return configServerUrl(env);
}

JNIEXPORT jstring JNICALL
Java_dalbera_fruitslicecut_activity_MyapplicationClass_stringFromJNIcustome(JNIEnv *env, jobject thiz) {
    return configServerUrl(env);
}

JNIEXPORT jstring JNICALL
Java_dalbera_fruitslicecut_activity_MyapplicationClass_stringFromJNIstore(JNIEnv *env, jobject thiz) {
    return configServerUrl(env);
}
