/*
 * Chat list adapter for a course's records. Every incoming ChatRecord is rewritten as sent by
 * someone else and added to the parent's records list. Alongside it, two side indexes are built:
 * imageUrls for picture messages and audioRecords for audio entries, and each record's
 * arraylistPosition is its index into whichever of these it joined. setRecords rebuilds all three
 * lists, while appendRecords and addRecord extend them from their current sizes, so indexes keep
 * counting on. Each load ends by reporting audioRecords to mediaCallback and refreshing the list.
 * getView picks a layout from item_type and reuses a row only when its holder has the same type.
 */
package com.ixraren.microclass.adapter2;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.ixraren.microclass.AppResources;
import com.ixraren.microclass.course.CourseStorage;
import com.ixraren.xuetuan.adapter.ChatMessageAdapter;
import com.ixraren.xuetuan.bean.ChatRecord;
import com.ixraren.xuetuan.bean.ChatViewHolder;
import com.ixraren.xuetuan.image.ImageLoader;
import com.ixraren.xuetuan.im.ChatRecordListener;
import com.ixraren.xuetuan.share.DateUtils;
import com.ixraren.xuetuan.share.ResourceUtil;

import java.util.Collection;
import java.util.Map;

public class ChatAdapter extends ChatMessageAdapter {

	/**
	 * One instance is shared by every row. It finds the tapped record through the clicked view's
	 * tag, so it needs no per-row state.
	 */
	protected View.OnClickListener itemClickListener = new ChatItemClickListener(this);

	/**
	 * Set only by the courseId constructor; the other two constructors leave it null. It is passed
	 * to CourseStorage.getCourseFilePath when resolving local image paths.
	 */
	private String courseId;//课程id

	public ChatAdapter(Context context, int simpleType, int orientation, ChatRecordListener listener) {
		super(context, simpleType, orientation, listener);
	}

	public ChatAdapter(Context context, int simpleType, ChatRecordListener listener) {
		super(context, simpleType, listener);
	}

	/**
	 * The only constructor that sets courseId. chatType goes to the parent in the same argument
	 * slot the two-argument-plus-listener constructor fills with simpleType.
	 */
	public ChatAdapter(Context context, String courseId, int chatType, ChatRecordListener listener) {
		super(context, chatType, listener);
		this.courseId = courseId;
	}

	/**
	 * Replaces the whole content. records, imageUrls and audioRecords are cleared and refilled in
	 * the order records.values() yields. A null map leaves the adapter untouched and fires no
	 * callback.
	 */
	@Override
	public void setRecords(Map<String, ChatRecord> records, int loadId) {
		if (records != null) {
			this.records.clear();
			this.imageUrls.clear();
			this.audioRecords.clear();

			// Starts at -1 because it is incremented before use, so the first record gets listview
			// position 0.
			int listviewPosition = -1;
			int audioArrayListPosition = 0;
			int imageArrayListPosition = 0;

			// Holds the map's lock while iterating, so other code that also synchronizes on this
			// map waits until the copy is finished.
			synchronized (records) {
				for (ChatRecord record : records.values()) {

					// 设置为其他人
					markAsOthers(record);

					listviewPosition += 1;
					this.records.add(record);
					record.listviewPosition = listviewPosition;

					switch (record.msg_type) {

					// 语音
					case 3:

						// Every audio record gets play status 3 when loaded, whatever status it
						// held before.
						record.audioPlayStatus = 3;
						audioRecords.add(record);
						record.arraylistPosition = audioArrayListPosition;

						audioArrayListPosition += 1;
						break;

					// 图片
					case 2:

						// The stored string is the local course file path, and arraylistPosition
						// is its index in imageUrls. A tap later opens the gallery at exactly that
						// index.
						imageUrls.add(getRecordPath(record));
						record.arraylistPosition = imageArrayListPosition;

						imageArrayListPosition += 1;
						break;

					case 104:
						// Rich-content images share imageUrls and its index sequence with plain
						// image records, as in appendRecords. One with no picture shows none.
						ChatRecord.PictureInfo picture = (ChatRecord.PictureInfo) record.getExtraObject(chatType);
						if (picture != null) {
							imageUrls.add(picture.url);
							record.arraylistPosition = imageArrayListPosition;

							imageArrayListPosition += 1;
						}
						break;

					// 动画白板，每段音频占一个位置
					case 132:
						// One audioRecords entry is added per element of the "audio" array, all
						// pointing at the same record, and arraylistPosition ends on the last one.
						// Example: with 5 audio entries already present and 2 audio parts, the
						// record fills slots 5 and 6, keeps 6, and the counter moves to 7. When
						// parsing yields null, nothing is added.
						JSONObject json = JSON.parseObject(record.animWhiteboard.data);
						if (json != null) {
							JSONArray audioArray = json.getJSONArray("audio");
							for (int i = 0; i < audioArray.size(); i++) {
								audioRecords.add(record);
								record.arraylistPosition = audioArrayListPosition;

								audioArrayListPosition += 1;
							}
						}
						break;

					default:
						break;
					}
				}
			}

			// The callback gets the whole audioRecords list and the caller's loadId unchanged,
			// before the views are refreshed.
			if (mediaCallback != null) {
				mediaCallback.onAudioRecordsChanged(audioRecords, loadId);
			}
			super.notifyDataSetChanged();
		}
	}

