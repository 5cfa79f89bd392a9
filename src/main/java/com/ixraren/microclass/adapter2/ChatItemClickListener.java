/*
 * Shared click handler for chat rows. It reads the ChatRecord from the tapped view's tag and sends
 * it by msg_type to one method of the adapter's mediaCallback, unpacking typed extras for card and
 * share messages. A tap does nothing when the tag is not a ChatRecord, when no callback is set, or
 * when the type has no case.
 */
package com.ixraren.microclass.adapter2;

import android.view.View;

import com.ixraren.xuetuan.bean.ChatRecord;

class ChatItemClickListener implements View.OnClickListener {

	final ChatAdapter adapter;

	ChatItemClickListener(ChatAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Object obj = v.getTag();
		if (obj != null && obj instanceof ChatRecord && adapter.mediaCallback != null) {
			ChatRecord record = (ChatRecord) obj;
			switch (record.msg_type) {

			case 3:
				adapter.mediaCallback.onAudioClick(record);
				break;

			case 1:
				adapter.mediaCallback.onTextClick(record.text);
				break;

			// Each extra comes from getExtraObject with the adapter's chatType and is cast to the
			// type that case expects. A null extra skips the callback.
			case 103: {
				ChatRecord.XuetuanCardInfo xuetuanCard = (ChatRecord.XuetuanCardInfo) record.getExtraObject(adapter.chatType);
				if (xuetuanCard != null)
					adapter.mediaCallback.onXuetuanCardClick(xuetuanCard.id);
			}
				break;

			case 121: {
				ChatRecord.TribeShareInfo tribeShare = (ChatRecord.TribeShareInfo) record.getExtraObject(adapter.chatType);
				if (tribeShare != null) {
					adapter.mediaCallback.onTribeShareClick(tribeShare.id);
				}
			}
				break;

			case 101: {
				ChatRecord.NameCardInfo nameCard = (ChatRecord.NameCardInfo) record.getExtraObject(adapter.chatType);
				if (nameCard != null) {
					adapter.mediaCallback.onNameCardClick(nameCard);
				}
			}
				break;

			case 111: {
				ChatRecord.CourseShareInfo courseShare = (ChatRecord.CourseShareInfo) record.getExtraObject(adapter.chatType);
				if (courseShare != null) {
					adapter.mediaCallback.onCourseShareClick(courseShare.id);
				}
			}
				break;

			case 5:
				adapter.mediaCallback.onFileClick(record.blob_name, record.blob_url);
				break;

			case 6:
				adapter.mediaCallback.onStickerClick(record.blob_id, record.getBlodUrl());
				break;

			// Both image types open the gallery at the record's index into the adapter's
			// imageUrls, the index ChatAdapter assigned while loading.
			case 2:
			case 104:
				adapter.mediaCallback.onImagesSelected(record.arraylistPosition, adapter.imageUrls);
				break;

			case 132:
				adapter.mediaCallback.onCourseRecordClick(record.blob_id);
				break;
			}
		}
	}

}
