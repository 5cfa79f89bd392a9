package com.ixraren.xuetuan.adapter;

import android.view.View;

import com.ixraren.xuetuan.bean.ChatRecord;

/**
 * Shared long-click handler for chat bubbles, keyed on the ChatRecord stored in the view tag.
 */
class ChatRecordLongClickListener implements View.OnLongClickListener {

    final ChatMessageAdapter adapter;

    ChatRecordLongClickListener(ChatMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        boolean consume = false;

        Object tag = v.getTag();
        if (tag != null && tag instanceof ChatRecord && adapter.mediaCallback != null) {
            // Consumes the long press for any tagged record, even when the type is unmatched or
            // the payload is null, so no click follows it.
            consume = true;
            ChatRecord record = (ChatRecord) tag;
            // Records with source 2 are selected first, as on click.
            if (record.source == 2) adapter.mediaCallback.onRecordSelected(record);

            // 按消息类型分发长按
            switch (record.msg_type) {
            case 1:
                adapter.mediaCallback.onTextLongClick(v, record.text, record.send_id);
                break;

            case 2:
                // Image uses getBlodUrl(), while audio below passes blob_url directly.
                adapter.mediaCallback.onImageLongClick(v, record.send_id, record.getBlodUrl(), record.blob_name);
                break;

            case 3:
                adapter.mediaCallback.onAudioLongClick(v, record.send_id, record.blob_url, record.audio_length);
                break;

            case 6:
                adapter.mediaCallback.onInputShown();
                break;
                
            case 5:
                adapter.mediaCallback.onInputHidden();
                break;
                
            case 101:
                // A null payload from getExtraObject(chatType) leaves the long press consumed but
                // unhandled.
                ChatRecord.NameCardInfo courseware = (ChatRecord.NameCardInfo) record.getExtraObject(adapter.chatType);
                if (courseware != null) {
                    adapter.mediaCallback.onNameCardLongClick(v, courseware);
                }
                break;

            case 111:
                ChatRecord.CourseShareInfo mockQuestion = (ChatRecord.CourseShareInfo) record.getExtraObject(adapter.chatType);
                if (mockQuestion != null) {
                    adapter.mediaCallback.onCourseShareLongClick(v, mockQuestion);
                }
                break;
                
            case 121:
                ChatRecord.TribeShareInfo sentenceGroup = (ChatRecord.TribeShareInfo) record.getExtraObject(adapter.chatType);
                if (sentenceGroup != null) {
                    adapter.mediaCallback.onTribeShareLongClick(v, sentenceGroup);
                }
                break;

            case 122:
                ChatRecord.WenbaShareInfo wordGroup = (ChatRecord.WenbaShareInfo) record.getExtraObject(adapter.chatType);
                if (wordGroup != null) {
                    adapter.mediaCallback.onWenbaTopicLongClick(v, wordGroup);
                }
                break;

            case 123:
                ChatRecord.WenbaShareInfo essay = (ChatRecord.WenbaShareInfo) record.getExtraObject(adapter.chatType);
                if (essay != null) {
                    adapter.mediaCallback.onWenbaAnswerLongClick(v, essay);
                }
                break;

            case 132:
                // 132 reacts only to long click and passes blob_id.
                adapter.mediaCallback.onCourseRecordLongClick(v, record.blob_id);
                break;

            case 103:
                ChatRecord.XuetuanCardInfo teacherBook = (ChatRecord.XuetuanCardInfo) record.getExtraObject(adapter.chatType);
                if (teacherBook != null) {
                    adapter.mediaCallback.onXuetuanCardLongClick(v, teacherBook);
                }
                break;

            case 104:
                ChatRecord.PictureInfo ad = (ChatRecord.PictureInfo) record.getExtraObject(adapter.chatType);
                if (ad != null) {
                    // The ad URL comes from the payload, not from the record's blob fields.
                    adapter.mediaCallback.onPictureLongClick(v, record.send_id, ad.url);
                }
                break;

            default:
                break;
            }
        }
        return consume;
    }

}
