/*
 * Stand-in for the game's native Utils.payBackAction, which a Cocos2d-x game writes in C++.
 * It hands the two strings back to Java (Cocos2dxGLSurfaceView.payBack), where a test reads them.
 */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_dalvorio_Utils_Utils_payBackAction(JNIEnv *env, jclass utils, jstring result, jstring billing)
{
	jclass view = (*env)->FindClass(env, "org/cocos2dx/lib/Cocos2dxGLSurfaceView");
	jmethodID payBack = (*env)->GetStaticMethodID(env, view, "payBack", "(Ljava/lang/String;Ljava/lang/String;)V");
	(*env)->CallStaticVoidMethod(env, view, payBack, result, billing);
}
