package com.ixraren.xuetuan.im;

import android.view.View;

import com.ixraren.xuetuan.bean.ChatRecord;

import java.util.ArrayList;

/**
 * Callbacks raised by the chat record views. Click and long-click methods come in one variant per
 * record type, and the WithCount and WithTexts variants carry extra values beside the same action.
 */
public interface ChatRecordListener{
    void onInputShown();
    void onInputHidden();
    void onMessageStatusChanged(int messageType, int status, String content);
    void onImagesSelected(int emotionId, ArrayList<String> imageUrls);
    void onRecordMenuAction(View v, int menuActionId, String recordId);
    void onRecordMenuActionWithCount(View v, int menuActionId, String recordId,
            int count);
    void onRecordMenuActionWithTexts(View v, int menuActionId, String value1,
            String value2);
    void onTribeShareLongClick(View v, ChatRecord.TribeShareInfo tribeShare);
    void onNameCardLongClick(View v, ChatRecord.NameCardInfo nameCard);
    void onWenbaTopicLongClick(View v, ChatRecord.WenbaShareInfo wenbaTopic);
    void onCourseShareLongClick(View v, ChatRecord.CourseShareInfo courseShare);
    void onNewsLongClick(View v, ChatRecord.NewsInfo news);
    void onWenbaAnswerLongClick(View v, ChatRecord.WenbaShareInfo wenbaAnswer);
    void onXuetuanCardLongClick(View v, ChatRecord.XuetuanCardInfo xuetuanCard);
    void onRecordTextAction(View v, String textAction);
    void onRecordTextActionWithCount(View v, String value, int count);
    void onNameCardClick(ChatRecord.NameCardInfo nameCard);
    void onWenbaTopicClick(ChatRecord.WenbaShareInfo wenbaTopic);
    void onNewsClick(ChatRecord.NewsInfo news);
    void onWenbaAnswerClick(ChatRecord.WenbaShareInfo wenbaAnswer);
    void onRecordSelected(ChatRecord record);
    void onRecordsSelected(ArrayList<ChatRecord> records,
            int startRecordId);
    void onRecordChanged(ChatRecord record);
    void onTextChanged(String text);
    void onTextChangedWithCount(String text, int count);
    void onRecordRemoved(ChatRecord record);
    void onPairAction(String url, String value);
    void onPairSelected(String url, String value);
    void onTagAdded(String tag);
    void onTagRemoved(String tag);
    void onTagSelected(String tag);
    void onPageChanged(int page);
}
