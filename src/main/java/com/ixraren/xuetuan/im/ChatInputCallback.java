/*
 * The callbacks a chat input view sends to its host. They cover button taps, starting activities,
 * sending text, voice and sticker content, the @ trigger, and driving a voice recording: start,
 * finish, cancel, cancel state and isRecording.
 */
package com.ixraren.xuetuan.im;

import android.content.Intent;

/***
 * Chat input callback interface
 */
public interface ChatInputCallback {
    void onGiftClicked();
    void onAskClicked();
    void launchIntent(Intent intent);
    void launchIntentForResult(Intent intent, int requestCode);
    void sendText(String text);
    void sendVoice(String path, String seconds);
    void sendShare(String scope, String emotionName, String imagePath);
    void setCancelState(boolean isCancel);
    void onAtTriggered(String text);
    void startRecording();
    void finishRecording();
    void cancelRecording();
    /**
     * AudioTouchListener checks this on press; true there cancels the recording rather than
     * starting one.
     */
    boolean isRecording();
}
