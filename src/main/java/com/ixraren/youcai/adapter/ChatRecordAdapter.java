/*
 * Shows a course's chat records as a list, choosing a row layout by each record's item_type and
 * filling content by its msg_type. Alongside the rows it keeps two index lists: local paths of
 * image messages (blobUrls) and audio entries (audioRecords). Each record's arraylistPosition
 * points into its list. setRecords rebuilds both lists and addRecord appends to them. addRecord
 * and notifyDataSetChanged then pass the audio list and selected index to the
 * ChatMessageActionHandler. Every record handled is marked as coming from others.
 */
package com.ixraren.youcai.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixraren.microclass.MicroClassApp;
import com.ixraren.microclass.adapter.ItemViewAdapter;
import com.ixraren.microclass.adapter.ViewHolder;
import com.ixraren.microclass.course.CourseStorage;
import com.ixraren.xuetuan.bean.ChatRecord;
import com.ixraren.xuetuan.bean.SelfInfo;
import com.ixraren.xuetuan.image.ImageLoader;
import com.ixraren.youcai.R;
import com.ixraren.youcai.chat.ChatMessageRenderer;
import com.ixraren.youcai.chat2.ChatItemClickListener;
import com.ixraren.youcai.chat2.ChatItemLongClickListener;
import com.ixraren.youcai.chat2.ChatMessageActionHandler;

import java.util.ArrayList;
import java.util.List;

public class ChatRecordAdapter extends ItemViewAdapter<ChatRecord> {

    private String courseName;
    private ChatMessageRenderer helper;
    private boolean editMode = false;
    /**
     * Passed unchanged to onAudioRecordsChanged; the adapter does not read it otherwise.
     */
    private int selectedIndex;
    /**
     * Cleared and refilled in place, never reassigned, so it stays the object handed to
     * ChatItemClickListener in the constructor. Entry i is the path of the image record whose
     * arraylistPosition is i.
     */
    private ArrayList<String> blobUrls = new ArrayList<>();
    /**
     * Audio entries in list order: each msg_type 3 record once, and each msg_type 132 record once
     * per clip in its whiteboard's audio array, so one record can appear several times.
     */
    private ArrayList<ChatRecord> audioRecords = new ArrayList<>();
    private ChatMessageActionHandler listener;

    public ChatRecordAdapter(Context context, String courseName, List<ChatRecord> records, ChatMessageActionHandler listener) {
        super(records);
        this.context = context;
        // Set before setRecords, which builds the image paths under it.
        this.courseName = courseName;

        // setRecords runs before listener is assigned, so building the indexes here does not
        // notify the handler.
        setRecords(records);
        this.listener = listener;
        this.selectedIndex = 0;
        this.helper = ChatMessageRenderer.create(context,
                new ChatItemClickListener(listener, this.blobUrls),
                new ChatItemLongClickListener(listener),
                courseName);
    }

    /**
     * Uses the base notifyDataSetChanged, so rows rebind without rebuilding the indexes or
     * notifying the handler.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        super.notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return this.editMode;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    @Override
    public int getViewTypeCount() {
        // getItemViewType returns item_type directly, so every item_type must lie in 0..36; 37
        // covers the highest mapped value, 36.
        return 37;
    }

    @Override
    public int getItemViewType(int position) {
        ChatRecord msg = getItem(position);
        return msg.item_type;
    }

    /**
     * Maps item_type to a row layout; values with no case (8 and 29 to 34) leave layoutResId at 0.
     */
    @Override
    public int getItemLayoutId(int position) {
        int layoutResId = 0;
        ChatRecord msg = getItem(position);

        switch (msg.item_type) {
            case 0:
            case 4:
                layoutResId = R.layout.list_chat_you_text_item;
                break;
            case 9:
                layoutResId = R.layout.list_chat_you_text_item;
                break;
            case 1:
            case 5:
            case 24:
            case 25:
                layoutResId = R.layout.list_chat_you_image_item;
                break;
            case 2:
            case 6:
                layoutResId = R.layout.list_chat_you_audio_item;
                break;
            case 3:
            case 7:
                layoutResId = R.layout.list_chat_you_map_item;
                break;

            case 12:
            case 13:
                layoutResId = R.layout.list_chat_you_emoji_item;
                break;
            case 16:
            case 17:
                layoutResId = R.layout.list_chat_course_status_item;
                break;
            case 18:
            case 19:
                layoutResId = R.layout.list_chat_you_share_course_item;
                break;
            case 20:
            case 21:
                layoutResId = R.layout.list_chat_you_name_card_item;
                break;
            case 14:
            case 15:
                layoutResId = R.layout.list_chat_you_share_tribe_tiezi_item;
                break;
            case 22:
            case 23:
                layoutResId = R.layout.list_chat_you_xuetuan_card_item;
                break;
            case 10:
            case 11:
                layoutResId = R.layout.list_chat_you_hongbao_item;
                break;
            case 26:
            case 27:
                layoutResId = R.layout.list_chat_you_bin_item;
                break;
            case 28:// 提示消息textview
                layoutResId = R.layout.list_chat_tip;
                break;
            case 35:
            case 36:
                layoutResId = R.layout.list_chat_you_anim_whiteboard;
                break;
        }

        return layoutResId;
    }

