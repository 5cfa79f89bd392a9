package com.ixraren.xuetuan.im;

import android.view.View;

import com.ixraren.xuetuan.bean.ChatRecord;

import java.util.ArrayList;

/**
 * Callbacks raised by the chat record views. Click and select methods come in one variant per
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
    void onRecordClickA(View v, ChatRecord.TribeShareInfo textRecord);
    void onRecordClickF(View v, ChatRecord.NameCardInfo voiceRecord);
    void onRecordClickG(View v, ChatRecord.WenbaShareInfo videoRecord);
    void onRecordClickJ(View v, ChatRecord.CourseShareInfo fileRecord);
    void onRecordClickL(View v, ChatRecord.NewsInfo linkRecord);
    void onRecordClickM(View v, ChatRecord.WenbaShareInfo shareRecord);
    void onRecordClickN(View v, ChatRecord.XuetuanCardInfo cardRecord);
    void onRecordTextAction(View v, String textAction);
    void onRecordTextActionWithCount(View v, String value, int count);
    void onRecordSelectF(ChatRecord.NameCardInfo voiceRecord);
    void onRecordSelectG(ChatRecord.WenbaShareInfo videoRecord);
    void onRecordSelectL(ChatRecord.NewsInfo linkRecord);
    void onRecordSelectM(ChatRecord.WenbaShareInfo shareRecord);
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
