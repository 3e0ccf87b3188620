/*
 * A HandyTextView that tracks an emote size next to its text size and turns null text into an
 * empty string in both setText and append. The emote size starts as the text size in pixels and
 * follows each later setTextSize call. It stops following once setEmojiSize has been called.
 */
package com.talvetra.momo.android.view;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.TypedValue;

import activity.CommonUtils;

import app.ui.widget.SerializableBase;

/**
 * 可以直接显示表情的TextView
 */
@Deprecated
public class EmoteTextView extends HandyTextView {

	public int primaryKey;

	/***
	 * 表情显示大小
	 */
	public int emojiSize = 0;
	/**
	 * Set by setEmojiSize; once true, setTextSize no longer overwrites emojiSize.
	 */
	public boolean emojiSizeSet = false;
	public final boolean nullSafeText = true;


	public EmoteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// getTextSize returns pixels, so the default emote size matches the text's pixel size.
		emojiSize = (int) getTextSize();

	}
	public void setText(SerializableBase content){
		
	}
	/*
	 * (non-Javadoc)
	 * @see android.widget.TextView#append(java.lang.CharSequence, int, int)
	 */
	@Override
	public final void append(CharSequence text, int start, int end) {
		CharSequence output = text;
		// Editable text is appended in place on its own buffer; any other text goes through
		// TextView's append. Null becomes empty on both paths.
		if (getText() instanceof Editable) {
			((Editable) getText()).append(output == null ? "" : output, start,
					end);
		} else {
			super.append(((output == null ? "" : output)), start, end);
		}
	}

	public int getEmojiSize() {
		return this.emojiSize;
	}

	public int getPrimaryKey() {
		return this.primaryKey;
	}

	public void setEmojiSize(int emojiSize) {
		this.emojiSize = emojiSize;
		this.emojiSizeSet = true;
	}

	public void setPrimaryKey(int primaryKey) {
		this.primaryKey = primaryKey;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * android.widget.TextView#setText(java.lang.CharSequence,
	 * android.widget.TextView.BufferType)
	 */
	@Override
	public final void setText(CharSequence text, BufferType type) {
		if (nullSafeText) {
			text = text == null ? "" : text;
			super.setText(text, type);
		} else {
			super.setText(text, type);
		}

	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.TextView#setTextSize(int, float)
	 */
	@Override
	public final void setTextSize(int unit, float size) {
		super.setTextSize(unit, size);
		if (!this.emojiSizeSet) {
			// Converts the size in the given unit to pixels, e.g. 16 sp at a scaled density of 2
			// gives 32.
			this.emojiSize = (int) TypedValue.applyDimension(unit, size,
					CommonUtils.getDisplayMetrics2());
		}

	}
}
