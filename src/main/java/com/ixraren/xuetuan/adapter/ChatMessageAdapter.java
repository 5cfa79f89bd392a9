/*
 * Feeds a ListView of chat messages. setRecords flattens a map of ChatRecord into the records
 * list. It drops hidden message types and, when role filtering is on, other roles, and it inserts
 * a synthetic time row (item_type 8) whenever timestamps jump past a threshold. While flattening
 * it also fills imageUrls and audioRecords, stores each record's list position and its index in
 * those lists, reports the audio list to the listener and refreshes the view. getView picks a
 * layout by item_type, reuses rows through the ChatViewHolder tag, and hands message rows to
 * bindItem. bindItem handles a few status types alone and otherwise sets send status, bubble, a
 * body chosen by msg_type, and the avatar, attaching the record to each view it wires to the
 * shared click listeners.
 */
package com.ixraren.xuetuan.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.audio.player.AudioRecorder;
import com.base.util.FileUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.ixraren.microclass.AppResources;
import com.ixraren.xuetuan.activity.TupoApplication;
import com.ixraren.xuetuan.bean.ChatRecord;
import com.ixraren.xuetuan.bean.ChatViewHolder;
import com.ixraren.xuetuan.common.FileDownloadManager;
import com.ixraren.xuetuan.image.ImageLoader;
import com.ixraren.xuetuan.im.ChatRecordListener;
import com.ixraren.xuetuan.share.DateUtils;
import com.ixraren.xuetuan.share.EmojiLoader;
import com.ixraren.xuetuan.share.ResourceUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Map;

/**
 * Base Chat Adapter
 */
public class ChatMessageAdapter extends BaseAdapter {

	/**
	 * Rows in display order, including synthetic time rows created in setRecords; getCount,
	 * getItemViewType and every bind method index into it by list position.
	 */
	protected ArrayList<ChatRecord> records;
	/**
	 * Delivered audio messages (local_status 3) in display order; each one's arraylistPosition is
	 * its index here, and the list is handed to the listener after every rebuild.
	 */
	protected ArrayList<ChatRecord> audioRecords;
	/**
	 * Full-size URLs of picture (msg_type 2) and whiteboard (msg_type 104) messages in display
	 * order; both kinds share one counter, so a record's arraylistPosition is its index here.
	 */
	public ArrayList<String> imageUrls;
	Context context;
	int listType;
	/**
	 * Passed to getExtraObject when decoding message extras; only values 2 and 12 get sender
	 * names, role badges and per-side bubble backgrounds.
	 */
	public int chatType;
	/**
	 * May be null; setRecords checks it before calling.
	 */
	public ChatRecordListener mediaCallback;
	private boolean canComment = false;
	private int roleFilter = 0;// 非全部显示时使用的角色筛选条件
	private boolean showAllRoles = true;// 是否显示所有发言人，为false时只显示符合角色筛选条件的信息

	/**
	 * Starts with three empty lists, so getCount returns 0 and no row is drawn until setRecords is
	 * called.
	 */
	public ChatMessageAdapter(Context context, int listType, int chatType, ChatRecordListener listener) {
		this.context = context;
		this.listType = listType;
		this.chatType = chatType;
		this.mediaCallback = listener;
		records = new ArrayList<ChatRecord>();
		imageUrls = new ArrayList<String>();
		audioRecords = new ArrayList<ChatRecord>();
	}

	/**
	 * Leaves listType at -1.
	 */
	public ChatMessageAdapter(Context context, int chatType, ChatRecordListener listener) {
		this(context, -1, chatType, listener);
	}

	/**
	 * Takes effect at the next setRecords call, since filtering happens only while the lists are
	 * rebuilt. roleFilter 0 keeps only channel_role 4, 1 drops only channel_role 5, and any other
	 * value keeps everyone.
	 */
	public void setRoleFilter(int roleFilter, boolean showAllRoles) {
		this.roleFilter = roleFilter;
		this.showAllRoles = showAllRoles;
	}

	/**
	 * 设置是否允许点评
	 */
	public void setCommentEnabled(boolean enabled) {
		// Read by setupCommentView when a class-end row is bound; rows already on screen keep
		// their state until they are rebound.
		canComment = enabled;
	}

