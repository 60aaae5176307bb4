/*
 * Stand-in for the SDKs' native libraries (libmetric-lib, libdebug-lib, libsimilarity-search-lib,
 * libLGMAndroidPlatform), which are
 * Android builds that cannot be had here. build/native-standins.groovy compiles this one file for the build
 * machine under each library's name; every native method the Java side declares hands its call to a static
 * method of the matching *NativeStandIn class in stubs/, which does the work in Java.
 */
#include <jni.h>

static jobject forward(JNIEnv *env, const char *cls, const char *name, const char *sig, ...) {
    jclass target = (*env)->FindClass(env, cls);
    if (target == NULL) return NULL;
    jmethodID method = (*env)->GetStaticMethodID(env, target, name, sig);
    if (method == NULL) return NULL;
    va_list args;
    va_start(args, sig);
    jobject result = (*env)->CallStaticObjectMethodV(env, target, method, args);
    va_end(args);
    return result;
}

#define METRIC "com/sylatix/metric/util/MetricNativeStandIn"
#define DEBUG "com/sylatix/debug_sdk/util/DebugNativeStandIn"
#define ANNOY "com/sylatix/similarity_search/search/annoy/AnnoyNativeStandIn"
#define STRING "()Ljava/lang/String;"

/* libmetric-lib: MetricNativeLib */
JNIEXPORT jstring JNICALL Java_com_sylatix_metric_util_MetricNativeLib_getMetricKey(JNIEnv *env, jclass c) {
    return forward(env, METRIC, "getMetricKey", STRING);
}

/* libdebug-lib: DebugNativeLib */
JNIEXPORT jstring JNICALL Java_com_sylatix_debug_1sdk_util_DebugNativeLib_getChallengeKey(JNIEnv *env, jclass c) {
    return forward(env, DEBUG, "getChallengeKey", STRING);
}
JNIEXPORT jstring JNICALL Java_com_sylatix_debug_1sdk_util_DebugNativeLib_getFallbackCertificate(JNIEnv *env, jclass c) {
    return forward(env, DEBUG, "getFallbackCertificate", STRING);
}
JNIEXPORT jstring JNICALL Java_com_sylatix_debug_1sdk_util_DebugNativeLib_getDomainCertificate(JNIEnv *env, jclass c) {
    return forward(env, DEBUG, "getDomainCertificate", STRING);
}

/* libsimilarity-search-lib: AnnoyImpl */
JNIEXPORT void JNICALL Java_com_sylatix_similarity_1search_search_annoy_AnnoyImpl_initialize(JNIEnv *env, jobject self, jboolean disableLogs) {
}
JNIEXPORT jobjectArray JNICALL Java_com_sylatix_similarity_1search_search_annoy_AnnoyImpl_query(
        JNIEnv *env, jobject self, jint neighbors, jbyteArray hash, jint size, jobjectArray metadatas) {
    return forward(env, ANNOY, "query",
            "(I[BI[Lcom/sylatix/similarity_search/data/model/RemoteIndexFileMetadata;)"
            "[Lcom/sylatix/similarity_search/data/model/AnnoyResult;",
            neighbors, hash, size, metadatas);
}
JNIEXPORT jstring JNICALL Java_com_sylatix_similarity_1search_search_annoy_AnnoyImpl_getKey(JNIEnv *env, jclass c) {
    return forward(env, ANNOY, "getKey", STRING);
}

/* libLGMAndroidPlatform: LGMAndroidPlatform's file access to the microSD card */
#define LGM "com/telbetia/microsd/platform/LgmNativeStandIn"
JNIEXPORT jint JNICALL Java_com_telbetia_microsd_platform_LGMAndroidPlatform_saveFile(
        JNIEnv *env, jclass c, jstring path, jbyteArray data) {
    jclass target = (*env)->FindClass(env, LGM);
    if (target == NULL) return -1;
    jmethodID method = (*env)->GetStaticMethodID(env, target, "saveFile", "(Ljava/lang/String;[B)I");
    if (method == NULL) return -1;
    return (*env)->CallStaticIntMethod(env, target, method, path, data);
}
JNIEXPORT jbyteArray JNICALL Java_com_telbetia_microsd_platform_LGMAndroidPlatform_loadFile(
        JNIEnv *env, jclass c, jstring path, jint size) {
    return forward(env, LGM, "loadFile", "(Ljava/lang/String;I)[B", path, size);
}
