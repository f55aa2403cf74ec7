/* Stand-in for the game's native library (libcocos2dcpp): it logs what the Java side hands the game
 * with android.util.Log.i under the tag "cocos2dcpp". */
#include <stdio.h>
#include <jni.h>

static void logLine(JNIEnv *env, const char *line)
{
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "cocos2dcpp"), (*env)->NewStringUTF(env, line));
}

JNIEXPORT void JNICALL Java_com_prilerex_games_videopoker_VideoPokerAnd_nativePaySuccess(JNIEnv *env, jclass cls, jint type, jstring id, jstring time)
{
	char line[512];
	const char *idText = (*env)->GetStringUTFChars(env, id, NULL);
	const char *timeText = (*env)->GetStringUTFChars(env, time, NULL);
	snprintf(line, sizeof line, "nativePaySuccess %d %s %s", (int) type, idText, timeText);
	(*env)->ReleaseStringUTFChars(env, id, idText);
	(*env)->ReleaseStringUTFChars(env, time, timeText);
	logLine(env, line);
}

JNIEXPORT void JNICALL Java_com_prilerex_games_videopoker_VideoPokerAnd_nativeWapGoodsItemNumber(JNIEnv *env, jclass cls, jint number)
{
	char line[64];
	snprintf(line, sizeof line, "nativeWapGoodsItemNumber %d", (int) number);
	logLine(env, line);
}