	/**
	 * 设置聊天消息数据源，按给定的聊天记录顺序插入，并在需要处插入时间项
	 */
	public void setRecords(Map<String, ChatRecord> recordsMap, int position) {
		// A null map is ignored entirely: the lists keep their old contents, the listener is not
		// called and no refresh happens.
		if (recordsMap != null) {
			records.clear();
			imageUrls.clear();
			// 专门维护一个集合用于语音群发
			audioRecords.clear();

			// Starting at 0 means the first shown record, if its timestamp is farther than the
			// threshold from 0, gets a time row ahead of it.
			long lastAddRecordTimeStamp = 0;
			// Iteration holds the map's own monitor, so writers that also lock the map cannot
			// change it mid-loop; rows come out in the map's value order.
			synchronized (recordsMap) {
				int listviewIndex = -1;
				int arrayListIndex = 0; // 图片在imageUrls中的位置
				int arrayListAudioIndex = 0; // 语音在audioRecords中的位置
				for (ChatRecord record : recordsMap.values()) {
					// 过滤不显示的消息类型
					boolean containNotShowType = false;
					// Linear scan of ARR_NOT_SHOW_MSG_TYPES; a match skips the record before it
					// touches any index or list.
					for (int i = 0; i < ChatRecord.ARR_NOT_SHOW_MSG_TYPES.length; i++) {
						if (record.msg_type == ChatRecord.ARR_NOT_SHOW_MSG_TYPES[i]) {
							containNotShowType = true;
							break;
						}
					}
					if (containNotShowType)
						continue;

					// 按角色筛选条件过滤
					if (!showAllRoles) {
						// Example: with showAllRoles false and roleFilter 0, a record with
						// channel_role 7 is skipped; with roleFilter 1 the same record is kept and
						// only channel_role 5 is dropped.
						switch (roleFilter) {
							case 0:
								if (record.channel_role != 4) {
									continue;
								}
								break;
							case 1:
								if (record.channel_role == 5) {
									continue;
								}
								break;
							default:
								break;
						}
					}

					// This index advances after the role filter, so records dropped by the filter
					// do not advance it. The time item below adds one more step. The first shown
					// record gets position 1, after the time item at position 0.
					listviewIndex++;

					// The gap is measured from the last inserted time row, not from the previous
					// message; 5*60*1000*1000 is 300,000,000, which fits in an int. With a time
					// row at T, a message at T+200,000,000 gets none, while one at T+350,000,000
					// gets a new row and becomes the new reference.
					boolean addTimeStamp = false;
					// 与上一个时间项相隔超过5分钟(微秒)时插入新的时间项
					if (Math.abs(record.timestamp - lastAddRecordTimeStamp) > 5 * 60 * 1000 * 1000) {
						lastAddRecordTimeStamp = record.timestamp;
						addTimeStamp = true;
					}
					if (addTimeStamp) {
						// Synthetic row with only timestamp and item_type 8 set; getView renders
						// it with the time layout, and the sender helpers skip it.
						ChatRecord timeRecord = new ChatRecord();
						timeRecord.timestamp = record.timestamp;
						timeRecord.item_type = 8;
						listviewIndex++;
						records.add(timeRecord);
					}

					records.add(record);

					// set record position
					record.listviewPosition = listviewIndex;

					// Only msg_type 2, 3 and 104 get an arraylistPosition here; other records keep
					// whatever value the field already held.
					switch (record.msg_type) {
						case 2:
							imageUrls.add(record.getBlodUrl());
							// 设置record在imageUrls中的位置
							record.arraylistPosition = arrayListIndex;
							arrayListIndex++;
							break;
						case 3:
							// Audio that is not in local_status 3 stays out of audioRecords and
							// gets no index.
							if (record.local_status == 3) {
								// 语音群发和语音列表展示
								audioRecords.add(record);
								// 设置当前的语音消息在audioRecords集合中的位置
								record.arraylistPosition = arrayListAudioIndex;
								arrayListAudioIndex++;
							}
							break;
						//电子白板也按照图片来处理
						case 104:
							// The cast expects getExtraObject to return PictureInfo for msg_type
							// 104 under this chatType; the whiteboard url joins imageUrls so it is
							// indexed alongside ordinary pictures.
							ChatRecord.PictureInfo pictureObject = (ChatRecord.PictureInfo) record.getExtraObject(chatType);
							imageUrls.add(pictureObject.url);
							// 设置当前的图片消息在imageUrls集合中的位置
							record.arraylistPosition = arrayListIndex;
							arrayListIndex++;
							break;
						default:
							break;
					}
				}
			}

			// position is passed through unchanged; this method does not read it otherwise.
			if (mediaCallback != null) {
				mediaCallback.onAudioRecordsChanged(audioRecords, position);
			}

			// Runs after all three lists are complete, so the ListView and the listener see the
			// same rebuilt state.
			super.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return getRecord(position);
	}

	@Override
	public int getViewTypeCount() {
		// getItemViewType returns item_type as is, so every item_type in use must lie in 0..35 for
		// the ListView's view recycling.
		return 36; // 定义一个足够大的数字
	}

	@Override
	public int getItemViewType(int position) {
		return records.get(position).item_type;
	}

	/**
	 * Returns null instead of throwing for a negative or too-large position.
	 */
	public ChatRecord getRecord(int position) {
		if (records != null && position >= 0 && records.size() > position)
			return records.get(position);
		else
			return null;
	}

	/**
	 * Scans in display order, skipping time rows; matching messages come back in that same order.
	 */
	public ArrayList<ChatRecord> getRecordsBySender(int senderId) {
		ArrayList<ChatRecord> result = new ArrayList<ChatRecord>();
		int index = 0;
		for (index = 0; index < records.size(); index++) {
			ChatRecord record = records.get(index);
			if (record.item_type == 8) {
				continue;
			}
			if (senderId == record.send_id)
				result.add(record);
		}
		return result;
	}

	/**
	 * Same filter as getRecordsBySender, but it only counts and builds no list.
	 */
	public int countBySender(int senderId) {
		int count = 0;
		for (int index = 0; index < records.size(); index++) {
			ChatRecord record = records.get(index);
			if (record.item_type == 8)
				continue;
			if (senderId == record.send_id)
				count++;
		}
		return count;
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change whenever setRecords rebuilds the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reads records directly, so position must be below getCount.
		int viewType = records.get(position).item_type;
		View view = convertView;
		ChatViewHolder holder = null;

		if (viewType == 8) { //如果是显示时间
			// A time row reuses any convertView it is given, because the ListView only offers
			// recycled views of the same view type, here 8.
			if (convertView == null) {
				view = ResourceUtil.getInflater().inflate(AppResources.layout.list_chat_time_item, parent, false);
				holder = new ChatViewHolder(view, position, viewType);
				view.setTag(holder);
			} else {
				holder = (ChatViewHolder) convertView.getTag();
			}
			// Only the relative time text is bound; time rows never reach bindItem.
			holder.setText(AppResources.id.chat_time, DateUtils.formatRelativeTime(records.get(position).timestamp));
		} else {                              //正常聊天消息
			// Reuse view if possible
			if (convertView == null || ((ChatViewHolder) convertView.getTag()).type != viewType) {
				// A recycled view is kept only when its holder's type matches this row's
				// item_type; otherwise a fresh row is inflated. Several item types share a layout,
				// for example 0 and 9 both use the incoming text layout and 5 and 24 the outgoing
				// image layout.
				int layoutResId = 0;
				switch (viewType) {
					case 0:
					case 9:
						layoutResId = AppResources.layout.list_chat_you_text_item;
						break;
					case 1:
					case 25:
						layoutResId = AppResources.layout.list_chat_you_image_item;
						break;
					case 2:
						layoutResId = AppResources.layout.list_chat_you_audio_item;
						break;
					case 3:
						layoutResId = AppResources.layout.list_chat_you_map_item;
						break;
					case 4:
						layoutResId = AppResources.layout.list_chat_me_text_item;
						break;
					case 5:
					case 24:
						layoutResId = AppResources.layout.list_chat_me_image_item;
						break;
					case 6:
						layoutResId = AppResources.layout.list_chat_me_audio_item;
						break;
					case 7:
						layoutResId = AppResources.layout.list_chat_me_map_item;
						break;
					case 10:
						layoutResId = AppResources.layout.list_chat_me_hongbao_item;
						break;
					case 11:
						layoutResId = AppResources.layout.list_chat_you_hongbao_item;
						break;
					case 12:
						layoutResId = AppResources.layout.list_chat_me_emoji_item;
						break;
					case 13:
						layoutResId = AppResources.layout.list_chat_you_emoji_item;
						break;
					case 14:
						layoutResId = AppResources.layout.list_chat_me_share_tribe_tiezi_item;
						break;
					case 15:
						layoutResId = AppResources.layout.list_chat_you_share_tribe_tiezi_item;
						break;
					case 16:
					case 17:
						layoutResId = AppResources.layout.list_chat_course_status_item;
						break;
					case 18:
						layoutResId = AppResources.layout.list_chat_me_share_course_item;
						break;
					case 19:
						layoutResId = AppResources.layout.list_chat_you_share_course_item;
						break;
					case 20:
						layoutResId = AppResources.layout.list_chat_me_name_card_item;
						break;
					case 21:
						layoutResId = AppResources.layout.list_chat_you_name_card_item;
						break;
					case 22:
						layoutResId = AppResources.layout.list_chat_me_xuetuan_card_item;
						break;
					case 23:
						layoutResId = AppResources.layout.list_chat_you_xuetuan_card_item;
						break;
					case 26:
						layoutResId = AppResources.layout.list_chat_me_bin_item;
						break;
					case 27:
						layoutResId = AppResources.layout.list_chat_you_bin_item;
						break;
					case 28:
						layoutResId = AppResources.layout.list_chat_tip;
						break;
					case 29:
						layoutResId = AppResources.layout.list_chat_jingxuan_item;
						break;
					case 30:
					case 32:
						layoutResId = AppResources.layout.list_chat_me_share_wenba_item;
						break;
					case 31:
					case 33:
						layoutResId = AppResources.layout.list_chat_you_share_wenba_item;
						break;
					default:
						break;
				}
				// Inflated against parent for its layout params but not attached; the ListView
				// adds the returned view itself.
				view = ResourceUtil.getInflater().inflate(layoutResId, parent, false);
				// The holder keeps viewType, which the reuse check above compares on later calls.
				holder = new ChatViewHolder(view, position, viewType);
				view.setTag(holder);
			} else {
				holder = (ChatViewHolder) convertView.getTag();
			}

			// Runs for new and recycled rows alike, so each bind step has to set everything a
			// previous record in the same view could have changed.
			bindItem(holder, position); //listView中的item设置数据
		}

		return view;
	}

	protected void bindItem(ChatViewHolder holder, int position) {
		// Dispatch here goes by msg_type, not by the item_type that chose the layout.
		ChatRecord record = records.get(position);

		// Class start (112), class end (113) and notices (131) return early, so they get no send
		// status, bubble, avatar or avatar listeners.
		if (record.msg_type == 112) {
			// 上课
			holder.setImageResource(AppResources.id.lesson_status, AppResources.drawable.lesson_start);
			holder.setVisibility(AppResources.id.tv_comment, View.GONE);
			return;
		} else if (record.msg_type == 113) {
			// 下课
			holder.setImageResource(AppResources.id.lesson_status, AppResources.drawable.lesson_end);
			TextView tvComment = (TextView) holder.findView(AppResources.id.tv_comment);
			if (tvComment != null) {
				tvComment.setVisibility(View.GONE);
				// 设置评论按钮
				setupCommentView(tvComment);
			}
			return;
		} else if (record.msg_type == 131) {
			// Only extra type 1 fills the icon and text; other types leave the row as inflated or
			// as last bound.
			ChatRecord.BanSpeakInfo extraObject = (ChatRecord.BanSpeakInfo) record.getExtraObject(chatType);
			switch (extraObject.type) {
				case 1: // 禁言
					holder.setImageResource(AppResources.id.image, AppResources.drawable.ic_chat_tip_jinyan);
					holder.setText(AppResources.id.message, extraObject.message);
					break;
				default:
					break;
			}
			return;
		} else if (record.msg_type == 133) {
			// 文章推送，之后继续走通用处理
			bindNewsMessage(holder, record);
		}
		// Channel roles 4 and 9 get the highlighted bubble drawables.
		boolean tuanzhangBubble = (record.channel_role == 4 || record.channel_role == 9);

		// 显示发送／上传失败状态
		bindLocalStatus(holder, record);

		// 显示消息背景
		bindBubbleBackground(holder, record, tuanzhangBubble);

		// msg_type 133 arrives here after bindNewsMessage and matches no case, so it only gets the
		// common steps.
		switch (record.msg_type) {
			case 1:
				bindTextMessage(holder, record);
				break;
			case 2:
				bindImageMessage(holder, record);
				break;
			case 3:
				bindAudioMessage(holder, record);
				break;
			case 5:
				bindFileMessage(holder, record);
				break;
			case 6:
				bindEmojiMessage(holder, record);
				break;
			case 102:
				bindHongbaoMessage(holder, record);
				break;
			case 104:
				bindPictureMessage(holder, record);
				break;
			case 103:
				bindXuetuanCardMessage(holder, record);
				break;
			case 101:
				bindNameCardMessage(holder, record);
				break;
			case 111://加分享课程的解析
				bindCourseShareMessage(holder, record);
				break;
			case 121:
				bindTribeShareMessage(holder, record);
				break;
			case 132:
				bindUnsupportedMessage(holder, record);
				break;
			case 123:
				bindShareMessage(holder, record, false);
				break;
			case 122:
				bindShareMessage(holder, record, true);
				break;
			default:
				break;
		}

		// 设置头像点击和长按事件
		final int senderId = record.send_id;
		// The avatar listeners are built from this record's sender fields, so each rebind replaces
		// them with the current row's sender.
		final String senderName = record.sender_name;
		final int senderType = record.sender_user_type;

		holder.setOnClickListener(AppResources.id.photo, new ItemClickListener(this, senderType, senderId, senderName));
		holder.setOnLongClickListener(AppResources.id.photo, new ItemLongClickListener(this, senderName, senderId));

		// The system avatar is set for "others" messages from send_id 2000 and for every "system"
		// message; record.photo is still handed to the loader afterwards.
		if ("others".equals(record.from)) {
			if (record.send_id == 2000) {
				//如果是系统通知信息，设置系统的头像
				holder.setImageResource(AppResources.id.photo, AppResources.drawable.icon_msg_xitong_photo);
			}
		} else if ("system".equals(record.from)) {
			//如果是系统消息设置系统头像
			holder.setImageResource(AppResources.id.photo, AppResources.drawable.icon_msg_xitong_photo);
		}
		ImageLoader.getInstance().loadImage(record.photo, holder.findImageView(AppResources.id.photo));
	}

	// 文章推送
	private void bindNewsMessage(ChatViewHolder holder, ChatRecord record) {
		// Called before the common steps in bindItem, which still run for news rows.
		ChatRecord.NewsInfo extraObject = (ChatRecord.NewsInfo) record.getExtraObject(chatType);

		holder.setText(AppResources.id.title, extraObject.title);
		holder.setText(AppResources.id.summary, extraObject.summary);

		// An empty or null photoUrl hides the photo view instead of loading anything.
		if (!TextUtils.isEmpty(extraObject.photoUrl)) {
			holder.setVisibility(AppResources.id.photo, View.VISIBLE);
			ImageView photo = (ImageView) holder.findView(AppResources.id.photo);
			ImageLoader.getInstance().loadImage(extraObject.photoUrl, photo);
		} else {
			holder.setVisibility(AppResources.id.photo, View.GONE);
		}

		holder.setRecord(AppResources.id.message_layout, record);
		holder.setOnClickListener(AppResources.id.message_layout, messageClickListener);
		holder.setOnLongClickListener(AppResources.id.message_layout, messageLongClickListener);
	}

	// 问吧话题、回答分享
	private void bindShareMessage(ChatViewHolder holder, ChatRecord record, boolean isTopic) {
		ChatRecord.WenbaShareInfo extraObject = (ChatRecord.WenbaShareInfo) record.getExtraObject(chatType);

		// Example: isTopic true with title "X" gives "【发布】X"; false gives "【回答】X".
		StringBuilder title = new StringBuilder("【").append(isTopic ? "发布" : "回答").append("】").append(extraObject.title);
		holder.setText(AppResources.id.share_title, title.toString());
		holder.setText(AppResources.id.share_summary, extraObject.summary);
		holder.setText(AppResources.id.forum_name, extraObject.forumName);

		ImageLoader.getInstance().loadImage(extraObject.imageUrl, (ImageView) holder.findView(AppResources.id.share_image));

		holder.setRecord(AppResources.id.message_layout, record);
		holder.setOnClickListener(AppResources.id.message_layout, messageClickListener);
		holder.setOnLongClickListener(AppResources.id.message_layout, messageLongClickListener);
	}

	private void setupCommentView(TextView view) {
		// The comment entry appears only when the user is logged in, TupoApplication.userType is 1
		// and setCommentEnabled(true) was called; otherwise it stays gone.
		if (TupoApplication.selfInfo.isLoggedIn() && TupoApplication.userType == 1 && canComment) {
			view.setVisibility(View.VISIBLE);

			String text = ResourceUtil.getString(AppResources.string.comment_on_end);
			String highlightText = ResourceUtil.getString(AppResources.string.comment);
			SpannableString styledText = new SpannableString(text);
			// text must contain highlightText. If it does not, indexOf gives -1 and setSpan is
			// handed an invalid range.
			styledText.setSpan(new ForegroundColorSpan(ResourceUtil.getColor(AppResources.color.text_blue)),
					text.indexOf(highlightText), text.indexOf(highlightText) + highlightText.length(), 0);
			view.setText(styledText);

			// A new listener is built on each bind, holding this adapter and the view.
			view.setOnClickListener(new SubmitClickListener(this, view));
		} else {
			view.setVisibility(View.GONE);
		}
	}

	// 开始动画
	private void startLoadingAnimation(ChatViewHolder holder) {
		// Some layouts lack local_status, hence the null check. The loading drawable must be an
		// AnimationDrawable for the cast, and setting it first replaces any failure icon left in a
		// recycled view.
		ImageView view = holder.findImageView(AppResources.id.local_status);
		if (view != null) {
			view.setImageResource(AppResources.drawable.anim_bt_loading);
			((AnimationDrawable) view.getDrawable()).start();
		}
	}

	// 显示图片
	protected void bindImageMessage(ChatViewHolder holder, ChatRecord record) {
		ImageRequest[] requests = null;
		// Records with source 1 skip the local file and load only the thumbnail.
		if (record.source != 1) {
			//先尝试本地缓存，再加载缩略图
			ImageRequest fileRequest;
			// Delivered images (local_status 3) are looked up under a name built from blob_url and
			// others under local_timestamp; the local file request goes first in the array, the
			// thumbnail second.
			if (record.local_status == 3) {
				//上传成功的图片使用blob_url的名字
				fileRequest = ImageRequest.fromUri(Uri.parse("file://" + FileUtil.getLocalPath(record.blob_url, record.blob_name)));
			} else {
				//使用local_timestamp做为名字缓存
				fileRequest = ImageRequest.fromUri(Uri.parse("file://" + FileUtil.getLocalPath(String.valueOf(record.local_timestamp), record.blob_name)));
			}
			requests = new ImageRequest[]{fileRequest, ImageRequest.fromUri(Uri.parse(record.blob_thumbnail_url))};
		} else {
			requests = new ImageRequest[]{ImageRequest.fromUri(Uri.parse(record.blob_thumbnail_url))};
		}

		ImageLoader.getInstance().display((SimpleDraweeView) holder.findView(AppResources.id.image), 1,
				requests);

		// Attaches the record to the image view before wiring the shared listeners, the same
		// pattern each message body follows.
		holder.setRecord(AppResources.id.image, record);
		holder.setOnClickListener(AppResources.id.image, messageClickListener);
		holder.setOnLongClickListener(AppResources.id.image, messageLongClickListener);
	}

	/**
	 * Does nothing here; being protected, it can be overridden.
	 */
	protected void bindUnsupportedMessage(ChatViewHolder holder, ChatRecord record) {
	}

	// 显示语音
	protected void bindAudioMessage(ChatViewHolder holder, ChatRecord record) {
		int minWidth = ResourceUtil.getDimension(AppResources.dimen.msg_audio_length_min);
		int maxWidth = ResourceUtil.getDimension(AppResources.dimen.msg_audio_length_max);

		// Integer math, multiply before divide: with maxWidth 240, audio_length 15 gives 15*240/60
		// = 60, and audio_length 2 gives 8, which is raised to minWidth. The width reaches
		// maxWidth at audio_length 60.
		int width = record.audio_length * maxWidth / 60;
		if (width < minWidth)
			width = minWidth;

		holder.findView(AppResources.id.audio_text_layout).getLayoutParams().width = width;

		// The whiteboard preview is shown only when the record carries a whiteboardUrl, and hidden
		// otherwise so recycled rows do not keep an old one.
		if (TextUtils.isEmpty(record.whiteboardUrl)) {
			holder.setVisibility(AppResources.id.audio_whiteboard, View.GONE);
		} else {
			holder.setVisibility(AppResources.id.audio_whiteboard, View.VISIBLE);
			// 显示记录中保存的电子白板
			ImageLoader.getInstance().loadImage("file://", record.whiteboardUrl, holder.findImageView(AppResources.id.audio_whiteboard));
		}

		// 设置语音对应的时长
		holder.setText(AppResources.id.audio_text, record.audio_length + " ″");
		// The loading indicator is hidden and the length text shown on every bind, resetting
		// recycled rows.
		holder.setVisibility(AppResources.id.audio_loading, View.GONE);
		holder.setVisibility(AppResources.id.audio_text, View.VISIBLE);

		// A playing row starts the frame animation held by audio_play; any other row shows the
		// static audio_play_null image, mine or theirs chosen by comparing send_id with the
		// signed-in user.
		if (AudioRecorder.STATUS_PLAYING == record.audioPlayStatus) {
			if (TupoApplication.selfInfo.userId != record.send_id)  //只有别人才有小红点
				holder.setVisibility(AppResources.id.audio_sign, View.GONE);
			holder.setVisibility(AppResources.id.audio_play, View.VISIBLE);
			holder.setVisibility(AppResources.id.audio_play_null, View.INVISIBLE);
			ImageView audioIconView = holder.findImageView(AppResources.id.audio_play);
			// The cast requires the drawable in audio_play to be an AnimationDrawable.
			AnimationDrawable ad = (AnimationDrawable) audioIconView.getDrawable();
			ad.start();
		} else { // 缺省动画设置为最后一帧
			holder.setVisibility(AppResources.id.audio_play, View.INVISIBLE);
			holder.setVisibility(AppResources.id.audio_play_null, View.VISIBLE);
			holder.setImageResource(AppResources.id.audio_play_null, TupoApplication.selfInfo.userId == record.send_id ? AppResources.drawable.audio_play_me3 :
					AppResources.drawable.audio_play_you3);
		}

		// Runs after the playing branch, so audio_stutas alone decides audio_sign's final
		// visibility: 1 hides it, any other value shows it.
		if (record.audio_stutas == 1) {
			holder.setVisibility(AppResources.id.audio_sign, View.GONE);
		} else {
			holder.setVisibility(AppResources.id.audio_sign, View.VISIBLE);
		}

		// For source 1 the download is requested on every bind of such a row.
		if (record.source == 1) {
			FileDownloadManager.getInstance().ensureDownloaded(record.getBlodUrl(), record.blob_name);
		}

		holder.setRecord(AppResources.id.audio_layout, record);
		holder.setOnClickListener(AppResources.id.audio_layout, messageClickListener);

		// Both the bubble and the whiteboard preview carry the record and use the same click
		// listener; only the bubble takes long presses.
		holder.setRecord(AppResources.id.audio_whiteboard, record);
		holder.setOnClickListener(AppResources.id.audio_whiteboard, messageClickListener);

		holder.setOnLongClickListener(AppResources.id.audio_layout, messageLongClickListener);
	}

	// 显示表情
	private void bindEmojiMessage(ChatViewHolder holder, ChatRecord record) {
		holder.setRecord(AppResources.id.image, record);
		holder.setOnClickListener(AppResources.id.image, messageClickListener);
		holder.setOnLongClickListener(AppResources.id.image, messageLongClickListener);
		// The emoji is loaded by blob_id and URL straight into the image view.
		EmojiLoader.loadImage(record.blob_id, record.getBlodUrl(),
				(SimpleDraweeView) holder.findView(AppResources.id.image));
	}

	// 显示红包
	private void bindHongbaoMessage(ChatViewHolder holder, ChatRecord record) {
		// Errors from getExtraObject or the cast are caught and printed, leaving the row partly
		// bound; a null extra skips the text.
		try {
			ChatRecord.GiftInfo extraObject = (ChatRecord.GiftInfo) record.getExtraObject(chatType);
			if (extraObject != null) {
				holder.setText(AppResources.id.hongbao_title, extraObject.title);
				holder.setText(AppResources.id.hongbao_content, extraObject.content);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 显示文字
	private void bindTextMessage(ChatViewHolder holder, ChatRecord record) {
		holder.setRecord(AppResources.id.message, record);
		holder.setOnClickListener(AppResources.id.message, messageClickListener);
		holder.setOnLongClickListener(AppResources.id.message, messageLongClickListener);
		// Emoji rendering runs before the movement method is set, so links in the rendered text
		// become tappable.
		EmojiLoader.showEmoji(context, holder.findTextView(AppResources.id.message), record.text, 2);

		//使文字中的链接可以点击
		holder.findTextView(AppResources.id.message).setMovementMethod(LinkMovementMethod.getInstance());
	}

	// 显示分享的文件
	private void bindFileMessage(ChatViewHolder holder, ChatRecord record) {
		holder.setText(AppResources.id.attach_type, com.ixraren.xuetuan.share.FormatUtils.getFileExtension(record.blob_name).toUpperCase());
		holder.setText(AppResources.id.attach_name, FileUtil.getFileName(record.blob_name));
		// Example: blob_size 1536 gives 1.5, formatted "1.50" and shown as "1.50KB". blob_size 0
		// formats as ".00", parses to 0, and the size text is left unchanged.
		String sizeKb = new DecimalFormat(".00").format(record.blob_size / 1024F);
		if (Float.valueOf(sizeKb) > 0.0F) {
			holder.setText(AppResources.id.attach_size, new StringBuilder(sizeKb).append("KB").toString());
		}

		holder.setRecord(AppResources.id.message_layout, record);
		holder.setOnClickListener(AppResources.id.message_layout, messageClickListener);
		holder.setOnLongClickListener(AppResources.id.message_layout, messageLongClickListener);
	}

	// 显示本地状态
	protected void bindLocalStatus(ChatViewHolder holder, ChatRecord record) {
		// source 2 rows show a status icon wired to RecordClickListener; local_status 1 animates,
		// 2 shows the failure icon, and any other value hides it while keeping its space
		// (INVISIBLE).
		if (record.source == 2) {
			holder.setVisibility(AppResources.id.local_status, View.VISIBLE);
			holder.setOnClickListener(AppResources.id.local_status, new RecordClickListener(this, record));
			switch (record.local_status) {
				case 1:// 上传中
					startLoadingAnimation(holder);
					break;
				case 2:// 上传失败
					holder.setImageResource(AppResources.id.local_status, AppResources.drawable.local_status_loadfail);
					break;
				default:
					holder.setVisibility(AppResources.id.local_status, View.INVISIBLE);
					break;
			}
		} else if ("me".equals(record.from)) {
			holder.setVisibility(AppResources.id.local_status, View.INVISIBLE);
		}
	}

	// 显示消息背景
	private void bindBubbleBackground(ChatViewHolder holder, ChatRecord record, boolean tuanzhangBubble) {
		int msg_type = record.msg_type;
		// Bubble drawables are set only for chatType 2 and 12; for any other chat type only
		// name_layout is hidden.
		switch (chatType) {
			case 2:
			case 12:
				if ("me".equals(record.from)) {
					//hasComment时背景图片为chat_back_me_tuanzhang，否则为chat_back_me
					if (tuanzhangBubble) {
						// The view that gets the background follows msg_type: 1 and 5 use
						// message_layout, 2 image_layout, 3 audio_text_layout; other types keep
						// the layout's own background.
						switch (msg_type) {
							case 1:
								holder.setBackgroundResource(AppResources.id.message_layout, AppResources.drawable.chat_back_me_tuanzhang);
								break;
							case 2:
								holder.setBackgroundResource(AppResources.id.image_layout, AppResources.drawable.chat_back_me_tuanzhang);
								break;
							case 3:
								holder.setBackgroundResource(AppResources.id.audio_text_layout, AppResources.drawable.chat_back_me_tuanzhang);
								break;
							case 5:
								holder.setBackgroundResource(AppResources.id.message_layout, AppResources.drawable.chat_back_me_tuanzhang);
								break;
							default:
								break;
						}
					} else {
						switch (msg_type) {
							case 1:
								holder.setBackgroundResource(AppResources.id.message_layout, AppResources.drawable.chat_back_me);
								break;
							case 2:
								holder.setBackgroundResource(AppResources.id.image_layout, AppResources.drawable.chat_back_me);
								break;
							case 3:
								holder.setBackgroundResource(AppResources.id.audio_text_layout, AppResources.drawable.chat_back_me);
								break;
							case 5:
								holder.setBackgroundResource(AppResources.id.message_layout, AppResources.drawable.chat_back_me);
								break;
							default:
								break;
						}
					}
				} else {
					// Incoming rows hide name_layout yet still fill user_name.
					holder.setVisibility(AppResources.id.name_layout, View.GONE);
					holder.setText(AppResources.id.user_name, record.sender_name);
					if (tuanzhangBubble) {
						switch (msg_type) {
							case 1:
								holder.setBackgroundResource(AppResources.id.message_layout, AppResources.drawable.chat_back_you_tuanzhang);
								break;
							case 2:
								holder.setBackgroundResource(AppResources.id.image_layout, AppResources.drawable.chat_back_you_tuanzhang);
								break;
							case 3:
								holder.setBackgroundResource(AppResources.id.audio_text_layout, AppResources.drawable.chat_back_you_tuanzhang);
								break;
							case 5:
								holder.setBackgroundResource(AppResources.id.message_layout, AppResources.drawable.chat_back_you_tuanzhang);
								break;
							default:
								break;
						}
					} else {
						switch (msg_type) {
							case 1:
								holder.setBackgroundResource(AppResources.id.message_layout, AppResources.drawable.chat_back_you);
								break;
							case 2:
								holder.setBackgroundResource(AppResources.id.image_layout, AppResources.drawable.chat_back_you);
								break;
							case 3:
								holder.setBackgroundResource(AppResources.id.audio_text_layout, AppResources.drawable.chat_back_you);
								break;
							case 5:
								holder.setBackgroundResource(AppResources.id.message_layout, AppResources.drawable.chat_back_you);
								break;
							default:
								break;
						}
					}
					// Roles 4, 6, 7 and 8 each show a badge label; any other role hides it, so
					// role 9 gets the highlighted bubble but no badge.
					switch (record.channel_role) {
						case 4:
							holder.setVisibility(AppResources.id.user_sign, View.VISIBLE);
							holder.setText(AppResources.id.user_sign, AppResources.string.tuanzhang);
							break;
						case 6:
							holder.setVisibility(AppResources.id.user_sign, View.VISIBLE);
							holder.setText(AppResources.id.user_sign, AppResources.string.xueba);
							break;
						case 7:
							holder.setVisibility(AppResources.id.user_sign, View.VISIBLE);
							holder.setText(AppResources.id.user_sign, AppResources.string.tuanfu);
							break;
						case 8:
							holder.setVisibility(AppResources.id.user_sign, View.VISIBLE);
							holder.setText(AppResources.id.user_sign, AppResources.string.guanguan);
							break;
						default:
							holder.setVisibility(AppResources.id.user_sign, View.GONE);
							break;
					}
				}
				break;
			default:
				holder.setVisibility(AppResources.id.name_layout, View.GONE);
				break;
		}
	}

	private void bindPictureMessage(ChatViewHolder holder, ChatRecord record) {
		try {
			// Same catch pattern as bindHongbaoMessage; the cache path built from the full URL is
			// tried before the thumbnail, and the record goes on image_layout rather than image.
			ChatRecord.PictureInfo extraObject = (ChatRecord.PictureInfo) record.getExtraObject(chatType);
			if (extraObject != null) {
				//先尝试本地缓存，再加载缩略图
				ImageRequest fileRequest = ImageRequest.fromUri(Uri.parse("file://" + FileUtil.getCachePath(extraObject.url)));
				ImageRequest[] requests = {fileRequest, ImageRequest.fromUri(Uri.parse(extraObject.thumbUrl))};
				ImageLoader.getInstance().display((SimpleDraweeView) holder.findView(AppResources.id.image), 1, requests);

				holder.setRecord(AppResources.id.image_layout, record);
				holder.setOnClickListener(AppResources.id.image_layout, messageClickListener);
				holder.setOnLongClickListener(AppResources.id.image_layout, messageLongClickListener);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void bindXuetuanCardMessage(ChatViewHolder holder, ChatRecord record) {
		try {
			ChatRecord.XuetuanCardInfo extraObject = (ChatRecord.XuetuanCardInfo) record.getExtraObject(chatType);
			if (extraObject != null) {
				holder.setText(AppResources.id.card_xuetuan_dsc, extraObject.dsc);
				// Example: leaderName "A" and leaderInfo "B" give "团长:A | B".
				holder.setText(AppResources.id.card_xuetuan_leader, "团长:" + extraObject.leaderName + " | " + extraObject.leaderInfo);
				holder.setText(AppResources.id.card_xuetuan_name, extraObject.name);
				ImageLoader.getInstance().loadImage(extraObject.leaderPhoto, holder.findImageView(AppResources
						.id.leader_photo));

				holder.setRecord(AppResources.id.message_layout, record);

				holder.setOnClickListener(AppResources.id.message_layout, messageClickListener);
				holder.setOnLongClickListener(AppResources.id.message_layout, messageLongClickListener);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void bindNameCardMessage(ChatViewHolder holder, ChatRecord record) {
		try {
			ChatRecord.NameCardInfo extraObject = (ChatRecord.NameCardInfo) record.getExtraObject(chatType);
			if (extraObject != null) {
				// gender 0 picks one background; any other value picks the other.
				if (extraObject.gender == 0) {
					holder.setBackgroundResource(AppResources.id.message_layout, AppResources.drawable.share_name_card_nan);
				} else {
					holder.setBackgroundResource(AppResources.id.message_layout, AppResources.drawable.share_name_card_nv);
				}
				ImageLoader.getInstance().loadImage(extraObject.photo, holder.findImageView(AppResources.id.card_photo));
				holder.setText(AppResources.id.card_text_1, extraObject.text1);
				holder.setText(AppResources.id.card_text_2, extraObject.text2);
				holder.setText(AppResources.id.card_text_3, extraObject.text3);

				holder.setRecord(AppResources.id.message_layout, record);

				holder.setOnClickListener(AppResources.id.message_layout, messageClickListener);
				holder.setOnLongClickListener(AppResources.id.message_layout, messageLongClickListener);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void bindTribeShareMessage(ChatViewHolder holder, ChatRecord record) {
		try {
			ChatRecord.TribeShareInfo extraObject = (ChatRecord.TribeShareInfo) record.getExtraObject(chatType);
			if (extraObject != null) {
				holder.setText(AppResources.id.share_title, extraObject.title);
				holder.setText(AppResources.id.share_summary, extraObject.summary);
				ImageLoader.getInstance().loadImage(extraObject.imageUrl, holder.findImageView(AppResources.id.share_image));

				holder.setText(AppResources.id.tribe_name, extraObject.tribeName);

				holder.setRecord(AppResources.id.message_layout, record);

				holder.setOnClickListener(AppResources.id.message_layout, messageClickListener);
				holder.setOnLongClickListener(AppResources.id.message_layout, messageLongClickListener);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void bindCourseShareMessage(ChatViewHolder holder, ChatRecord record) {
		try {
			ChatRecord.CourseShareInfo extraObject = (ChatRecord.CourseShareInfo) record.getExtraObject(chatType);
			if (extraObject != null) {
				// The title gets the "[团课]-" prefix, and the summary reads "学霸: name | school;
				// grade".
				holder.setText(AppResources.id.share_title, "[团课]-" + extraObject.courseName);
				holder.setText(AppResources.id.share_summary, "学霸: " + extraObject.studentName + " | " + extraObject
						.school + "; " + extraObject.grade);
				holder.setRecord(AppResources.id.message_layout, record);
				holder.setOnClickListener(AppResources.id.message_layout, messageClickListener);
				holder.setOnLongClickListener(AppResources.id.message_layout, messageLongClickListener);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 重新刷新指定位置的item
	 */
	public void refreshItem(View view, int position) {
		// Rebinds a row already on screen, using the holder in the view's tag and without
		// inflating; nothing happens when the view or its tag is null. position must point to the
		// record that view shows.
		if (view != null) {
			ChatViewHolder holder = (ChatViewHolder) view.getTag();
			if (holder != null)
				bindItem(holder, position);
		}
	}

	/**
	 * Field initializers run before the constructor body, so both shared listeners exist before
	 * any row is bound; one instance of each serves every row.
	 */
	protected View.OnClickListener messageClickListener = new ChatRecordClickListener(
			this);

	protected View.OnLongClickListener messageLongClickListener = new ChatRecordLongClickListener(
			this);

}
