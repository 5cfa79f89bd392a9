/*
 * Binds one chat record (`ChatRecord`) into the views of a list row through a `ViewHolder`, with
 * one method per message kind: sender, text, image, audio, and two other image forms. Each message
 * binder stores the record as the tag of its main view and attaches the click and long-click
 * listeners given at creation, so every row shares the same two handlers. The context and course
 * name set at creation are used in two places: emoji rendering and finding local image files.
 */
package com.ixraren.youcai.chat;

import android.content.Context;
import android.net.Uri;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.ixraren.microclass.adapter.ViewHolder;
import com.ixraren.microclass.course.CourseStorage;
import com.ixraren.xuetuan.bean.ChatRecord;
import com.ixraren.xuetuan.common.FileDownloadManager;
import com.ixraren.xuetuan.image.ImageLoader;
import com.ixraren.xuetuan.share.EmojiLoader;
import com.ixraren.xuetuan.share.ResourceUtil;
import com.ixraren.youcai.R;
import com.ixraren.youcai.view.AutoScrollView;

/**
 * 消息的分发
 */
public class ChatMessageRenderer {
	/**
	 * Long-click handler shared by every bound message view; attached in `setLongClickListener`.
	 */
	private View.OnLongClickListener longClickListener;
	/**
	 * Click handler shared by every bound message view and by the audio whiteboard view.
	 */
	private View.OnClickListener clickListener;
	private Context context;
	/**
	 * Used only by `bindImageMessage` to find the local copy of an image in the course's storage.
	 */
	private String courseName;

	private ChatMessageRenderer(Context context, View.OnClickListener clickListener,
			View.OnLongClickListener longClickListener, String courseName) {
		this.context = context;
		this.clickListener = clickListener;
		this.longClickListener = longClickListener;
		this.courseName = courseName;
	}

	/**
	 * The only way to build an instance, since the constructor is private.
	 */
	public static ChatMessageRenderer create(Context context, View.OnClickListener clickListener,
			View.OnLongClickListener longClickListener, String courseName) {
		return new ChatMessageRenderer(context, clickListener, longClickListener, courseName);
	}

	/**
	 * 发送人信息的展示
	 * 
	 * @param holder
	 *            供holder调用的方法集合
	 * @param chatItem
	 *            一条聊天记录
	 */
	public void bindSender(ViewHolder holder, ChatRecord chatItem) {
		// Picks which layout gets the sender bubble background: types 1 and 5 use
		// `message_layout`, 2 uses `image_layout`, 3 uses `audio_text_layout`. Any other type
		// leaves every background unchanged.
		int type = chatItem.msg_type;
		holder.setVisible(R.id.name_layout, false);
		holder.setText(R.id.user_name, chatItem.sender_name);
		switch (type) {
		case 1:
			holder.setBackgroundResource(R.id.message_layout, R.drawable.chat_back_you_tuanzhang);
			break;
		case 2:
			holder.setBackgroundResource(R.id.image_layout, R.drawable.chat_back_you_tuanzhang);
			break;
		case 3:
			holder.setBackgroundResource(R.id.audio_text_layout, R.drawable.chat_back_you_tuanzhang);
			break;
		case 5:
			holder.setBackgroundResource(R.id.message_layout, R.drawable.chat_back_you_tuanzhang);
			break;
		}
		// 消息界面默认不显示这条布局
		holder.setVisible(R.id.name_layout, false);
	}

