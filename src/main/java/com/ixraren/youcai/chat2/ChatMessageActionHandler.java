/*
 * Base class that turns taps and long presses on chat messages into actions. It opens screens
 * through IntentFactory, drives a single AudioRecorder playlist, and shows context menus whose
 * picks MenuItemClickListener feeds back into onReorder, onDelete and saveToAlbum. Subclasses
 * supply those two methods plus onStatusChanged, which gets the playback updates the recorder
 * posts to this object's Handler as message 0. onAudioRecordsChanged hands the recorder a playlist
 * keyed by list index, and onAudioClick later compares and starts playback using a record's
 * arraylistPosition. Most ChatRecordListener callbacks are left empty here.
 */
package com.ixraren.youcai.chat2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.audio.player.AudioRecorder;
import com.ixraren.microclass.course.CourseStorage;
import com.ixraren.xuetuan.activity.ChatShowBigTextActivity;
import com.ixraren.xuetuan.bean.ChatRecord;
import com.ixraren.xuetuan.im.ChatRecordListener;
import com.ixraren.xuetuan.share.BitmapUtils;
import com.ixraren.xuetuan.share.DialogUtils;
import com.ixraren.xuetuan.share.ToastUtil;
import com.ixraren.youcai.R;
import com.ixraren.youcai.intent.IntentFactory;

import java.util.ArrayList;

/**
 * 处理chat的各种回调和动作，包括长按事件和语音播放
 */
public abstract class ChatMessageActionHandler implements Handler.Callback, ChatRecordListener {
    /**
     * context and resources are package-visible so MenuItemClickListener can read menu labels and
     * copy text to the clipboard.
     */
    Context context;
    Resources resources;
    private String courseName;
    private AudioRecorder audioRecorder;
    /**
     * Holds the last menu shown. dismissMenuDialog closes only this one, so each new menu replaces
     * the reference.
     */
    private Dialog menuDialog;
    /**
     * Time in ms of the last single tap on a sticker or text, or 0 after a double tap has fired.
     * It starts at 0, so the first tap can never count as a double tap.
     */
    private long lastClickTime;
    /**
     * Handler(this) binds to the constructing thread's Looper and routes its messages to
     * handleMessage. It is a field initializer, so it exists before the constructor passes it to
     * the recorder.
     */
    private Handler handler = new Handler(this);

    public ChatMessageActionHandler(Context context,String courseName) {
        this.context = context;
        this.courseName = courseName;
        resources = this.context.getResources();
        audioRecorder = new AudioRecorder().setHandler(handler);
    }

    public AudioRecorder getAudioRecorder() {
        return audioRecorder;
    }

    @Override
    public void onInputShown() {
    }

    @Override
    public void onInputHidden() {
    }

    /**
     * Called from the menu's delete item with the long-pressed view's tag. From the chat
     * listeners, that tag is the ChatRecord.
     */
    public abstract void onDelete(Object src);

    @Override
    public void onCourseRecordClick(String blobId) {
        // courseName goes out as the class id and blobId as the course id.
        context.startActivity(IntentFactory.courseWhiteboardIntent(context, courseName, blobId));
    }

    @Override
    public void onCourseShareClick(int page) {

    }

    /**
     * Called from the menu's reorder item, which passes no record.
     */
    public abstract void onReorder();

    @Override
    public void onRecordSelected(ChatRecord record) {
    }

    @Override
    public void onAudioWhiteboardClick(ChatRecord record) {
    }

    @Override
    public void onNameCardClick(ChatRecord.NameCardInfo data) {

    }

    @Override
    public void onWenbaTopicClick(ChatRecord.WenbaShareInfo data) {

    }

    @Override
    public void onNewsClick(ChatRecord.NewsInfo data) {

    }

    @Override
    public void onWenbaAnswerClick(ChatRecord.WenbaShareInfo data) {

    }

