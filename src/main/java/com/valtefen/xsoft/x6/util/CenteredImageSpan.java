/*
 * Draws an image span vertically centred on the surrounding text. getSize widens the line's font
 * metrics around the drawable and reports its right bound as the width. draw shifts the canvas so
 * the drawable's middle lines up with the text's middle. Both fetch the drawable through a weakly
 * cached reference.
 */
package com.valtefen.xsoft.x6.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

public final class CenteredImageSpan extends ImageSpan {

    private WeakReference<Drawable> drawableRef;

    public CenteredImageSpan(Drawable d) {
        super(d);
    }

    public CenteredImageSpan(Context context, Bitmap b) {
        super(context, b);
    }

    @Override
    public final int getSize(Paint paint, CharSequence text,
                             int start, int end,
                             Paint.FontMetricsInt fm) {
        Drawable d = loadDrawable();
        Rect bounds = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = bounds.bottom - bounds.top;

            // Places the drawable's centre a quarter font height above the baseline. For example,
            // a 40px drawable with a 20px font height gives ascent -25 and descent 15, and top and
            // bottom copy them.
            fm.ascent = -drHeight / 2 - fontHeight / 4;
            fm.descent = drHeight / 2 - fontHeight / 4;

            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        return bounds.right;
    }

    @Override
    public final void draw(@NonNull Canvas canvas, CharSequence text,
                           int start, int end, float x,
                           int top, int y, int bottom, @NonNull Paint paint) {
        Drawable b = loadDrawable();
        canvas.save();
        int transY;
        Paint.FontMetrics fmPaint = paint.getFontMetrics();
        // twice the baseline plus descent; adding the ascent and halving gives the text center
        float baselineSum = y + fmPaint.descent + y;
        // The midpoint of ascent and descent around baseline y, minus half the drawable's bottom
        // bound, is where the drawable's top is drawn.
        transY = (int) ((fmPaint.ascent + baselineSum) / 2.0F - b.getBounds().bottom / 2);
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();

    }

    private Drawable loadDrawable() {
        Drawable drawable = null;
        if (drawableRef != null) {
            drawable = drawableRef.get();
        }
        // The drawable is fetched again when nothing is cached or the weak reference has been
        // cleared.
        if (drawable == null) {
            drawable = getDrawable();
            drawableRef = new WeakReference<>(drawable);
        }
        return drawable;
    }
}
