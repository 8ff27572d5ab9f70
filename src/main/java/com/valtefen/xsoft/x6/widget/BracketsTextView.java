/*
 * TextView that shows its text inside parentheses, cut with an ellipsis so text and brackets fit
 * the view width. Bracketing turns on lazily at the first draw: onDraw ellipsizes the current text
 * and sets it again with the flag on, and setText then wraps it. setUnbracketedText turns the flag
 * off so the next draw repeats the fitting.
 */
package com.valtefen.xsoft.x6.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 自动在文本外面加左右括号的TextView。
 *
 */
public class BracketsTextView extends TextView {

    /**
     * While true, every setText call wraps its argument, including texts set without passing
     * through the ellipsizing in onDraw.
     */
    private boolean bracketed = false;

    public BracketsTextView(Context context) {
        super(context);
    }

    public BracketsTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BracketsTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void setUnbracketedText(CharSequence text) {
        bracketed = false;
        this.setText(text);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Concatenation turns the text into a plain String, so spans are lost when bracketed.
        super.setText(bracketed ? "(" + text + ")" : text, type);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bracketed == false) {
            bracketed = true;
            CharSequence text = this.getText();

            TextPaint paint = this.getPaint();
            int paddingLeft = this.getPaddingLeft();
            int paddingRight = this.getPaddingRight();
            // 左右括号宽度由字符大小决定
            int parenthesisWidth = (int) paint.getTextSize();
            // One text-size width is reserved for both brackets. For example, width 300, padding
            // 10 on each side and text size 40 leave 240 px, and longer text is cut to that with
            // an ellipsis before the brackets are added.
            int availableWidth = this.getWidth() - paddingLeft - paddingRight - parenthesisWidth;

            // With empty text the flag still turns on, so the next setText is bracketed without
            // being ellipsized.
            if (!TextUtils.isEmpty(text)) {
                CharSequence ellipsizeText = TextUtils.ellipsize(text, paint, availableWidth, TextUtils.TruncateAt.END);
                this.setText(ellipsizeText);
            }
        }
        super.onDraw(canvas);
    }
}
