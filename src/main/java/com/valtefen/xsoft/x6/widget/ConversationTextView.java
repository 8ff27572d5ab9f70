/*
 * TextView that, on its first draw after creation or reattachment, replaces its own text with an
 * end-ellipsized copy sized to the measured width minus padding and one text size. The ellipsized
 * flag limits this to once per attachment, and detaching clears the flag.
 */
package com.valtefen.xsoft.x6.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class ConversationTextView extends TextView {

    private boolean ellipsized = false;

    public ConversationTextView(Context context) {
        super(context);
    }

    public ConversationTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConversationTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (!ellipsized) {

            ellipsized = true;

            TextPaint paint = getPaint();
            int paddingLeft = getPaddingLeft();
            int paddingRight = getPaddingRight();
            int textSize = (int) paint.getTextSize();

            // One text size's worth of pixels is held back. For example, width 300, padding 10 +
            // 10 and text size 40 leave 240 px for the text.
            int ellipsizedWidth = getMeasuredWidth() - paddingLeft - paddingRight - textSize;

            CharSequence content = getText();

            if (!TextUtils.isEmpty(getText())) {

                // setText replaces the stored text, so the full string is gone afterwards. Text
                // set later, while still attached, is drawn as given, because the flag stays true
                // until the view detaches.
                setText(TextUtils.ellipsize(content,
                        paint,
                        ellipsizedWidth,
                        TextUtils.TruncateAt.END));
            }
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        ellipsized = false;
    }
}