    @Override
    public void onAudioRecordsChanged(ArrayList<ChatRecord> records, int position) {
        // Keys are positions in records. Each value pairs the record's uuid with a (local file
        // path, source url or relative path) pair.
        SparseArray<Pair<String, Pair<String, String>>> urls = new SparseArray<>();
        for (int i = 0; i < records.size(); i++) {
            ChatRecord record = records.get(i);
            if (record.msg_type == 3) {
                // 语音消息
                String path = CourseStorage.getCourseFilePath(courseName, record.getBlodUrl(), record.blob_name);
                urls.append(i, new Pair<String, Pair<String, String>>(record.uuid, new Pair<>(path, record.getBlodUrl())));
            } else if (record.msg_type == 132) {
                // 遍历音频列表
                JSONObject contents = JSON.parseObject(record.animWhiteboard.data);
                JSONArray audioJSONArray = contents.getJSONArray("audio");
                
                int audioCount = audioJSONArray.size();
                for (int j = 0; j < audioCount; j ++) {
                    JSONObject json = audioJSONArray.getJSONObject(j);
                    String audioPath = json.getString("source");
                    String path = CourseStorage.joinPath(CourseStorage.getDataDirPath(courseName, record.animWhiteboard.id), audioPath);
                    // Each audio gets its own key, i+j. For example, a whiteboard at index 4 with
                    // three audios fills keys 4, 5 and 6, and all three carry that record's uuid.
                    urls.append(i+j, new Pair<String, Pair<String, String>>(record.uuid, new Pair<>(path, audioPath)));
                }
                // 没有音频时不回退下标，否则会反复处理同一条记录
                if (audioCount > 0) {
                    // After audioCount audios the loop goes on at i + audioCount. For example, i = 1
                    // and audioCount = 2 writes keys 1 and 2, and the next record read is index 3.
                    i += audioCount;
                    i--;
                }
            }
        }
        // position is passed to setPlayList unchanged.
        audioRecorder.setPlayList(urls, position);
    }

    @Override
    public void onImagesSelected(int position, ArrayList<String> imageUrls) {
        context.startActivity(IntentFactory.galleryIntent(context, position, imageUrls));
    }

    @Override
    public boolean handleMessage(Message msg) {
        Bundle data = msg.getData();
        switch (msg.what) {
        case 0:
            // 播放状态改变
            onStatusChanged(data.getInt("index", -1), data.getInt("status", -1));
            break;
        default:
            break;
        }
        return false;
    }

    public abstract void onStatusChanged(int index, int status);
    
    @Override
    public void onAvatarClick(int status, int sendid, String reason) {
    }

    @Override
    public void onPictureLongClick(View v, int sendid, String url) {
        // With no name passed, a picture gets the same save, reorder and delete menu as an image.
        onImageLongClick(v, sendid, url, null);
    }

    @Override
    public void onTribeShareLongClick(View v, ChatRecord.TribeShareInfo data) {

    }
    
    @Override
    public void onNameCardLongClick(View v, ChatRecord.NameCardInfo data) {
        
    }

    @Override
    public void onWenbaTopicLongClick(View v, ChatRecord.WenbaShareInfo data) {

    }

    @Override
    public void onCourseShareLongClick(View v, ChatRecord.CourseShareInfo data) {

    }

    @Override
    public void onNewsLongClick(View v, ChatRecord.NewsInfo data) {

    }

    @Override
    public void onWenbaAnswerLongClick(View v, ChatRecord.WenbaShareInfo data) {

    }

    @Override
    public void onXuetuanCardLongClick(View v, ChatRecord.XuetuanCardInfo data) {

    }

    @Override
    public void onAudioClick(ChatRecord record) {
        // chat中的语音消息改变
        int playedIndex = audioRecorder.getPlayingIndex();
        int status = audioRecorder.getStatus();
        
        // A tap on the item that already owns the player toggles it: paused resumes, playing
        // pauses, and finished plays that item again. Any other status returns without doing
        // anything.
        if (record.arraylistPosition == playedIndex) {
            // 当前正在播放
            switch (status) {
            case AudioRecorder.STATUS_PAUSED:
                audioRecorder.resume();
                break;
            case AudioRecorder.STATUS_FINISHED:
                audioRecorder.play(record.arraylistPosition);
                break;
            case AudioRecorder.STATUS_PLAYING:
                audioRecorder.pause();
                break;
            }
            return;
        }
        // 说明是切换播放另外一个item
        if (status == AudioRecorder.STATUS_PLAYING || status == AudioRecorder.STATUS_PAUSED || status == AudioRecorder.STATUS_OTHER ) {
            // 正在播放或者已经暂停，需要停掉
            audioRecorder.stop();
        }

        // 开始播放
        audioRecorder.play(record.arraylistPosition);

    }

