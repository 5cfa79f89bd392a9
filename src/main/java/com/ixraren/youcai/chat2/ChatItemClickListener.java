/*
 * Routes taps on chat message views to the handler according to message type. The view's tag must
 * hold the ChatRecord, and its msg_type decides which callback runs and which record fields it
 * gets. Images (types 2 and 104) open the gallery over the shared url list, while audio, file,
 * sticker, course record and text each go to their own callback. Any other type, a tag that isn't
 * a ChatRecord, or a null presenter does nothing.
 */
package com.ixraren.youcai.chat2;

import android.view.View;

import com.ixraren.xuetuan.bean.ChatRecord;

import java.util.ArrayList;

public class ChatItemClickListener implements View.OnClickListener {

    private ChatMessageActionHandler presenter;
    /**
     * The same list object is used by every image item, and an image record's arraylistPosition is
     * passed as the index into it.
     */
    private ArrayList<String> imageUrls;

    public ChatItemClickListener(ChatMessageActionHandler presenter, ArrayList<String> imageUrls) {
        this.presenter = presenter;
        this.imageUrls = imageUrls;
    }
    
    @Override
    public void onClick(View v) {
        Object data = v.getTag();
        // instanceof already rejects null, and a null presenter makes every click a no-op.
        if (data != null && data instanceof ChatRecord && presenter != null) {
            ChatRecord record = (ChatRecord)data;
            switch (record.msg_type) {
                case 2:
                case 104:
                    // imageUrls is handed to the gallery as its url list, with the record's
                    // arraylistPosition as the start index.
                    presenter.onImagesSelected(record.arraylistPosition, imageUrls);
                    break;
                case 3:
                    presenter.onAudioClick(record);
                    break;
                case 5:
                    presenter.onFileClick(record.blob_name, record.blob_url);
                    break;
                case 6:
                    // The sticker's blob id and url travel on to IntentFactory.bigEmojiIntent as
                    // "blob_id" and "blob_url".
                    presenter.onStickerClick(record.blob_id, record.getBlodUrl());
                    break;
                case 132:
                    presenter.onCourseRecordClick(record.blob_id);
                    break;
                case 1:
                    presenter.onTextClick(record.text);
                    break;
            }
        }
    }

}
