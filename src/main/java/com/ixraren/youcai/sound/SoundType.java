package com.ixraren.youcai.sound;

/**
 * Voice-effect presets offered in the recording screen's arc menu. Each carries the pitch shift
 * (semitones) and tempo change (percent) to hand to soundtouch.JNISoundTouch.
 */
public enum SoundType {
	ORIGINAL("原声", 0, 0f),
	GIRL("萝莉", 8, 0f),
	UNCLE("大叔", -5, 0f),
	FUNNY("搞怪", 4, 30f);

	private final String label;
	public final int pitchSemiTones;
	public final float tempoChange;

	SoundType(String label, int pitchSemiTones, float tempoChange) {
		this.label = label;
		this.pitchSemiTones = pitchSemiTones;
		this.tempoChange = tempoChange;
	}

	public String getLabel() {
		return label;
	}
}
