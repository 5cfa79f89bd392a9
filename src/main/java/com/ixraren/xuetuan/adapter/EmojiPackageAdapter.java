/*
 * Lists emoji packages with icon, name and brief, and decides for each row whether to hide the
 * download controls, show a downloading state, or offer a download button. A package counts as
 * installed when its id is in the comma-separated preference emotion_package_ids. A package that
 * is not installed counts as downloading when ChatActivity.downloadTasks has a non-null entry
 * under its id as a string. Download taps go to EmojiDownloadClickListener, which gets this
 * adapter for its context, the row's holder and the item.
 */
package com.ixraren.xuetuan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.base.data.prefs.Prefs;
import com.ixraren.microclass.AppResources;
import com.ixraren.xuetuan.activity.ChatActivity;
import com.ixraren.xuetuan.bean.EmojiPackage;
import com.ixraren.xuetuan.image.ImageLoader;
import com.ixraren.xuetuan.share.ResourceUtil;

import java.util.ArrayList;

public class EmojiPackageAdapter extends BaseAdapter {

	/**
	 * Package-private so EmojiDownloadClickListener can hand it to the download task.
	 */
	Context context;
	private ArrayList<EmojiPackage> items;

	public EmojiPackageAdapter(Context context, ArrayList<EmojiPackage> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		EmojiPackage item = items.get(position);
		EmojiPackageViewHolder holder;
		if (convertView == null) {
			convertView = ResourceUtil.getInflater().inflate(
					AppResources.layout.list_extra_emoji_item, parent, false);
			holder = new EmojiPackageViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (EmojiPackageViewHolder) convertView.getTag();
		}

		ImageLoader.getInstance().loadImage(item.iconUrl, holder.photoView);
		holder.nameView.setText(item.name);
		holder.briefView.setText(item.brief);

		if (isInstalled(item.id)) {
			// 表情包已安装
			holder.downloadView.setVisibility(View.GONE);
			holder.progressBar.setVisibility(View.GONE);
		} else {
			// A recycled row may have shown an installed package, or another package's download.
			holder.downloadView.setVisibility(View.VISIBLE);
			// While a task is registered the click listener is removed, so tapping the label does
			// nothing.
			if (ChatActivity.downloadTasks.get(String.valueOf(item.id)) != null) {
				holder.downloadView.setBackgroundColor(ResourceUtil.getColor(AppResources.color.transparent));
				holder.downloadView.setText("下载中···");
				holder.downloadView.setOnClickListener(null);
			} else {
				// 安装未安装的表情包
				holder.downloadView.setText("下载");
				// Only this branch hides the progress bar; the downloading branch leaves its
				// visibility as the task or the recycled row last set it.
				holder.progressBar.setVisibility(View.GONE);
				holder.downloadView
						.setOnClickListener(new EmojiDownloadClickListener(
								this, holder, item));
			}
		}

		return convertView;
	}

	// 判断表情包是否已经安装
	public boolean isInstalled(int id) {
		// The preference is read twice, and an empty value means no package is installed. For a
		// stored "3,7" and id 7, the split gives ["3","7"] and the second entry matches. Each
		// entry goes through Integer.parseInt, so an entry that is not a number throws
		// NumberFormatException.
		if (!Prefs.getInstance().getString("emotion_package_ids", "")
				.equals("")) {
			String[] ids = Prefs.getInstance()
					.getString("emotion_package_ids", "").split(",");
			for (int j = 0; j < ids.length; j++) {
				if (id == Integer.parseInt(ids[j])) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Holds the row's child views, found once when the row is inflated; package-private so
	 * EmojiDownloadClickListener can update downloadView and progressBar.
	 */
	class EmojiPackageViewHolder {
		public ImageView photoView;
		public TextView nameView;
		public TextView downloadView;
		public TextView briefView;
		public ImageView installedIcon;
		public ProgressBar progressBar;

		public EmojiPackageViewHolder(View view) {
			photoView = (ImageView) view.findViewById(AppResources.id.photo);
			nameView = (TextView) view.findViewById(AppResources.id.name);
			downloadView = (TextView) view.findViewById(AppResources.id.download);
			briefView = (TextView) view.findViewById(AppResources.id.brif);
			installedIcon = (ImageView) view.findViewById(AppResources.id.installed);
			progressBar = (ProgressBar) view.findViewById(AppResources.id.progressbar);
		}
	}
}
