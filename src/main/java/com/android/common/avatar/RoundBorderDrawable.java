/*
 * Draws a circular avatar: a white ring stroked in the border width from resources, then the
 * bitmap circle from the parent's shader paint on top of it. Both circles are placed from the
 * intrinsic width, not from the bounds.
 */
package com.android.common.avatar;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.android.common.R;

/**
 * 圆形头像
 */
public final class RoundBorderDrawable extends CircleBitmapDrawable {

    private AvatarResources avatarResources;

    private RoundBorderDrawable(Resources resources, Bitmap bitmap) {
        super(bitmap);
        avatarResources = new AvatarResources(resources);
    }

    @Override
    public final void draw(Canvas canvas) {
        float roundWidth = avatarResources.resources.getDimensionPixelSize(R.dimen.avatar_round_border_size);// 环的宽度
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(avatarResources.resources.getColor(android.R.color.white));
        canvas.drawColor(Color.TRANSPARENT);// 透明

        // 绘制border circle
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        // Example: a 100 px wide bitmap with a 4 px ring gives radius (100 - 4 * 2) / 2 = 46 and
        // centre (50, 50). The cast applies to roundWidth before the doubling.
        int radius = (getIntrinsicWidth() - (int) roundWidth * 2) / 2;
        // The stroke is centred on radius 46 + 4 - 4 = 46 in the example, so it covers 44 to 48.
        // The bitmap circle is drawn afterwards and paints over the inner half of the ring.
        canvas.drawCircle(radius + roundWidth, radius + roundWidth, radius + roundWidth - 4.0F, paint);// 画出圆环
        // 绘制bitmap circle
        canvas.drawCircle(radius + roundWidth, radius + roundWidth, radius, this.paint);
    }
}