	/**
	 * Appends without clearing. The counters start from the current list sizes, so new indexes
	 * continue the old ones. Example: with 10 rows, 4 image URLs and 2 audio entries, the first
	 * appended image gets listview position 10 and arraylistPosition 4.
	 */
	public void appendRecords(Collection<ChatRecord> records, int loadId) {
		if (records != null) {

			int audioArrayListPosition = audioRecords.size();
			int imageArrayListPosition = imageUrls.size();
			// One less than the size because the loop increments before assigning.
			int listviewPosition = this.records.size() - 1;

			synchronized (records) {
				for (ChatRecord record : records) {

					// 设置为其他人
					markAsOthers(record);

					listviewPosition += 1;
					this.records.add(record);
					record.listviewPosition = listviewPosition;

					switch (record.msg_type) {

					case 3:
						record.audioPlayStatus = 3;
						audioRecords.add(record);
						record.arraylistPosition = audioArrayListPosition;

						audioArrayListPosition += 1;
						break;

					case 2:
						imageUrls.add(getRecordPath(record));
						record.arraylistPosition = imageArrayListPosition;

						imageArrayListPosition += 1;
						break;

					case 104:
						ChatRecord.PictureInfo picture = (ChatRecord.PictureInfo) record.getExtraObject(chatType);
						imageUrls.add(picture.url);
						record.arraylistPosition = imageArrayListPosition;

						imageArrayListPosition += 1;
						break;

					case 132:
						JSONObject json = JSON.parseObject(record.animWhiteboard.data);
						if (json != null) {
							JSONArray audioArray = json.getJSONArray("audio");
							for (int i = 0; i < audioArray.size(); i++) {
								audioRecords.add(record);
								record.arraylistPosition = audioArrayListPosition;

								audioArrayListPosition += 1;
							}
						}
						break;

					default:
						break;
					}
				}
			}

			if (mediaCallback != null) {
				mediaCallback.onAudioRecordsChanged(audioRecords, loadId);
			}
			super.notifyDataSetChanged();
		}
	}

	/**
	 * Single-record form of appendRecords with the same index rules. Each call fires the audio
	 * callback and a refresh, so adding many records one by one repeats both per record.
	 */
	public void addRecord(ChatRecord record, int loadId) {
		if (record != null) {

			// 设置为其他人
			markAsOthers(record);

			int audioArrayListPosition = audioRecords.size();
			int imageArrayListPosition = imageUrls.size();
			int listviewPosition = this.records.size() - 1;

			listviewPosition += 1;
			this.records.add(record);
			record.listviewPosition = listviewPosition;

			switch (record.msg_type) {

			case 3:
				record.audioPlayStatus = 3;
				audioRecords.add(record);
				record.arraylistPosition = audioArrayListPosition;

				audioArrayListPosition += 1;
				break;

			case 2:
				imageUrls.add(getRecordPath(record));
				record.arraylistPosition = imageArrayListPosition;

				imageArrayListPosition += 1;
				break;

			case 104:
				ChatRecord.PictureInfo picture = (ChatRecord.PictureInfo) record.getExtraObject(chatType);
				imageUrls.add(picture.url);
				record.arraylistPosition = imageArrayListPosition;

				imageArrayListPosition += 1;
				break;

			case 132:
				JSONObject json = JSON.parseObject(record.animWhiteboard.data);
				if (json != null) {
					JSONArray audioArray = json.getJSONArray("audio");
					for (int i = 0; i < audioArray.size(); i++) {
						audioRecords.add(record);
						record.arraylistPosition = audioArrayListPosition;

						audioArrayListPosition += 1;
					}
				}
				break;

			default:
				break;
			}

			if (mediaCallback != null) {
				mediaCallback.onAudioRecordsChanged(audioRecords, loadId);
			}
			super.notifyDataSetChanged();
		}
	}

	/**
	 * Local course path for a record's blob, built from courseId, the record's blob URL and
	 * blob_name. This is the string that goes into imageUrls for plain image records.
	 */
	private String getRecordPath(ChatRecord record) {
		return CourseStorage.getCourseFilePath(courseId, record.getBlodUrl(), record.blob_name);
	}

	@Override
	protected void bindLocalStatus(ChatViewHolder holder, ChatRecord record) {
		// INVISIBLE rather than GONE, so the status view keeps its space in the row layout while
		// not being shown.
		holder.setVisibility(AppResources.id.local_status, View.INVISIBLE);
	}

