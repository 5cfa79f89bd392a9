// Stands in for the voice recorder library com.audio.recorder (not served by any registry): it
// records through Android's MediaRecorder to a new file in the output folder and reports to the
// Handler: 0 started, 2 a tick each second from 0 on, 1 finished (data: AUDIO_LENGTH in seconds
// plus the key and value given to stop), and 10 to 13 for failures.
package com.audio.recorder;

import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;

public class Recorder {
    public static final int MSG_STARTED = 0;
    public static final int MSG_FINISHED = 1;
    public static final int MSG_TICK = 2;
    public static final int ERROR_OUTPUT_DIR = 10;
    public static final int ERROR_START = 11;
    public static final int ERROR_STOP = 12;
    public static final int ERROR_RECORDING = 13;

    private final int audioSource;
    private String outputDir;
    private Handler handler;
    private int sampleRate;
    private int quality;
    private int bitDepth;
    private MediaRecorder mediaRecorder;
    private String filePath;
    private long startTime;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(MSG_TICK);
            handler.postDelayed(this, 1000);
        }
    };

    private Recorder(int audioSource) {
        this.audioSource = audioSource;
    }

    /** audioSource is one of MediaRecorder.AudioSource, e.g. 0 for the default microphone. */
    public static Recorder create(int audioSource) {
        return new Recorder(audioSource);
    }

    public Recorder setOutputDir(String outputDir) {
        this.outputDir = outputDir;
        return this;
    }

    public Recorder setHandler(Handler handler) {
        this.handler = handler;
        return this;
    }

    public Recorder setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    /** 0 to 10: the AAC bit rate is quality tenths of the PCM rate, e.g. 5 at 16 kHz, 16 bit gives 128 kbit/s. */
    public Recorder setQuality(int quality) {
        this.quality = quality;
        return this;
    }

    public Recorder setBitDepth(int bitDepth) {
        this.bitDepth = bitDepth;
        return this;
    }

    public boolean isRecording() {
        return mediaRecorder != null;
    }

    /** The file of the last recording started. */
    public String getFilePath() {
        return filePath;
    }

    public void start() {
        if (mediaRecorder != null) {
            return;
        }
        File dir = new File(outputDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            handler.sendEmptyMessage(ERROR_OUTPUT_DIR);
            return;
        }
        filePath = new File(dir, System.currentTimeMillis() + ".m4a").getPath();
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(audioSource);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioChannels(1);
            recorder.setAudioSamplingRate(sampleRate);
            recorder.setAudioEncodingBitRate(sampleRate * bitDepth * quality / 10);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            // e.g. no microphone, or it is in use
            recorder.release();
            handler.sendEmptyMessage(ERROR_START);
            return;
        }
        recorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
            @Override
            public void onError(MediaRecorder mr, int what, int extra) {
                finish();
                handler.sendEmptyMessage(ERROR_RECORDING);
            }
        });
        mediaRecorder = recorder;
        startTime = SystemClock.elapsedRealtime();
        handler.sendEmptyMessage(MSG_STARTED);
        handler.post(tick);
    }

    /** Stops the recording; key and value come back in the finish message's data. */
    public void stop(String key, String value) {
        if (mediaRecorder == null) {
            return;
        }
        int seconds = (int) ((SystemClock.elapsedRealtime() - startTime + 500) / 1000);
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // stop throws when nothing was recorded yet
            finish();
            handler.sendEmptyMessage(ERROR_STOP);
            return;
        }
        finish();
        Message msg = handler.obtainMessage(MSG_FINISHED);
        Bundle data = new Bundle();
        data.putInt("AUDIO_LENGTH", seconds);
        data.putString(key, value);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    private void finish() {
        handler.removeCallbacks(tick);
        mediaRecorder.release();
        mediaRecorder = null;
    }
}
