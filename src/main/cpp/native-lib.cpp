#include <jni.h>

// The password of the shipped documents; they are placeholders with none.
extern "C" JNIEXPORT jstring JNICALL
Java_mssqlserver_weare_com_mssqlserverconcepts_PdfActivity_stringFromJNI(JNIEnv *env, jobject) {
    return env->NewStringUTF("");
}