	@Override
	protected void bindImageMessage(ChatViewHolder holder, ChatRecord record) {
		ImageRequest[] imageRequests = null;
		// Records whose source is not 1 pass two requests: the local course file first, then the
		// thumbnail URL, in that order. Source 1 gets only the thumbnail.
		if (record.source != 1) {
			imageRequests = new ImageRequest[] {
					ImageRequest.fromUri(Uri.parse("file://" + CourseStorage.getCourseFilePath(courseId, record.blob_url, record.blob_name))),
					ImageRequest.fromUri(Uri.parse(record.blob_thumbnail_url)) };
		} else {
			imageRequests = new ImageRequest[] { ImageRequest.fromUri(Uri.parse(record.blob_thumbnail_url)) };
		}
		ImageLoader.getInstance().display((SimpleDraweeView) holder.findView(AppResources.id.image), 1, imageRequests);
		// The record and the shared click listener are attached to the image view, which is how
		// the listener later knows which record was tapped.
		holder.setRecord(AppResources.id.image, record);
		holder.setOnClickListener(AppResources.id.image, itemClickListener);
		holder.setOnLongClickListener(AppResources.id.image, messageLongClickListener);
	}

	@Override
	protected void bindUnsupportedMessage(ChatViewHolder holder, ChatRecord record) {
		ImageRequest[] imageRequests = null;
		if (record.source != 1) {
			imageRequests = new ImageRequest[] {
					ImageRequest.fromUri(Uri.parse("file://" + record.blob_url)),
					ImageRequest.fromUri(Uri.parse(record.blob_url)) };
		} else {
			imageRequests = new ImageRequest[] { ImageRequest.fromUri(Uri.parse(record.blob_thumbnail_url)) };
		}
		ImageLoader.getInstance().display((SimpleDraweeView) holder.findView(AppResources.id.image), 1, imageRequests);
		holder.setRecord(AppResources.id.image, record);
		holder.setOnClickListener(AppResources.id.image, itemClickListener);
		holder.setOnLongClickListener(AppResources.id.image, messageLongClickListener);
	}

	/**
	 * Overwrites the sender fields on the caller's own ChatRecord objects, not on copies, so the
	 * change is visible anywhere else those records are held.
	 */
	private void markAsOthers(ChatRecord record) {
		record.from = "others";
		record.send_id = -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ChatViewHolder vh = null;

		int item_type = -1;
		// The row's layout is chosen from item_type, not msg_type.
		item_type = records.get(position).item_type;

		// 时间戳条目
		if (item_type == 8) {

			if (convertView == null) {
				convertView = ResourceUtil.getInflater().inflate(AppResources.layout.list_chat_time_item, parent, false);
				vh = new ChatViewHolder(convertView, position, item_type);
				convertView.setTag(vh);
			} else {
				vh = (ChatViewHolder) convertView.getTag();
			}
			vh.setText(AppResources.id.chat_time, DateUtils.formatRelativeTime(records.get(position).timestamp));

		} else {
			// A recycled view is reused only when its holder's type equals this row's item_type;
			// otherwise a fresh layout is inflated and tagged.
			if (convertView == null || ((ChatViewHolder) convertView.getTag()).type != item_type) {
				int layoutResId = 0;
				switch (item_type) {
				case 0:
				case 4:
				case 9:
					layoutResId = AppResources.layout.list_chat_you_text_item;
					break;
				case 1:
				case 5:
				case 24:
				case 25:
					layoutResId = AppResources.layout.list_chat_you_image_item;
					break;
				case 2:
				case 6:
					layoutResId = AppResources.layout.list_chat_you_audio_item;
					break;
				case 3:
				case 7:
					layoutResId = AppResources.layout.list_chat_you_map_item;
					break;
				case 10:
				case 11:
					layoutResId = AppResources.layout.list_chat_you_hongbao_item;
					break;
				case 12:
				case 13:
					layoutResId = AppResources.layout.list_chat_you_emoji_item;
					break;
				case 14:
				case 15:
					layoutResId = AppResources.layout.list_chat_you_share_tribe_tiezi_item;
					break;
				case 16:
				case 17:
					layoutResId = AppResources.layout.list_chat_course_status_item;
					break;
				case 18:
				case 19:
					layoutResId = AppResources.layout.list_chat_you_share_course_item;
					break;
				case 20:
				case 21:
					layoutResId = AppResources.layout.list_chat_you_name_card_item;
					break;
				case 22:
				case 23:
					layoutResId = AppResources.layout.list_chat_you_xuetuan_card_item;
					break;
				case 26:
				case 27:
					layoutResId = AppResources.layout.list_chat_you_bin_item;
					break;
				case 28:
					layoutResId = AppResources.layout.list_chat_tip;
					break;
				case 35:
				case 36:
					layoutResId = AppResources.layout.list_chat_you_anim_whiteboard;
					break;
				}

				convertView = ResourceUtil.getInflater().inflate(layoutResId, parent, false);
				vh = new ChatViewHolder(convertView, position, item_type);
				convertView.setTag(vh);
			} else {
				vh = (ChatViewHolder) convertView.getTag();
			}

			// The parent's bindItem fills the holder for this position, which reaches overrides
			// such as bindImageMessage.
			bindItem(vh, position);
		}

		return convertView;
	}

}