	/**
	 * 文本消息的展示
	 * 
	 * @param holder
	 *            供holder调用的方法集合
	 * @param chatItem
	 *            一条聊天记录
	 */
	public void bindTextMessage(ViewHolder holder, ChatRecord chatItem) {
		holder.setTag(R.id.message, chatItem);
		bindListeners(holder, R.id.message);
		// Renders the record's text through the emoji loader into the message view, passing the
		// extra argument 2 unchanged.
		EmojiLoader.showEmoji(context, (TextView) holder.findView(R.id.message), chatItem.text, 2);
		((TextView) holder.findView(R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * 图片消息的展示
	 * 
	 * @param holder
	 *            供holder调用的方法集合
	 * @param chatItem
	 *            一条聊天记录
	 */
	public void bindImageMessage(ViewHolder holder, ChatRecord chatItem) {
		// Holds the sources tried in turn when the record is not from source 1: the local file
		// first, then the thumbnail URL. Source 1 records use only the thumbnail.
		ImageRequest[] imageRequests;
		if (chatItem.source != 1) {
			String relativePath = chatItem.blob_url;
			String absolutePath = CourseStorage.getCourseFilePath(courseName, relativePath, chatItem.blob_name);
			imageRequests = new ImageRequest[] { ImageRequest.fromUri(Uri.parse("file://" + absolutePath)),
					ImageRequest.fromUri(Uri.parse(chatItem.blob_thumbnail_url)) };
		} else {
			imageRequests = new ImageRequest[] { ImageRequest.fromUri(Uri.parse(chatItem.blob_thumbnail_url)) };

		}

		ImageLoader.getInstance().display((SimpleDraweeView) holder.findView(R.id.image), 1, imageRequests);
		holder.setTag(R.id.image, chatItem);
		bindListeners(holder, R.id.image);
	}

	/**
	 * 语音消息的展示
	 * 
	 * @param holder
	 *            供holder调用的方法集合
	 * @param chatItem
	 *            一条聊天记录
	 */
	public void bindAudioMessage(ViewHolder holder, ChatRecord chatItem) {
		int minAudioWidth = ResourceUtil.getDimension(R.dimen.msg_audio_length_min);
		int maxAudioWidth = ResourceUtil.getDimension(R.dimen.msg_audio_length_max);
		// Scales width linearly so 60 seconds maps to the max dimension, multiplying before
		// dividing to keep integer precision. Example: with max 300 and length 10, 10*300/60 = 50;
		// if the min is 80, 80 is used. Only the lower bound is applied, so lengths above 60 give
		// widths above max.
		int expectedAudioWidth = chatItem.audio_length * maxAudioWidth / 60;
		int actualAudioWidth = expectedAudioWidth >= minAudioWidth ? expectedAudioWidth : minAudioWidth;
		holder.findView(R.id.audio_text_layout).getLayoutParams().width = actualAudioWidth;
		// The whiteboard view is hidden here, but it still gets the record tag and a click
		// listener at the end of this method.
		holder.setVisibility(R.id.audio_whiteboard, View.GONE);
		// Shows the length followed by a double-prime mark.
		holder.setText(R.id.audio_text, chatItem.audio_length + " \u2033");
		// 设置语音播放状态
		switch (chatItem.audioPlayStatus) {
		case 1:
			AutoScrollView autoScrollView = (AutoScrollView) holder.findView(R.id.audio_state);
			autoScrollView.startScroll();
			break;
		default:
			AutoScrollView noAutoScrollView = (AutoScrollView) holder.findView(R.id.audio_state);
			noAutoScrollView.stopScroll();
			break;
		}
		// 设置是否是新消息标志
		if (chatItem.audio_stutas == 1) {
			holder.setVisibility(R.id.audio_sign, View.GONE);
		} else {
			holder.setVisibility(R.id.audio_sign, View.VISIBLE);
		}
		// Only source 1 records ask the download manager to make sure the audio file is present
		// locally.
		if (chatItem.source == 1) {
			FileDownloadManager.getInstance().ensureDownloaded(chatItem.getBlodUrl(), chatItem.blob_name);
		}
		holder.setTag(R.id.audio_layout, chatItem);
		bindListeners(holder, R.id.audio_layout);
		// 设置白板的点击动作
		holder.setTag(R.id.audio_whiteboard, chatItem);
		// Click only, no long-click, unlike the audio layout above.
		setClickListener(holder, R.id.audio_whiteboard);
	}

	/**
	 * 单张图片
	 * 
	 * @param holder
	 *            供holder调用的方法集合
	 * @param chatItem
	 *            一条聊天记录
	 */
	public void bindImageById(ViewHolder holder, ChatRecord chatItem) {
		// Loads the picture through the emoji loader by blob id and URL instead of through
		// `ImageLoader`.
		holder.setTag(R.id.image, chatItem);
		bindListeners(holder, R.id.image);
		EmojiLoader.loadImage(chatItem.blob_id, chatItem.getBlodUrl(), (SimpleDraweeView) holder.findView(R.id.image));
	}

	/**
	 * 按 blob 地址加载图片
	 * 
	 * @param holder
	 *            供holder调用的方法集合
	 * @param chatItem
	 *            一条聊天记录
	 */
	public void bindRemoteImage(ViewHolder holder, ChatRecord chatItem) {
		ImageRequest[] imageRequests;
		if (chatItem.source != 1) {

			// Outside source 1, `blob_url` is treated as a local path first and then as a URI on
			// its own. Source 1 records use the thumbnail URL only.
			imageRequests = new ImageRequest[] { ImageRequest.fromUri(Uri.parse("file://" + chatItem.blob_url)),
					ImageRequest.fromUri(Uri.parse(chatItem.blob_url)) };
		} else {
			imageRequests = new ImageRequest[] { ImageRequest.fromUri(Uri.parse(chatItem.blob_thumbnail_url)) };

		}
		ImageLoader.getInstance().display((SimpleDraweeView) holder.findView(R.id.image), 1, imageRequests);
		holder.setTag(R.id.image, chatItem);
		bindListeners(holder, R.id.image);
	}

	// view设置单击监听
	private void setClickListener(ViewHolder holder, int viewId) {
		holder.findView(viewId).setOnClickListener(clickListener);
	}

	// view设置长按事件
	private void setLongClickListener(ViewHolder holder, int viewId) {
		holder.findView(viewId).setOnLongClickListener(longClickListener);
	}

	// view绑定监听事件
	private void bindListeners(ViewHolder holder, int viewId) {
		setClickListener(holder, viewId);
		setLongClickListener(holder, viewId);
	}
}