    @Override
    public void bindView(ViewHolder holder, ChatRecord msg, int position) {
        // The layout comes from item_type, but content is filled by msg_type: 1, 2, 3, 6 and 132
        // each go to their own ChatMessageRenderer method. Any other type gets only the sender,
        // drag handle and avatar.
        int type = msg.msg_type;
        helper.bindSender(holder, msg);
        holder.findView(R.id.drag_handle).setVisibility(editMode ? View.VISIBLE : View.GONE);
        switch (type) {
        case 1:
            helper.bindTextMessage(holder, msg);
            break;
        case 2:
            helper.bindImageMessage(holder, msg);
            break;
        case 3:
            helper.bindAudioMessage(holder, msg);
            break;
        case 6:
            helper.bindImageById(holder, msg);
            break;
        case 132:
            helper.bindRemoteImage(holder, msg);
            break;
        }
        // Each row's photo is the signed-in user's own avatar, taken from userInfo when userType
        // is 1 and from partnerInfo otherwise; when signed out it falls back to ic_self.
        SelfInfo selfInfo = MicroClassApp.selfInfo;
        ImageView avatarView = (ImageView) holder.findView(R.id.photo);
        if (selfInfo.isLoggedIn()) {
            String avatarUrl;
            if (MicroClassApp.userType == 1) {
                avatarUrl = selfInfo.userInfo.photo;
            } else {
                avatarUrl = selfInfo.partnerInfo.photo;
            }
            ImageLoader.getInstance().loadImage(avatarUrl, avatarView);
        } else {
            avatarView.setImageResource(R.drawable.ic_self);
        }
    }
    
    @Override
    public void notifyDataSetChanged() {
        // Rebuilds the indexes from the current items before the rows redraw, so positions stay
        // right after getItems() is added to, trimmed or reordered, then reports the audio list to
        // the handler.
        setRecords(getItems());
        if (listener != null) {
            listener.onAudioRecordsChanged(audioRecords, selectedIndex);
        }
        super.notifyDataSetChanged();
    }

    /**
     * 添加一个行的消息记录
     * 
     * @param msg
     */
    public void addRecord(ChatRecord msg) {
        // Appends without a full rebuild. The new record's listviewPosition is the old count (5
        // when 5 rows exist), and it takes the next index in blobUrls or audioRecords. A new audio
        // record always starts with audioPlayStatus 3, the same as setRecords gives records it had
        // not listed before.
        if (null == msg) {
            return;
        }
        markAsOthers(msg);
        int blobSize = blobUrls.size();
        int audioSize = audioRecords.size();
        int oldSize = getCount();
        msg.listviewPosition = oldSize - 1 + 1;
        getItems().add(msg);
        switch (msg.msg_type) {
            case 2:
                blobUrls.add(buildBlobUrl(msg));
                msg.arraylistPosition = blobSize;
                ++blobSize;
                break;
            case 3:
                msg.audioPlayStatus = 3;
                audioRecords.add(msg);
                msg.arraylistPosition = audioSize;
                ++audioSize;
                break;
            case 132:
                // Adds one audioRecords entry per clip in the whiteboard's audio array, and
                // arraylistPosition ends at the last one. For example, with 2 entries already
                // present and 3 clips, entries 2, 3 and 4 are added and arraylistPosition is 4. A
                // null parse adds nothing.
                JSONObject whiteboardObj = JSON.parseObject(msg.animWhiteboard.data);
                if (whiteboardObj != null) {
                    JSONArray audioList = whiteboardObj.getJSONArray("audio");
                    for (int i = 0; i < audioList.size(); i++) {
                        audioRecords.add(msg);
                        msg.arraylistPosition = audioSize;
                        ++audioSize;
                    }
                }
                break;
        }

        if (listener != null) {
            listener.onAudioRecordsChanged(audioRecords, selectedIndex);
        }
        // Calls the base method, not this class's override, which would rerun setRecords and redo
        // the indexing just done.
        super.notifyDataSetChanged();
    }

    /**
     * 设置显示的记录集
     * 
     * @param records
     */
    public void setRecords(List<ChatRecord> records) {
        // Reindexes the given list: every record is marked as from others and numbered from 0 in
        // listviewPosition, and blobUrls and audioRecords are rebuilt in order. It does not change
        // which list the adapter displays. Null is ignored and leaves the indexes as they were.
        if (null == records) {
            return;
        }
        // Audio records already listed keep their play status; those entering the list get 3.
        ArrayList<ChatRecord> listed = new ArrayList<>(audioRecords);
        blobUrls.clear();
        audioRecords.clear();

        // Starts at -1 because it is pre-incremented, which gives the first record 0.
        int listviewPos = -1;
        int blobPos = 0;
        int audioPos = 0;
        for (ChatRecord msg : records) {
            markAsOthers(msg);
            msg.listviewPosition = ++listviewPos;
            switch (msg.msg_type) {
                case 2:
                    blobUrls.add(buildBlobUrl(msg));
                    msg.arraylistPosition = blobPos;
                    ++blobPos;
                    break;
                case 3:
                    if (!listed.contains(msg)) {
                        msg.audioPlayStatus = 3;
                    }
                    audioRecords.add(msg);
                    msg.arraylistPosition = audioPos;
                    ++audioPos;
                    break;
                case 132:
                    JSONObject whiteboardObj = JSON.parseObject(msg.animWhiteboard.data);
                    if (whiteboardObj != null) {
                        JSONArray audioList = whiteboardObj.getJSONArray("audio");
                        for (int j = 0; j < audioList.size(); j++) {
                            // Set before each add, so after the loop it holds the index of this
                            // record's last entry, matching addRecord.
                            msg.arraylistPosition = audioPos;
                            audioRecords.add(msg);
                            ++audioPos;
                        }
                    }
                    break;
            }
        }
    }

    private String buildBlobUrl(ChatRecord msg) {
        // Returns the image's local file path under this adapter's course name, so courseName must
        // be set before any call.
        return CourseStorage.getCourseFilePath(this.courseName, msg.getBlodUrl(), msg.blob_name);
    }

    private void markAsOthers(ChatRecord msg) {
        // Overwrites the sender fields on every record it is given, including those in the
        // caller's list.
        msg.from = "others";
        msg.send_id = -1;
    }

}
