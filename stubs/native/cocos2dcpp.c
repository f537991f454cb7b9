/* Stand-in for the native game library libcocos2dcpp: the game is not rebuilt. It logs each
 * result that NMDef hands it through android.util.Log.i, tag "cocos2dcpp". */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_com_talnera_NMDef_NMDef_nativePaySuccess(JNIEnv *env, jclass cls, jint msgId, jint sub) {
	char message[64];
	snprintf(message, sizeof message, "nativePaySuccess %d %d", (int) msgId, (int) sub);
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "cocos2dcpp"), (*env)->NewStringUTF(env, message));
}
