package com.ixraren.youcai.view.recorder;

import android.content.Context;
import android.util.AttributeSet;

import com.ixraren.xuetuan.widget.self.WidgetRecordView;
import com.ixraren.youcai.sound.SoundType;

/**
 * The recording overlay of the JiangHu editor: WidgetRecordView plus the chosen voice effect.
 */
public class JHWidgetRecordView extends WidgetRecordView {
	protected SoundType soundType;

	public JHWidgetRecordView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSoundType(SoundType soundType) {
		this.soundType = soundType;
	}
}
