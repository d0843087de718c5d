/* Stand-in for the game's C++ side: PlayHelper's native calls into the game, each logged with its
 * arguments through android.util.Log (tag "Game") so that a run can read what the game was told. */
#include <jni.h>
#include <stdio.h>

static void game_log(JNIEnv *env, const char *message)
{
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "Game"), (*env)->NewStringUTF(env, message));
}

JNIEXPORT void JNICALL Java_com_PlayHelper_onGameCall(JNIEnv *env, jclass cls, jint type, jint state, jint extra)
{
    char message[64];
    snprintf(message, sizeof message, "onGameCall(%d,%d,%d)", (int) type, (int) state, (int) extra);
    game_log(env, message);
}

JNIEXPORT void JNICALL Java_com_PlayHelper_onGameCallLeaderBoard(JNIEnv *env, jclass cls, jstring name, jstring url,
        jstring score, jstring id, jint isSelf)
{
    const char *n = (*env)->GetStringUTFChars(env, name, NULL);
    const char *u = (*env)->GetStringUTFChars(env, url, NULL);
    const char *s = (*env)->GetStringUTFChars(env, score, NULL);
    const char *i = (*env)->GetStringUTFChars(env, id, NULL);
    char message[1024];
    snprintf(message, sizeof message, "onGameCallLeaderBoard(%s,%s,%s,%s,%d)", n, u, s, i, (int) isSelf);
    (*env)->ReleaseStringUTFChars(env, name, n);
    (*env)->ReleaseStringUTFChars(env, url, u);
    (*env)->ReleaseStringUTFChars(env, score, s);
    (*env)->ReleaseStringUTFChars(env, id, i);
    game_log(env, message);
}
