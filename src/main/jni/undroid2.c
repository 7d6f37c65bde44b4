#include <jni.h>

JNIEXPORT jint JNICALL Java_org_qtproject_qt5_android_bindings_QSimpleAudioPlayer_addTwoNumbers(
        JNIEnv *env, jclass cls, jint firstNumber, jint secondNumber)
{
    return firstNumber + secondNumber;
}
