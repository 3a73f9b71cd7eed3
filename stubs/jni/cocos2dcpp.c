/* Stand-in for the game's native library cocos2dcpp (the C++ game and engine): it takes the one
 * native call that the Java code makes and logs, through android.util.Log, what it got. */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_com_hz_qmjw_uc_dccx_loginCallBack(JNIEnv *env, jobject self, jstring sid, jstring shortSid)
{
    const char *s = (*env)->GetStringUTFChars(env, sid, NULL);
    const char *t = (*env)->GetStringUTFChars(env, shortSid, NULL);
    char msg[512];
    snprintf(msg, sizeof msg, "loginCallBack sid=%s shortSid=%s", s, t);
    (*env)->ReleaseStringUTFChars(env, sid, s);
    (*env)->ReleaseStringUTFChars(env, shortSid, t);
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "cocos2dcpp"), (*env)->NewStringUTF(env, msg));
}
