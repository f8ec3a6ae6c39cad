/*
 * Stand-in for the game's native library: the other side of AppActivity's native methods.
 * Getters answer from system properties (game.conf.<type>, game.firstIn, game.uid, game.agree).
 * NativeFunPostAdAction with action 0 and an empty tick starts a new ad tick, which
 * NativeFunGetAdTick returns ("" before any). Every call is written to android.util.Log with the
 * tag "native" as one line, "Name(arg, arg)", and a getter adds " = value".
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>

#define FN(name) Java_org_cocos2dx_cpp_AppActivity_##name

static char tick[32] = "";
static int ticks = 0;

static void logLine(JNIEnv *env, const char *line) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "native"), (*env)->NewStringUTF(env, line));
}

static int property(JNIEnv *env, const char *key, int def) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring value = (*env)->CallStaticObjectMethod(env, system, get, (*env)->NewStringUTF(env, key));
    if (value == NULL) {
        return def;
    }
    const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
    int result = atoi(chars);
    (*env)->ReleaseStringUTFChars(env, value, chars);
    return result;
}

/* call is the call as logged, "Name(args)"; the line adds " = value". */
static int getter(JNIEnv *env, const char *call, const char *key, int def) {
    char line[128];
    int value = property(env, key, def);
    snprintf(line, sizeof line, "%s = %d", call, value);
    logLine(env, line);
    return value;
}

static void call(JNIEnv *env, const char *name, const char *args) {
    char line[256];
    snprintf(line, sizeof line, "%s(%s)", name, args);
    logLine(env, line);
}

static void callInt(JNIEnv *env, const char *name, jint type) {
    char args[16];
    snprintf(args, sizeof args, "%d", type);
    call(env, name, args);
}

static void post(JNIEnv *env, const char *name, jint platform, jint position, jint action, jstring jtick) {
    char args[160];
    const char *chars = (*env)->GetStringUTFChars(env, jtick, NULL);
    if (action == 0 && chars[0] == '\0') {
        snprintf(tick, sizeof tick, "%d", ++ticks);
    }
    snprintf(args, sizeof args, "%d, %d, %d, %s", platform, position, action, chars);
    (*env)->ReleaseStringUTFChars(env, jtick, chars);
    call(env, name, args);
}

JNIEXPORT jstring JNICALL FN(NativeFunGetAdTick)(JNIEnv *env, jclass cls) {
    char line[64];
    snprintf(line, sizeof line, "NativeFunGetAdTick() = %s", tick);
    logLine(env, line);
    return (*env)->NewStringUTF(env, tick);
}

JNIEXPORT void JNICALL FN(NativeFunPostAdAction)(JNIEnv *env, jclass cls, jint platform, jint position, jint action, jstring t) {
    post(env, "NativeFunPostAdAction", platform, position, action, t);
}

JNIEXPORT void JNICALL FN(NativeFunPostAdActionWithTick)(JNIEnv *env, jclass cls, jint platform, jint position, jint action, jstring t) {
    post(env, "NativeFunPostAdActionWithTick", platform, position, action, t);
}

JNIEXPORT jint JNICALL FN(NativeGetAdConf)(JNIEnv *env, jclass cls, jint type) {
    char key[32], call[32];
    snprintf(key, sizeof key, "game.conf.%d", type);
    snprintf(call, sizeof call, "NativeGetAdConf(%d)", type);
    return getter(env, call, key, 1);
}

JNIEXPORT jint JNICALL FN(NativeFunGetFirstIn)(JNIEnv *env, jclass cls) { return getter(env, "NativeFunGetFirstIn()", "game.firstIn", 1); }
JNIEXPORT jint JNICALL FN(NativeFunGetUid)(JNIEnv *env, jclass cls) { return getter(env, "NativeFunGetUid()", "game.uid", 0); }
JNIEXPORT jint JNICALL FN(NativeFunGetAgree)(JNIEnv *env, jclass cls) { return getter(env, "NativeFunGetAgree()", "game.agree", 0); }
JNIEXPORT void JNICALL FN(NativeFunRevive)(JNIEnv *env, jclass cls, jint type) { callInt(env, "NativeFunRevive", type); }
JNIEXPORT void JNICALL FN(NativeFunGetProps)(JNIEnv *env, jclass cls, jint type) { callInt(env, "NativeFunGetProps", type); }
JNIEXPORT void JNICALL FN(NativeFunGetCoin)(JNIEnv *env, jclass cls, jint type) { callInt(env, "NativeFunGetCoin", type); }
JNIEXPORT void JNICALL FN(NativeFunAdSuspend)(JNIEnv *env, jclass cls) { call(env, "NativeFunAdSuspend", ""); }
JNIEXPORT void JNICALL FN(NativeFunCloseRevive)(JNIEnv *env, jclass cls) { call(env, "NativeFunCloseRevive", ""); }
JNIEXPORT void JNICALL FN(NativeFunReplay)(JNIEnv *env, jclass cls) { call(env, "NativeFunReplay", ""); }
JNIEXPORT void JNICALL FN(NativeFunGoToGameOver)(JNIEnv *env, jclass cls) { call(env, "NativeFunGoToGameOver", ""); }
JNIEXPORT void JNICALL FN(NativeFunPressReviveClose)(JNIEnv *env, jclass cls) { call(env, "NativeFunPressReviveClose", ""); }
