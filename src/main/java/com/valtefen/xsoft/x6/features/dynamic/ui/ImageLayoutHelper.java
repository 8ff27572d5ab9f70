/*
 * Computes the on-screen width of an image grid view from how many images a post has, and for a
 * single image from its pixel size. The available width is the parent's measured width minus the
 * paddings of parent and view and the view's horizontal margins, so the parent must already be
 * measured. columnSpan maps an image count to grid columns.
 */
package com.valtefen.xsoft.x6.features.dynamic.ui;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.entity.dynamic.DynamicImage;

import java.util.List;

public final class ImageLayoutHelper {

    /**
     * 1 image gives 1 column, 2 or 4 give 2 columns, and any other count, including 0, gives 3.
     */
    private static int columnSpan(int nimages){
        switch (nimages){
            case 1:
                return 1;
            case 2:
            case 4:
                return 2;
            default:
                return 3;
        }
    }

    // A single image is sized from its aspect ratio; two or four images take two thirds of the available width.
    private static void layoutImages(View view, List<DynamicImage> images) {
        View parent = ((View) view.getParent());
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int size = images == null ? 0 : images.size();
        int sWidth = parent.getMeasuredWidth() - parent.getPaddingLeft() - parent.getPaddingRight() -
                view.getPaddingLeft() - view.getPaddingRight() - params.rightMargin - params.leftMargin;
        // -1 equals MATCH_PARENT, which is kept for 0, 3 and 5 or more images.
        int width = -1;

        float imageViewWidth;
        float viewHeight;
        if (size == 1) {
            Resources resources = view.getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            DynamicImage image = images.get(0);

            float scaledHeight = (float) dm.heightPixels * 0.3f;
            int imageWidth = image.getW();
            int imageHeight = image.getH();
            float ratio = (float) imageWidth / imageHeight;
            float minWidth = (float) sWidth * ratio * 0.3f;

            // b is how many times wider than the available space the image is, rounded. For
            // example, a 3000x2000 image in 1000 px gives b 3, ratio 1.5 and minWidth 450, which
            // is under 1000, so the width is 3000/3*0.5 = 500 and the height is 333.
            int b = Math.round((float) imageWidth / sWidth);

            if (b > 0) {
                if (minWidth >= sWidth) {
                    imageViewWidth = sWidth * 0.6f;
                } else {
                    imageViewWidth = (image.getW() / b) * 0.5f;
                }
                viewHeight = imageViewWidth / ratio;
            } else {
                // Images less than half the space wide round b to 0 and show at half their own
                // width, so 400x300 becomes 200 wide and 150 tall.
                imageViewWidth = image.getW() * 0.5f;
                viewHeight = imageViewWidth / ratio;
                if (viewHeight > scaledHeight) {
                    imageViewWidth = scaledHeight * ratio;
                }
            }
            // Caps the height at 30% of the screen height by deriving the width from that height
            // and the aspect ratio.
            if (viewHeight > scaledHeight){
                imageViewWidth = scaledHeight * ratio;
            }
            width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, imageViewWidth, dm);
        }

        if (size == 2 || size == 4) {
            width = (int) ((float) sWidth / 3 * 2);
        }
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = width;
        view.setLayoutParams(params);
    }
}
