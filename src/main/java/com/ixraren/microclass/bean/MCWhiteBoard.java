package com.ixraren.microclass.bean;

import android.text.TextUtils;

import com.ixraren.xuetuan.bean.BoardBean.BoardItem;

public class MCWhiteBoard extends BoardItem {

	private static final long serialVersionUID = 7278951757704583541L;

	public int absoluteIndex;
	public String img_name;
	public boolean needPause;
	public long created_at;
	public String courseid;

	/**
	 * True when img_name is null or empty.
	 */
	public boolean isAnimWhiteboard() {
		return TextUtils.isEmpty(img_name);
	}

	/**
	 * A null bgImage never matches.
	 */
	public boolean isWhiteBoard(String bgImage) {
		return bgImage == null ? false : bgImage.equals(bg_img);
	}

	/**
	 * Equality rests on bg_img alone, so any BoardItem with the same bg_img counts as equal; a
	 * null bg_img equals only the board itself.
	 */
	@Override
	public boolean equals(Object o) {
		if ((o instanceof BoardItem)) {
			BoardItem other = (BoardItem) o;
			return this == other || bg_img != null && bg_img.equals(other.bg_img);
		}
		return false;
	}
}
