/*
 * Chat list adapter that overrides only the filling of audio message rows. It sizes the bubble by
 * clip length, starts or stops the state animation, and shows or hides the sign view. It also
 * ensures the file is downloaded for source 1 and wires the shared click handlers to the message.
 */
package com.ixraren.youcai.adapter;

import android.content.Context;
import android.view.View;

import com.ixraren.microclass.adapter2.ChatAdapter;
import com.ixraren.xuetuan.bean.ChatRecord;
import com.ixraren.xuetuan.bean.ChatViewHolder;
import com.ixraren.xuetuan.common.FileDownloadManager;
import com.ixraren.xuetuan.im.ChatRecordListener;
import com.ixraren.xuetuan.share.ResourceUtil;
import com.ixraren.youcai.R;
import com.ixraren.youcai.view.AutoScrollView;

public class ChatAudioAdapter extends ChatAdapter {

    public ChatAudioAdapter(Context context, int type, ChatRecordListener listener) {
        super(context, type, listener);
    }

    public ChatAudioAdapter(Context context, int type, int orientation, ChatRecordListener listener) {
        super(context, type, orientation, listener);
    }

    public ChatAudioAdapter(Context context, String courseId, int type, ChatRecordListener listener) {
        super(context, courseId, type, listener);
    }

    /**
     * 填充音频播放消息行
     * 
     * @param vh
     * @param msg
     */
    @Override
    protected void bindAudioMessage(ChatViewHolder vh, ChatRecord msg) {
        // Width scales linearly from 0 at 0 s to the max dimension at 60 s, then is raised to at
        // least the min dimension. For example, with max 300 px and min 60 px, a 20 s clip gives
        // 300*20/60 = 100 px, while a 3 s clip gives 15 px and is raised to 60 px. Multiplying
        // before dividing keeps integer precision.
        int minLength = ResourceUtil.getDimension(R.dimen.msg_audio_length_min);
        int length = ResourceUtil.getDimension(R.dimen.msg_audio_length_max);

        length = length * msg.audio_length / 60;// 最大60秒
        length = length >= minLength ? length : minLength;
        View layout = vh.findView(R.id.audio_text_layout);
        layout.getLayoutParams().width = length;
        vh.setVisibility(R.id.audio_whiteboard, View.GONE);
        vh.setText(R.id.audio_text, msg.audio_length + " ″");

        // Only status 1 scrolls; the indicator is stopped explicitly for every other status so a
        // reused row view does not keep scrolling.
        switch (msg.audioPlayStatus) {
        case 1:
            ((AutoScrollView) vh.findView(R.id.audio_state)).startScroll();
            break;
        default:
            ((AutoScrollView) vh.findView(R.id.audio_state)).stopScroll();
            break;
        }

        if (msg.audio_stutas == 1) {
            vh.setVisibility(R.id.audio_sign, View.GONE);
        } else {
            vh.setVisibility(R.id.audio_sign, View.VISIBLE);
        }

        if (msg.source == 1) {
            FileDownloadManager.getInstance().ensureDownloaded(msg.getBlodUrl(), msg.blob_name);
        }

        // The record is stored on both clickable views so the shared itemClickListener receives
        // the message for either one; only audio_layout gets the long-press handler.
        vh.setRecord(R.id.audio_layout, msg);
        vh.setOnClickListener(R.id.audio_layout, this.itemClickListener);
        vh.setRecord(R.id.audio_whiteboard, msg);
        vh.setOnClickListener(R.id.audio_whiteboard, this.itemClickListener);
        vh.setOnLongClickListener(R.id.audio_layout, messageLongClickListener);
    }

}
