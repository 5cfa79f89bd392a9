/*
 * Java bindings to the native soundtouch library: set the format and the rate, tempo or pitch,
 * push short samples with putSamples, and read output with receiveSamples.
 */
package com.ixraren.soundtouch;

public class JNISoundTouch {

    static {
        // Runs once at class initialisation; a library that fails to load throws
        // UnsatisfiedLinkError there.
        System.loadLibrary("soundtouch");   // 载入本地库
    }

    // 设置要处理的声音的采样率和声道数
    public native void setSampleRate(int sampleRate);
    public native void setChannels(int channels);

    public native void setRateChange(float newRate);         //设置 播放速率
    public native void setTempoChange(float newTempo);      //设置 播放速度
    public native void setPitchSemiTones(int pitchSemiTones); //设置 音高 改变半音数值

    public native void putSamples(short[] samples, int numSamples);
    public native short[] receiveSamples();

}
