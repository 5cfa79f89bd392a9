package com.ixraren.youcai.view.recorder;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;

import com.audio.recorder.Recorder;
import com.ixraren.soundtouch.JNISoundTouch;
import com.ixraren.xuetuan.widget.self.WidgetRecordView;
import com.ixraren.youcai.sound.SoundType;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * The recording overlay of the JiangHu editor: WidgetRecordView plus the chosen voice effect.
 */
public class JHWidgetRecordView extends WidgetRecordView {
    protected SoundType soundType;

    public JHWidgetRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSoundType(SoundType soundType) {
        this.soundType = soundType;
    }

    /**
     * A finished recording goes through the voice effect before the listener gets it; its length
     * follows the tempo change, e.g. 10 s at +30% gives 8 s.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == Recorder.MSG_FINISHED && soundType != SoundType.ORIGINAL) {
            changeVoice(recorder.getFilePath());
            msg.getData().putInt("AUDIO_LENGTH",
                    Math.round(msg.getData().getInt("AUDIO_LENGTH") * 100 / (100 + soundType.tempoChange)));
        }
        return super.handleMessage(msg);
    }

    /** Rewrites the recorder's 16 kHz mono 16-bit WAV file through SoundTouch. */
    private void changeVoice(String path) {
        try {
            RandomAccessFile file = new RandomAccessFile(path, "rw");
            byte[] data = new byte[(int) file.length() - 44];
            file.seek(44);
            file.readFully(data);
            short[] samples = new short[data.length / 2];
            ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples);
            JNISoundTouch soundTouch = new JNISoundTouch();
            soundTouch.setSampleRate(16000);
            soundTouch.setChannels(1);
            soundTouch.setPitchSemiTones(soundType.pitchSemiTones);
            soundTouch.setTempoChange(soundType.tempoChange);
            soundTouch.putSamples(samples, samples.length);
            // A second of silence pushes the last samples through SoundTouch's processing delay.
            soundTouch.putSamples(new short[16000], 16000);
            short[] changed = Arrays.copyOf(soundTouch.receiveSamples(),
                    Math.round(samples.length * 100 / (100 + soundType.tempoChange)));
            ByteBuffer out = ByteBuffer.allocate(changed.length * 2).order(ByteOrder.LITTLE_ENDIAN);
            out.asShortBuffer().put(changed);
            file.setLength(44 + out.capacity());
            file.seek(44);
            file.write(out.array());
            file.seek(4);
            file.writeInt(Integer.reverseBytes(36 + out.capacity()));
            file.seek(40);
            file.writeInt(Integer.reverseBytes(out.capacity()));
            file.close();
        } catch (IOException e) {
            // The recording is sent unchanged.
            e.printStackTrace();
        }
    }
}
