package com.ixraren.xuetuan.widget.indicator;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.base.data.prefs.Prefs;
import com.base.util.FileUtil;
import com.base.util.ScreenMetrics;
import com.ixraren.xuetuan.adapter.EmotionPagerAdapter;
import com.ixraren.xuetuan.adapter.ExtraEmotionPagerAdapter;
import com.ixraren.xuetuan.bean.EmotionItem;
import com.ixraren.xuetuan.im.MediaPathHelper;
import com.ixraren.xuetuan.share.EmojiLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The emotion panel: pages of the chosen emotion set above a row of tabs, one per set. The first
 * set is the built-in emoji; then one per installed sticker package (Prefs "emotion_package_ids",
 * unpacked under FileUtil.SAVE_DIR), each tab showing the set's first image.
 */
public class ViewPagerIndicatorView extends LinearLayout implements View.OnClickListener {

	private final ViewPager pager;
	private final LinearLayout tabs;
	private final List<PagerAdapter> adapters = new ArrayList<PagerAdapter>();

	public ViewPagerIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		pager = new ViewPager(context);
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		tabs = new LinearLayout(context);
		addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, ScreenMetrics.dpToPx(40)));
	}

	/**
	 * (Re)builds the sets from what is installed now: emoji cells report to emojiListener, sticker
	 * cells to stickerListener. Shows the built-in emoji.
	 */
	public void setOnItemClickListeners(AdapterView.OnItemClickListener emojiListener,
			AdapterView.OnItemClickListener stickerListener) {
		adapters.clear();
		tabs.removeAllViews();
		addSet(new EmotionPagerAdapter(getContext(), emojiListener),
				getResources().getDrawable(EmojiLoader.EMOJI_IDS[0]));
		for (String packageId : Prefs.getInstance().getString("emotion_package_ids", "").split(",")) {
			File[] files = packageId.length() == 0 ? null : new File(FileUtil.SAVE_DIR, packageId).listFiles();
			if (files == null || files.length == 0) {
				continue;
			}
			Arrays.sort(files);
			LinkedHashMap<String, EmotionItem> emotions = new LinkedHashMap<String, EmotionItem>();
			for (File file : files) {
				EmotionItem item = new EmotionItem();
				item.id = packageId + "/" + file.getName();
				item.emotionId = item.id;
				item.caption = file.getName().replaceFirst("\\.[^.]*$", "");
				item.imagePath = MediaPathHelper.getPath(item.id);
				emotions.put(item.id, item);
			}
			addSet(new ExtraEmotionPagerAdapter(getContext(), packageId, emotions, stickerListener),
					Drawable.createFromPath(files[0].getPath()));
		}
		select(0);
	}

	private void addSet(PagerAdapter adapter, Drawable icon) {
		ImageView tab = new ImageView(getContext());
		tab.setImageDrawable(icon);
		tab.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		tab.setTag(adapters.size());
		tab.setOnClickListener(this);
		tabs.addView(tab, new LayoutParams(ScreenMetrics.dpToPx(60), LayoutParams.MATCH_PARENT));
		adapters.add(adapter);
	}

	@Override
	public void onClick(View v) {
		select((Integer) v.getTag());
	}

	private void select(int index) {
		pager.setAdapter(adapters.get(index));
		for (int i = 0; i < tabs.getChildCount(); i++) {
			tabs.getChildAt(i).setBackgroundColor(i == index ? 0xFFE0E0E0 : 0);
		}
	}
}
