/*
 * Clickable text span drawn in a chosen color and without an underline; subclasses supply onClick.
 */
package com.valtefen.xsoft.x6.widget;

import android.support.annotation.ColorInt;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * 可设置颜色、无下划线的可点击 Span
 */
public abstract class ColorClickableSpan extends ClickableSpan {
    private int color = 0;

    public ColorClickableSpan() {
    }

    public ColorClickableSpan(@ColorInt int color) {
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // 0 doubles as unset, so passing 0 (fully transparent) also falls back to the paint's link
        // color.
        ds.setColor(color == 0 ? ds.linkColor : color);
        ds.setUnderlineText(false);
    }
}
