/*
 * Turns a long press on a chat message view into a call on the adapter's mediaCallback, using the
 * ChatRecord stored in the view's tag. Once the tag is a ChatRecord and a callback exists, the
 * press is consumed, even for types that reach the default branch, so the view's click listener
 * does not fire afterwards. Otherwise false lets normal handling continue. Most cases also pass
 * the pressed view.
 */
package com.ixraren.xuetuan.adapter;

import android.view.View;

import com.ixraren.xuetuan.bean.ChatRecord;

class ChatRecordLongClickListener implements View.OnLongClickListener {

    final ChatMessageAdapter adapter;

    ChatRecordLongClickListener(ChatMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        // Stays false when the tag is missing or is not a ChatRecord, or when mediaCallback is
        // null.
        boolean consume = false;

        Object tag = v.getTag();
        if (tag != null && tag instanceof ChatRecord && adapter.mediaCallback != null) {
            // Set before dispatch, so the return value does not depend on whether a case matched
            // or its payload decoded.
            consume = true;
            ChatRecord record = (ChatRecord) tag;
            // As on click, source-2 records are reported as selected before the type-specific
            // call.
            if (record.source == 2) adapter.mediaCallback.onRecordSelected(record);

            // 按消息类型分发长按
            switch (record.msg_type) {
            case 1:
                adapter.mediaCallback.onTextLongClick(v, record.text, record.send_id);
                break;

            case 2:
                adapter.mediaCallback.onImageLongClick(v, record.send_id, record.getBlodUrl(), record.blob_name);
                break;

            case 3:
                // Audio passes blob_url and audio_length, while an image long press passes
                // getBlodUrl() and blob_name.
                adapter.mediaCallback.onAudioLongClick(v, record.send_id, record.blob_url, record.audio_length);
                break;

            case 6:
                // Sticker (6) and file (5) long presses call input callbacks without the view or
                // the record.
                adapter.mediaCallback.onInputShown();
                break;
                
            case 5:
                adapter.mediaCallback.onInputHidden();
                break;
                
            case 101:
                ChatRecord.NameCardInfo nameCard = (ChatRecord.NameCardInfo) record.getExtraObject(adapter.chatType);
                if (nameCard != null) {
                    adapter.mediaCallback.onNameCardLongClick(v, nameCard);
                }
                break;

            case 111:
                ChatRecord.CourseShareInfo courseShare = (ChatRecord.CourseShareInfo) record.getExtraObject(adapter.chatType);
                if (courseShare != null) {
                    adapter.mediaCallback.onCourseShareLongClick(v, courseShare);
                }
                break;
                
            case 121:
                ChatRecord.TribeShareInfo tribeShare = (ChatRecord.TribeShareInfo) record.getExtraObject(adapter.chatType);
                if (tribeShare != null) {
                    adapter.mediaCallback.onTribeShareLongClick(v, tribeShare);
                }
                break;

            case 122:
                ChatRecord.WenbaShareInfo topicShare = (ChatRecord.WenbaShareInfo) record.getExtraObject(adapter.chatType);
                if (topicShare != null) {
                    adapter.mediaCallback.onWenbaTopicLongClick(v, topicShare);
                }
                break;

            case 123:
                ChatRecord.WenbaShareInfo answerShare = (ChatRecord.WenbaShareInfo) record.getExtraObject(adapter.chatType);
                if (answerShare != null) {
                    adapter.mediaCallback.onWenbaAnswerLongClick(v, answerShare);
                }
                break;

            case 132:
                // Course records pass blob_id and need no decoded payload; a plain click has no
                // case for 132.
                adapter.mediaCallback.onCourseRecordLongClick(v, record.blob_id);
                break;

            case 103:
                ChatRecord.XuetuanCardInfo xuetuanCard = (ChatRecord.XuetuanCardInfo) record.getExtraObject(adapter.chatType);
                if (xuetuanCard != null) {
                    adapter.mediaCallback.onXuetuanCardLongClick(v, xuetuanCard);
                }
                break;

            case 104:
                ChatRecord.PictureInfo picture = (ChatRecord.PictureInfo) record.getExtraObject(adapter.chatType);
                if (picture != null) {
                    // The picture URL comes from the payload, not from the record's blob fields.
                    adapter.mediaCallback.onPictureLongClick(v, record.send_id, picture.url);
                }
                break;

            default:
                break;
            }
        }
        return consume;
    }

}
