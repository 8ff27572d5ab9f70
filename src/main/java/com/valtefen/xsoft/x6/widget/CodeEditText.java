/*
 * Single-line EditText that draws its own row of four boxes, each a background drawable (left, two
 * center, right), with the first four characters of its text centered in them. Every box takes the
 * intrinsic size of the left drawable, and the view's height is set to that height. A one-shot
 * pre-draw listener computes leftOffset to center the row when the view is wider than the four
 * boxes. Touches are all consumed, and the keyboard is raised on release. Each text change
 * invalidates the view so onDraw repaints the boxes.
 */
package com.valtefen.xsoft.x6.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.valtefen.xsoft.x6.R;

public class CodeEditText extends EditText {

    /**
     * This is both the number of boxes and the number of characters drawn; characters past the
     * fourth stay in the text but are never painted.
     */
    private static final int CODE_COUNT = 4;

    private Paint backgroundPaint = new Paint();
    private Paint textPaint = new Paint();

    private Drawable[] codeBackgrounds = new Drawable[CODE_COUNT];
    private int codeWidth;
    private int codeHeight;
    /**
     * Stays 0 until the first pre-draw pass after layout computes the centering margin.
     */
    private int leftOffset = 0;

    public CodeEditText(Context context) {
        super(context);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public CodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setSingleLine(true);

        codeBackgrounds[0] = getResources().getDrawable(R.drawable.bg_register_input_code_left);
        codeBackgrounds[1] = getResources().getDrawable(R.drawable.bg_register_input_code_center);
        codeBackgrounds[2] = getResources().getDrawable(R.drawable.bg_register_input_code_center);
        codeBackgrounds[3] = getResources().getDrawable(R.drawable.bg_register_input_code_right);

        DisplayMetrics dm = getResources().getDisplayMetrics();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.drawable.bg_register_input_code_left, options);

        // All four boxes use the left drawable's size, so the center and right drawables are
        // stretched or shrunk to match it.
        codeWidth = codeBackgrounds[0].getIntrinsicWidth();
        codeHeight = codeBackgrounds[0].getIntrinsicHeight();

        textPaint.setColor(Color.BLACK);
        textPaint.setStyle(Paint.Style.FILL);
        // getTextSize is already in pixels, so the boxes draw the field's own text size.
        textPaint.setTextSize(this.getTextSize());
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);

        backgroundPaint.setColor(Color.WHITE);

        // With COMPLEX_UNIT_PX the value comes back unchanged, so the view height equals the left
        // drawable's intrinsic height in pixels.
        setHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, codeHeight, dm));

        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // For example, with codeWidth 100 and a measured width of 500, the content is 400
                // wide and leftOffset becomes (500 - 400) / 2 = 50.
                int contentWidth = codeWidth * CODE_COUNT;
                int measuredWidth = getMeasuredWidth();
                leftOffset = measuredWidth > contentWidth ? (measuredWidth - contentWidth) / 2 : 0;

                getViewTreeObserver().removeOnPreDrawListener(this);

                // Returning false cancels this one draw pass. Because the listener has already
                // removed itself, the next pass draws with leftOffset in place.
                return false;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Every touch is consumed, so EditText never moves the cursor itself. On release
                // the field takes focus, the keyboard is shown and the cursor is placed at the end.
                requestFocus();
                inputMethodManager.showSoftInput(this, 0);
                setSelection(length());
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();

        // Because this is painted after super.onDraw, the white rectangle covers the field's own
        // text and cursor over the full view height. Only the boxes and the characters drawn below
        // remain visible.
        canvas.drawRect(0, 0, width, codeHeight, backgroundPaint);

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Centers the glyphs vertically: the middle of the view minus descent, plus half the text
        // height. With height 100, ascent -30 and descent 10, the baseline is 50 - 10 + 20 = 60.
        float baseline = getHeight() / 2 - fontMetrics.descent + (fontMetrics.descent - fontMetrics.ascent) / 2;

        int spaceWidth;
        // Boxes keep their natural width when there is room; otherwise they shrink to a quarter of
        // the view. For example, width 300 with codeWidth 100 gives 75.
        if (width > codeWidth * CODE_COUNT) {
            spaceWidth = codeWidth;
        } else {
            spaceWidth = width / CODE_COUNT;
        }

        char[] codes = getText().toString().toCharArray();
        Drawable drawable;
        int left = leftOffset;
        for (int i = 0; i < CODE_COUNT; i++) {
            drawable = codeBackgrounds[i];
            // Each box starts 2 px right of its slot, which leaves a gap between neighbours. Its
            // right edge is the end of slot i shifted by leftOffset, and its height is that
            // drawable's own intrinsic height.
            drawable.setBounds(left + 2, 0, (i + 1) * spaceWidth + leftOffset, drawable.getIntrinsicHeight());
            left += spaceWidth;
            drawable.draw(canvas);

            if (i < codes.length) {
                // With spaceWidth 100 and leftOffset 50, character 1 is centered at x = 50 + 102 +
                // 50 = 202.
                int x = spaceWidth / 2 + (spaceWidth + 2) * i + leftOffset;
                canvas.drawText(String.valueOf(codes[i]), x, baseline, textPaint);
            }
        }

        canvas.save();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);

        // Repaints the boxes so a typed or deleted character shows at once.
        postInvalidate();
    }

}