    @Override
    public void onFileClick(String first, String second) {
        
    }

    @Override
    public void onStickerClick(String first, String second) {
        // A second tap within 1000 ms of the last one opens the big emoji view. lastClickTime is
        // shared with onTextClick, so taps on either kind count together. Resetting it to 0 makes a
        // third tap start a new pair.
        long current = System.currentTimeMillis();
        
        if (current - lastClickTime <= 1000) {
            context.startActivity(IntentFactory.bigEmojiIntent(context, first, second ));
            lastClickTime = 0;// 重置时间
        } else {
            // For example, taps at 5000 and 5800 ms give 800 <= 1000, so the second tap opens the
            // view. A tap at 5000 followed by one at 6200 only moves the stored time.
            lastClickTime = current;
        }
        
    }

    @Override
    public void onImageLongClick(View v, int sendid, String url, String second) {
        // MenuItemClickListener matches picks by label text rather than position, so the order of
        // these items can change freely.
        String[] menuItems = new String[]{
                resources.getString(R.string.popup_save_image),
                resources.getString(R.string.reorder),
                resources.getString(R.string.popup_delete)
        };
        // The url becomes the menu's text for save-image, and the view's tag becomes the delete
        // target.
        showMenu(v.getTag(), menuItems, url);
    }

    @Override
    public void onCourseRecordLongClick(View v, String text) {
        String[] menuItems = new String[]{
                resources.getString(R.string.reorder),
                resources.getString(R.string.popup_delete)
        };
        // No text is passed, because neither reorder nor delete reads it.
        showMenu(v.getTag(), menuItems, null);
    }

    @Override
    public void onAvatarLongClick(String text, int time) {
    }

    @Override
    public void onXuetuanCardClick(String text) {
    }

    @Override
    public void onTextClick(String text) {
        long current = System.currentTimeMillis();

        // Same 1000 ms double-tap rule and shared timestamp as onStickerClick.
        if (current - lastClickTime <= 1000) {
            // Opened directly instead of through IntentFactory, with the full text under the key
            // "text".
            Intent intent = new Intent(context, ChatShowBigTextActivity.class);
            intent.putExtra("text", text);
            context.startActivity(intent);
            lastClickTime = 0;// 重置时间
        } else {
            lastClickTime = current;
        }

    }

    @Override
    public void onTribeShareClick(String text) {
    }

    @Override
    public void onTextLongClick(View v, String text, int time) {
        String[] menuItems = new String[]{
                resources.getString(R.string.popup_copy_text),
                resources.getString(R.string.reorder),
                resources.getString(R.string.popup_delete)
        };
        // The message text travels as the menu's text so copy-text can put it on the clipboard.
        showMenu(v.getTag(), menuItems, text);
    }

    /**
     * Each call builds a new listener bound to these labels, text and source. It keeps the
     * returned dialog so a later pick can dismiss it.
     */
    private void showMenu(Object src, String[] menuItems, String url) {
        menuDialog = DialogUtils.showListDialog(context, menuItems, new MenuItemClickListener(this, menuItems, url, src));
    }

    @Override
    public void onAudioLongClick(View v, int sendId, String url, int time) {
        String[] menuItems = new String[]{
                resources.getString(R.string.reorder),
                resources.getString(R.string.popup_delete)
        };
        showMenu(v.getTag(), menuItems, null);
    }

    /**
     * Protected access also reaches MenuItemClickListener in the same package, which closes the
     * dialog before acting.
     */
    protected void dismissMenuDialog() {
        if (menuDialog != null) {
            menuDialog.dismiss();
        }
    }

    protected void saveToAlbum(String url) {
        // An empty or null url does nothing: no load and no toast.
        if (!TextUtils.isEmpty(url)) {
            // Every save gets a fresh BitmapSaveCallback. The toast below runs once this call
            // returns and reads no result from the save.
            BitmapUtils.loadBitmap(url, context, new BitmapSaveCallback(this));
            // The toast is shown right after saveImage returns, not from BitmapSaveCallback.
            ToastUtil.show("已经保存到相册！");
        }
    }
}
