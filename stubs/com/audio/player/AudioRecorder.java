// Stands in for the voice player of the library com.audio.player (not served by any registry; the
// callers name it AudioRecorder). It plays a playlist through Android's MediaPlayer, going on to
// the next entry when one ends, and reports each change to the Handler as what=0 with data
// "index" (the entry's key) and "status": 1 playing, 2 paused, 3 finished or stopped, 0 otherwise
// (nothing played yet, or preparing).
package com.audio.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;
import android.util.SparseArray;

import java.io.File;
import java.io.IOException;

public class AudioRecorder implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    public static final int STATUS_OTHER = 0;
    public static final int STATUS_PLAYING = 1;
    public static final int STATUS_PAUSED = 2;
    public static final int STATUS_FINISHED = 3;

    private Handler handler;
    private SparseArray<Pair<String, Pair<String, String>>> playList = new SparseArray<Pair<String, Pair<String, String>>>();
    private int playingIndex = -1;
    private int status = STATUS_OTHER;
    private MediaPlayer player;

    /** Called once by the application; MediaPlayer needs no set-up. */
    public static void init(Context context) {
    }

    public AudioRecorder setHandler(Handler handler) {
        this.handler = handler;
        return this;
    }

    /**
     * Entries are keyed by index, each (uuid, (local path, url)); the local file is played when it
     * exists, else the url. start is the entry the list was opened at: play(int) names the entry
     * to play, so it is not kept.
     */
    public void setPlayList(SparseArray<Pair<String, Pair<String, String>>> playList, int start) {
        this.playList = playList;
    }

    public int getPlayingIndex() {
        return playingIndex;
    }

    public int getStatus() {
        return status;
    }

    public void play(int index) {
        playingIndex = index;
        Pair<String, Pair<String, String>> entry = playList.get(index);
        if (entry == null) {
            setStatus(STATUS_FINISHED);
            return;
        }
        String path = entry.second.first;
        String source = path != null && new File(path).exists() ? path : entry.second.second;
        if (player == null) {
            player = new MediaPlayer();
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
        } else {
            player.reset();
        }
        status = STATUS_OTHER;
        try {
            player.setDataSource(source);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            setStatus(STATUS_FINISHED);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        setStatus(STATUS_PLAYING);
    }

    /** Also reached after a playback error, as no error listener is set. */
    @Override
    public void onCompletion(MediaPlayer mp) {
        setStatus(STATUS_FINISHED);
        int position = playList.indexOfKey(playingIndex);
        if (position >= 0 && position + 1 < playList.size()) {
            play(playList.keyAt(position + 1));
        }
    }

    public void pause() {
        if (status == STATUS_PLAYING) {
            player.pause();
            setStatus(STATUS_PAUSED);
        }
    }

    public void resume() {
        if (status == STATUS_PAUSED) {
            player.start();
            setStatus(STATUS_PLAYING);
        }
    }

    public void stop() {
        if (player != null) {
            player.reset();
            setStatus(STATUS_FINISHED);
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        status = STATUS_OTHER;
    }

    private void setStatus(int status) {
        this.status = status;
        Message msg = handler.obtainMessage(0);
        Bundle data = new Bundle();
        data.putInt("index", playingIndex);
        data.putInt("status", status);
        msg.setData(data);
        handler.sendMessage(msg);
    }
}
