/*
 * TextView that draws its left compound drawable and its text as one group centered horizontally,
 * by shifting the canvas before the normal drawing.
 */
package com.android.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class DrawableCenterTextView extends TextView {
	public DrawableCenterTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public DrawableCenterTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DrawableCenterTextView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawables = getCompoundDrawables()[0];
		if (drawables != null) {
			float textWidth = getPaint().measureText(getText().toString());
			int drawablePadding = getCompoundDrawablePadding();
			int drawableWidth;
			drawableWidth = drawables.getIntrinsicWidth();
			float bodyWidth = textWidth + drawableWidth + drawablePadding;
			// Shifts by half the free width. Example: width 300, text 100, drawable 40 and padding
			// 10 give a body of 150 and a shift of 75.
			canvas.translate((getWidth() - bodyWidth) / 2, 0);
		}
		super.onDraw(canvas);
	}
}
