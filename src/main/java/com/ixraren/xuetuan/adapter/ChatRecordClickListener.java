/*
 * Turns a click on a chat message view into a call on the adapter's mediaCallback, using the
 * ChatRecord stored as the view's tag. Nothing happens when the tag is not a ChatRecord or no
 * callback is set. The switch on msg_type picks the callback. Payload types decode their extra
 * object with the adapter's chatType and skip the call when that yields null. Types with no case,
 * such as 132, do nothing on click.
 */
package com.ixraren.xuetuan.adapter;

import android.view.View;

import com.ixraren.microclass.AppResources;
import com.ixraren.xuetuan.bean.ChatRecord;

class ChatRecordClickListener implements View.OnClickListener {

    final ChatMessageAdapter adapter;

    ChatRecordClickListener(ChatMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag != null && tag instanceof ChatRecord && adapter.mediaCallback != null) {
            ChatRecord record = (ChatRecord) tag;
            // Records with source 2 report the selection first and then still go through the type
            // dispatch below.
            if (record.source == 2) adapter.mediaCallback.onRecordSelected(record);

            // 按消息类型分发点击
            switch (record.msg_type) {
            case 1:
                adapter.mediaCallback.onTextClick(record.text);
                break;

            case 2:
            // 104 opens the image viewer on click but goes to the record menu on long click.
            case 104:
                // arraylistPosition is passed with the adapter's full imageUrls list rather than
                // with this record's own blob fields.
                adapter.mediaCallback.onImagesSelected(record.arraylistPosition, adapter.imageUrls);
                break;
                
            case 3:
                // The clicked view's id decides between the whiteboard player and plain audio for
                // the same audio record.
                if (v.getId() == AppResources.id.audio_whiteboard) {
                    adapter.mediaCallback.onAudioWhiteboardClick(record);
                } else {
                    adapter.mediaCallback.onAudioClick(record);
                }
                break;

            case 6:
                // Stickers use getBlodUrl(), while file clicks below pass blob_url directly.
                adapter.mediaCallback.onStickerClick(record.blob_id, record.getBlodUrl());
                break;
                
            case 5:
                adapter.mediaCallback.onFileClick(record.blob_name, record.blob_url);
                break;
                
            case 101:
                // The cast assumes getExtraObject returns the payload class that matches msg_type
                // for this chatType.
                ChatRecord.NameCardInfo nameCard = (ChatRecord.NameCardInfo) record.getExtraObject(adapter.chatType);
                if (nameCard != null) {
                    adapter.mediaCallback.onNameCardClick(nameCard);
                }
                break;

            case 111:
                ChatRecord.CourseShareInfo courseShare = (ChatRecord.CourseShareInfo) record.getExtraObject(adapter.chatType);
                if (courseShare != null) {
                    adapter.mediaCallback.onCourseShareClick(courseShare.id);
                }
                break;
                
            case 121:
                ChatRecord.TribeShareInfo tribeShare = (ChatRecord.TribeShareInfo) record.getExtraObject(adapter.chatType);
                if (tribeShare != null) {
                    adapter.mediaCallback.onTribeShareClick(tribeShare.id);
                }
                break;

            case 122:
                ChatRecord.WenbaShareInfo topicShare = (ChatRecord.WenbaShareInfo) record.getExtraObject(adapter.chatType);
                if (topicShare != null) {
                    adapter.mediaCallback.onWenbaTopicClick(topicShare);
                }
                break;
                
            case 123:
                ChatRecord.WenbaShareInfo answerShare = (ChatRecord.WenbaShareInfo) record.getExtraObject(adapter.chatType);
                if (answerShare != null) {
                    adapter.mediaCallback.onWenbaAnswerClick(answerShare);
                }
                break;

            case 133:
                ChatRecord.NewsInfo news = (ChatRecord.NewsInfo) record.getExtraObject(adapter.chatType);
                if (news != null) {
                    adapter.mediaCallback.onNewsClick(news);
                }
                break;
                
            case 103:
                ChatRecord.XuetuanCardInfo xuetuanCard = (ChatRecord.XuetuanCardInfo) record.getExtraObject(adapter.chatType);
                if (xuetuanCard != null) {
                    adapter.mediaCallback.onXuetuanCardClick(xuetuanCard.id);
                }
                break;
            }
        }
    }

}
