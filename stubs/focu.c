/*
 * Stand-in for the native library "focu" (libfocu.so) that im/FocuEncrypt.java loads.
 * The real library can't be had. It holds the service-term check checkTime; this stand-in
 * always answers "not valid", so the expiry check stays in force.
 */
#include <jni.h>

JNIEXPORT jboolean JNICALL Java_cn_com_midelia_im_FocuEncrypt_checkTime(JNIEnv *env, jclass cls,
		jstring port, jlong ms)
{
	return JNI_FALSE;
}
