// Stand-in for the app's native library "soundtouch" (loaded by com.ixraren.soundtouch.JNISoundTouch):
// a small JNI shim over Debian's libSoundTouch, built by the pom into target/native/libsoundtouch.so.
// The Java object holds no native handle, so one processor serves the whole process; a new
// JNISoundTouch sets the sample rate first, which clears what an earlier one left in it.
#include <jni.h>
#include <vector>
#include <soundtouch/SoundTouch.h>

using soundtouch::SoundTouch;
using soundtouch::SAMPLETYPE;

static SoundTouch processor;
static int channels = 1;

extern "C" {

JNIEXPORT void JNICALL Java_com_ixraren_soundtouch_JNISoundTouch_setSampleRate(JNIEnv *, jobject, jint rate) {
    processor.clear();
    processor.setSampleRate(rate);
}

JNIEXPORT void JNICALL Java_com_ixraren_soundtouch_JNISoundTouch_setChannels(JNIEnv *, jobject, jint n) {
    channels = n;
    processor.setChannels(n);
}

JNIEXPORT void JNICALL Java_com_ixraren_soundtouch_JNISoundTouch_setRateChange(JNIEnv *, jobject, jfloat change) {
    processor.setRateChange(change);
}

JNIEXPORT void JNICALL Java_com_ixraren_soundtouch_JNISoundTouch_setTempoChange(JNIEnv *, jobject, jfloat change) {
    processor.setTempoChange(change);
}

JNIEXPORT void JNICALL Java_com_ixraren_soundtouch_JNISoundTouch_setPitchSemiTones(JNIEnv *, jobject, jint semiTones) {
    processor.setPitchSemiTones(semiTones);
}

JNIEXPORT void JNICALL Java_com_ixraren_soundtouch_JNISoundTouch_putSamples(JNIEnv *env, jobject, jshortArray samples, jint numSamples) {
    jshort *in = env->GetShortArrayElements(samples, NULL);
    std::vector<SAMPLETYPE> buffer(numSamples * channels);
    for (size_t i = 0; i < buffer.size(); i++) {
        buffer[i] = (SAMPLETYPE) (in[i] / 32768.0);
    }
    env->ReleaseShortArrayElements(samples, in, JNI_ABORT);
    processor.putSamples(buffer.data(), numSamples);
}

JNIEXPORT jshortArray JNICALL Java_com_ixraren_soundtouch_JNISoundTouch_receiveSamples(JNIEnv *env, jobject) {
    std::vector<SAMPLETYPE> buffer(processor.numSamples() * channels);
    int received = processor.receiveSamples(buffer.data(), processor.numSamples());
    jshortArray out = env->NewShortArray(received * channels);
    std::vector<jshort> shorts(received * channels);
    for (size_t i = 0; i < shorts.size(); i++) {
        float v = buffer[i] * 32768.0f;
        shorts[i] = (jshort) (v > 32767 ? 32767 : (v < -32768 ? -32768 : v));
    }
    env->SetShortArrayRegion(out, 0, shorts.size(), shorts.data());
    return out;
}

}
