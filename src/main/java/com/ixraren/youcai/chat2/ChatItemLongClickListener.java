/*
 * Handles long presses on chat message views whose tag is a ChatRecord. A record with source 2 is
 * first reported as selected. Then msg_type picks the callback: types 5 and 6 call onInputShown
 * and onInputHidden, while audio, course record, image and text open their menus with the view and
 * record fields. When a presenter is set, every ChatRecord tag is reported as consumed, even for
 * types with no case, so Android won't also deliver a click for it.
 */
package com.ixraren.youcai.chat2;

import android.view.View;

import com.ixraren.xuetuan.bean.ChatRecord;
import com.ixraren.xuetuan.im.ChatRecordListener;

public class ChatItemLongClickListener implements View.OnLongClickListener {
    private ChatRecordListener presenter;
    
    public ChatItemLongClickListener(ChatRecordListener presenter) {
        this.presenter = presenter;
    }
    
    @Override
    public boolean onLongClick(View v) {
        // This stays false when the tag isn't a ChatRecord or there is no presenter, which leaves
        // the press to the view's normal handling.
        boolean consume = false;
        Object data = v.getTag();
        
        if (data != null && data instanceof ChatRecord && presenter != null) {
            ChatRecord record = (ChatRecord) data;
            // 通知外部某一条记录被选中
            if (record.source == 2) {
                presenter.onRecordSelected(record);
            }
            
            switch(record.msg_type) {
                case 5 :
                    presenter.onInputShown();
                    break;
                case 6 :
                    presenter.onInputHidden();
                    break;
                case 3 :
                    presenter.onAudioLongClick(v, record.send_id, record.blob_url, record.audio_length);
                    break;
                case 132 :
                    presenter.onCourseRecordLongClick(v, record.blob_id);
                    break;
                case 2 :
                    // The url from getBlodUrl() becomes the menu's text in the handler, and the
                    // save-image item later uses it as the url to load.
                    presenter.onImageLongClick(v, record.send_id, record.getBlodUrl(), record.blob_name);
                    break;
                case 1:
                    // 文本消息
                    presenter.onTextLongClick(v, record.text, record.send_id);
                    break;
            }
            consume = true;
        }
        return consume;
    }
}
