/*
 * Fresco progress drawable that draws a rounded background bar and then a rounded foreground bar,
 * a fixed distance below the top of its bounds. The level set on the drawable is stored as
 * progress and triggers a redraw. Both bars are scaled by a value out of 10000: the background
 * passes max, so it spans the full bar length, and the foreground passes the current level.
 * Nothing is drawn at level 0 when the parent's hide-when-zero option is on.
 */
package com.valtefen.xsoft.x6.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.facebook.drawee.drawable.ProgressBarDrawable;

public final class RoundedProgressDrawable extends ProgressBarDrawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();

    private int progress = 0;
    /**
     * drawBar divides by a hard-coded 10000, so changing max alone changes only the background
     * bar's length.
     */
    private int max = 10000;

    private int topOffset = 60; // Y坐标偏移(与顶部距离)
    private int barHeight = 20; // 进度条粗细(高度)
    /**
     * A radius of 0 gives square corners; drawBar caps the radius at half the bar height.
     */
    private int cornerRadius = 0;

    @Override
    protected boolean onLevelChange(int level) {
        progress = level;
        invalidateSelf();
        return true;
    }

    @Override
    public int getBackgroundColor() {
        // The top byte 0x80 gives the colour about 50% alpha.
        return 0x80FFFFFF;
    }

    @Override
    public int getColor() {
        return 0x806C89B3;
    }

    @Override
    public void draw(Canvas canvas) {
        if (getHideWhenZero() && progress == 0)
            return;
        drawBar(canvas, max, getBackgroundColor());
        drawBar(canvas, progress, getColor());
    }

    private void drawBar( Canvas canvas, int progress, int color ) {
        Rect bounds = getBounds();

        // Example with bounds left 0 and right 1000: barCentreX is (int)600/2 = 300. The full
        // length is (1000-600) = 400, and progress 5000 gives a 200-pixel bar starting at x 300.
        int barCentreX = (int) (bounds.right * 0.6) / 2;
        int barWidth = (bounds.width() - barCentreX * 2) * progress / 10000;
        int barX = bounds.left + barCentreX;
        int barY = bounds.top;

        // With the defaults, the bar spans from 60 to 80 pixels below the top of the bounds.
        rect.set(barX, barY + topOffset, barX + barWidth, barY + topOffset + barHeight);

        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        path.reset();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRoundRect(rect, Math.min(cornerRadius, barHeight / 2), Math.min(cornerRadius, barHeight / 2), Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    /**
     * Uses whatever rect the most recent drawBar call left behind.
     */
    private void drawFill(Canvas canvas, int color) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        path.reset();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRoundRect(rect, Math.min(cornerRadius, barHeight / 2), Math.min(cornerRadius, barHeight / 2), Path.Direction.CW);

        canvas.drawPath(path, paint);
    }
}
