/*
 * Declares the events that chat record views raise to their host. These include avatar taps, image
 * selection, audio playback and a click and long-click handler per record type. Most long-click
 * methods get the pressed View first, so the host can anchor a menu to it. Click methods mostly
 * get only the record's payload, such as an id, URL or info object. onAudioClick,
 * onAudioWhiteboardClick and onRecordSelected get the whole ChatRecord.
 */
package com.ixraren.xuetuan.im;

import android.view.View;

import com.ixraren.xuetuan.bean.ChatRecord;

import java.util.ArrayList;

/**
 * Callbacks raised by the chat record views. Click and long-click methods come in one variant per
 * record type; onInputShown and onInputHidden are the long clicks on file and sticker records.
 */
public interface ChatRecordListener{
    void onInputShown();
    void onInputHidden();
    void onAvatarClick(int userType, int userId, String userName);
    void onImagesSelected(int position, ArrayList<String> imageUrls);
    void onPictureLongClick(View v, int sendId, String url);
    void onAudioLongClick(View v, int sendId, String url,
            int audioLength);
    void onImageLongClick(View v, int sendId, String url,
            String name);
    void onTribeShareLongClick(View v, ChatRecord.TribeShareInfo tribeShare);
    void onNameCardLongClick(View v, ChatRecord.NameCardInfo nameCard);
    void onWenbaTopicLongClick(View v, ChatRecord.WenbaShareInfo wenbaTopic);
    void onCourseShareLongClick(View v, ChatRecord.CourseShareInfo courseShare);
    void onNewsLongClick(View v, ChatRecord.NewsInfo news);
    void onWenbaAnswerLongClick(View v, ChatRecord.WenbaShareInfo wenbaAnswer);
    void onXuetuanCardLongClick(View v, ChatRecord.XuetuanCardInfo xuetuanCard);
    /**
     * Course record events carry only the blob id, both here and in onCourseRecordClick.
     */
    void onCourseRecordLongClick(View v, String blobId);
    void onTextLongClick(View v, String text, int sendId);
    void onNameCardClick(ChatRecord.NameCardInfo nameCard);
    void onWenbaTopicClick(ChatRecord.WenbaShareInfo wenbaTopic);
    void onNewsClick(ChatRecord.NewsInfo news);
    void onWenbaAnswerClick(ChatRecord.WenbaShareInfo wenbaAnswer);
    void onRecordSelected(ChatRecord record);
    /**
     * Receives the full list of audio records together with a position, not a single record.
     */
    void onAudioRecordsChanged(ArrayList<ChatRecord> records,
            int position);
    void onAudioClick(ChatRecord record);
    void onCourseRecordClick(String blobId);
    /**
     * Unlike most long-click methods, this one gets no View, only the user's name and id.
     */
    void onAvatarLongClick(String userName, int userId);
    void onAudioWhiteboardClick(ChatRecord record);
    void onFileClick(String name, String url);
    void onStickerClick(String blobId, String blobUrl);
    void onTextClick(String text);
    void onTribeShareClick(String id);
    void onXuetuanCardClick(String id);
    void onCourseShareClick(int id);
}
