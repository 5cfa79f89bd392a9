// Stands in for the voice recorder library com.audio.recorder (not served by any registry): it
// records 16-bit mono PCM through Android's AudioRecord into a new WAV file in the output folder
// (what soundtouch.JNISoundTouch processes), reading what the microphone has buffered on each tick,
// and reports to the Handler: 0 started, 2 a tick each second from 0 on, 1 finished (data:
// AUDIO_LENGTH in seconds plus the key and value given to stop), and 10 to 13 for failures. A WAV
// file is not compressed, so the quality setting is kept but not used.
package com.audio.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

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
    private AudioRecord audioRecord;
    private RandomAccessFile file;
    private short[] buffer;
    private String filePath;
    private long startTime;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            try {
                read();
            } catch (IOException | RuntimeException e) {
                finish();
                handler.sendEmptyMessage(ERROR_RECORDING);
                return;
            }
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

    public Recorder setQuality(int quality) {
        this.quality = quality;
        return this;
    }

    /** 16, as the callers set: samples are 16-bit PCM. */
    public Recorder setBitDepth(int bitDepth) {
        this.bitDepth = bitDepth;
        return this;
    }

    public boolean isRecording() {
        return audioRecord != null;
    }

    /** The file of the last recording started. */
    public String getFilePath() {
        return filePath;
    }

    public void start() {
        if (audioRecord != null) {
            return;
        }
        File dir = new File(outputDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            handler.sendEmptyMessage(ERROR_OUTPUT_DIR);
            return;
        }
        filePath = new File(dir, System.currentTimeMillis() + ".wav").getPath();
        // Two seconds of buffer, so nothing is lost between the ticks that read it.
        AudioRecord recorder = new AudioRecord(audioSource, sampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, sampleRate * 2 * bitDepth / 8);
        try {
            recorder.startRecording();
            file = new RandomAccessFile(filePath, "rw");
            file.setLength(0);
            // The header is written at stop, when the length is known.
            file.write(new byte[44]);
        } catch (IOException | RuntimeException e) {
            // e.g. no microphone, no permission, or it is in use
            recorder.release();
            handler.sendEmptyMessage(ERROR_START);
            return;
        }
        audioRecord = recorder;
        buffer = new short[sampleRate];
        startTime = SystemClock.elapsedRealtime();
        handler.sendEmptyMessage(MSG_STARTED);
        handler.post(tick);
    }

    /** Appends what the microphone has buffered, up to a second, to the file. */
    private void read() throws IOException {
        int n = audioRecord.read(buffer, 0, buffer.length, AudioRecord.READ_NON_BLOCKING);
        if (n < 0) {
            throw new IOException("AudioRecord.read: " + n);
        }
        ByteBuffer bytes = ByteBuffer.allocate(n * 2).order(ByteOrder.LITTLE_ENDIAN);
        bytes.asShortBuffer().put(buffer, 0, n);
        file.write(bytes.array());
    }

    /** Stops the recording; key and value come back in the finish message's data. */
    public void stop(String key, String value) {
        if (audioRecord == null) {
            return;
        }
        int seconds = (int) ((SystemClock.elapsedRealtime() - startTime + 500) / 1000);
        try {
            read();
            audioRecord.stop();
            int size = (int) file.length() - 44;
            ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
            header.put("RIFF".getBytes()).putInt(36 + size).put("WAVEfmt ".getBytes()).putInt(16)
                    .putShort((short) 1).putShort((short) 1).putInt(sampleRate).putInt(sampleRate * 2)
                    .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(size);
            file.seek(0);
            file.write(header.array());
        } catch (IOException | RuntimeException e) {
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
        audioRecord.release();
        audioRecord = null;
        try {
            file.close();
        } catch (IOException e) {
            // nothing more is written
        }
    }
}
