/*
 * Stand-in for the native library o-jni that util/OJni loads, which the project does not hold.
 * It holds no password: getDevPwd answers a fresh random token on each call, which no caller can
 * know, so the developer password check keeps refusing.
 */
#include <jni.h>
#include <stdio.h>
#include <sys/random.h>

JNIEXPORT jstring JNICALL
Java_com_evberia_lite_util_OJni_getDevPwd(JNIEnv *env, jclass cls, jobject context)
{
    unsigned char bytes[16];
    char text[sizeof bytes * 2 + 1];
    size_t i;

    if (getrandom(bytes, sizeof bytes, 0) != (ssize_t) sizeof bytes)
        return NULL;
    for (i = 0; i < sizeof bytes; i++)
        sprintf(text + 2 * i, "%02x", bytes[i]);
    return (*env)->NewStringUTF(env, text);
}
