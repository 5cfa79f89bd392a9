/*
 * Supplies the cells of a share panel as parallel lists of drawable ids and string ids. The
 * drawable id also keys PLATFORM_MAP to the social platform it shares to. The default platforms
 * depend on Edition.isPremium(), read once when the class loads: the premium edition gets only the
 * two WeChat targets, and the other edition adds QQ, Qzone and Sina Weibo. Constructors copy the
 * defaults and append extra icon and label pairs. When a title is set, one more cell after the
 * icons shows a thumbnail of a cached file named from that title.
 */
package com.ixraren.xuetuan.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.util.FileUtil;
import com.ixraren.microclass.AppResources;
import com.ixraren.microclass.Edition;
import com.ixraren.xuetuan.share.BitmapUtils;
import com.ixraren.xuetuan.share.ResourceUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;

public class ShareAdapter extends BaseAdapter {
	private static ArrayList<Integer> DEFAULT_ICONS;
	private static ArrayList<Integer> DEFAULT_LABELS;
	/**
	 * The static block puts only the platform icons here; other icon ids, such as the link and
	 * group share icons, get no entry from it.
	 */
	public static HashMap<Integer,SHARE_MEDIA> PLATFORM_MAP = new HashMap<Integer, SHARE_MEDIA>();
	static {
		PLATFORM_MAP.put(AppResources.drawable.share_icon_weixin, SHARE_MEDIA.WEIXIN);
		PLATFORM_MAP.put(AppResources.drawable.share_icon_pengyouquan, SHARE_MEDIA.WEIXIN_CIRCLE);
		
		boolean premium = Edition.isPremium();
		if(!premium){
			PLATFORM_MAP.put(AppResources.drawable.share_icon_qq, SHARE_MEDIA.QQ);
			PLATFORM_MAP.put(AppResources.drawable.share_icon_kongjian, SHARE_MEDIA.QZONE);
			PLATFORM_MAP.put(AppResources.drawable.share_icon_weibo, SHARE_MEDIA.SINA);
		}
		
		// DEFAULT_ICONS and DEFAULT_LABELS must be built in the same order, because getView pairs
		// them by index.
		DEFAULT_ICONS = new ArrayList<Integer>();
		if(premium) {
			DEFAULT_ICONS.add(AppResources.drawable.share_icon_pengyouquan);
			DEFAULT_ICONS.add(AppResources.drawable.share_icon_weixin);
		} else {
			DEFAULT_ICONS.add(AppResources.drawable.share_icon_kongjian);
			DEFAULT_ICONS.add(AppResources.drawable.share_icon_qq);
			DEFAULT_ICONS.add(AppResources.drawable.share_icon_pengyouquan);
			DEFAULT_ICONS.add(AppResources.drawable.share_icon_weixin);
			DEFAULT_ICONS.add(AppResources.drawable.share_icon_weibo);
		}
		
		DEFAULT_LABELS = new ArrayList<Integer>();
		if(premium) {
			DEFAULT_LABELS.add(AppResources.string.share_icon_pengyouquan);
			DEFAULT_LABELS.add(AppResources.string.share_icon_weixin);
		} else {
			DEFAULT_LABELS.add(AppResources.string.share_icon_kongjian);
			DEFAULT_LABELS.add(AppResources.string.share_icon_qq);
			DEFAULT_LABELS.add(AppResources.string.share_icon_pengyouquan);
			DEFAULT_LABELS.add(AppResources.string.share_icon_weixin);
			DEFAULT_LABELS.add(AppResources.string.share_icon_weibo);
		}
	}

	private ArrayList<Integer> icons;
	private ArrayList<Integer> labels;

	private String label;
	private String title;

	public ShareAdapter(String title, String label, int... args) {
		// The link pair goes through the varargs constructor, so the link cell comes right after
		// the defaults.
		this(new int[] { AppResources.drawable.share_icon_link, AppResources.string.share_icon_link });
        this.title = title;
        this.label = label;
		// the extra pairs of icon and label resource ids follow the link
		for (int i = 0; args != null && i < args.length;) {
			// Uses the same pairing rule as the varargs constructor. title and label are set
			// before this loop, but they only affect getCount and getView.
			icons.add(args[i++]);
			labels.add(args[i++]);
		}
	}
	public ShareAdapter(boolean withGroupShare) {
		// The null reaches the varargs constructor as a null array, which returns early and leaves
		// just the defaults.
		this(null);
		if(withGroupShare) {
			icons.add(AppResources.drawable.share_icon_xuetuan);
			labels.add(AppResources.string.share_icon_xuetuan);
		}
	}
	public ShareAdapter(int... args) {
		icons = new ArrayList<Integer>(DEFAULT_ICONS);
		labels = new ArrayList<Integer>(DEFAULT_LABELS);
		if(args==null || args.length==0) return;
		// arguments come in pairs of icon and label resource ids
		for (int i = 0; i < args.length;) {
			// Each pass reads two entries: for {a, b, c, d} it appends icons a and c and labels b
			// and d. An odd number of entries makes the second read throw
			// ArrayIndexOutOfBoundsException.
			icons.add(args[i++]);
			labels.add(args[i++]);
		}
	}

	@Override
	public int getCount() {
		// The thumbnail cell is counted whenever title is non-empty; getView fills it only when
		// label is also non-empty.
		int count = icons.size();
		if(!TextUtils.isEmpty(title)) {
			count++;
		}
		return count;
	}

	/**
	 * -1 marks a position past the icon list, which is the thumbnail cell.
	 */
	public Integer getIconAt(int i) {
		if(i<icons.size()) {
			return icons.get(i);
		}
		return -1;
	}

	@Override
	public Object getItem(int position) {
		return getIconAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ShareViewHolder holder;
		if (convertView == null) {
			convertView = ResourceUtil.getInflater().inflate(
					AppResources.layout.list_share_item, parent, false);
			holder = new ShareViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ShareViewHolder) convertView.getTag();
		}
		
		if(position<icons.size()) {
			holder.getIconView().setImageResource(icons.get(position));
			holder.getLabelView().setText(labels.get(position));
		} else if(!TextUtils.isEmpty(title) && !TextUtils.isEmpty(label)){
			// The thumbnail comes from BitmapUtils.createThumbnail with 100 and 100, reading the
			// cache file whose name FileUtil derives from the title, and it is rebuilt on every
			// bind.
			String filePath = FileUtil.getCachePath(FileUtil.getFileName(title));
			holder.getIconView().setImageBitmap(BitmapUtils.createThumbnail(filePath,100,100));
			holder.getLabelView().setText(label);
		}
	
		
		return convertView;
	}

	private class ShareViewHolder {
		private View itemView;
		private ImageView iconView;
		private TextView labelView;

		public ShareViewHolder(View view) {
			this.itemView = view;
		}

		/**
		 * Both child views are looked up on first use and cached in the holder.
		 */
		public TextView getLabelView() {
			if (labelView == null) {
				labelView = (TextView) itemView.findViewById(AppResources.id.text);
			}
			return labelView;
		}

		public ImageView getIconView() {
			if (iconView == null) {
				iconView = (ImageView) itemView.findViewById(AppResources.id.image);
			}
			return iconView;
		}
	}
}
