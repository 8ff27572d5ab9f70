/*
 * Wraps a Resources object to read avatar styling values: the white color, and the round and
 * square border widths converted to whole pixels.
 */
package com.android.common.avatar;

import android.content.res.Resources;

import com.android.common.R;

/**
 * 资源类
 */
public final class AvatarResources {

    /**
     * Package-visible, so RoundBorderDrawable reads its values through this field directly.
     */
    final Resources resources;

    public AvatarResources(Resources resources) {
        this.resources = resources;
    }

    private int getWhiteColor() {
        return resources.getColor(android.R.color.white);
    }

    private float getRoundBorderWidth() {
        return resources.getDimensionPixelSize(R.dimen.avatar_round_border_size);
    }

    private int getSquareBorderWidth() {
        return resources.getDimensionPixelSize(R.dimen.avatar_square_border_size);
    }
}
