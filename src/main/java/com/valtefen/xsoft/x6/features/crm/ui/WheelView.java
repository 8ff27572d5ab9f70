package com.valtefen.xsoft.x6.features.crm.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of texts: the row in the middle is the selected one. Dragging scrolls the rows;
 * on release the wheel settles on the nearest row and tells its listener.
 */
public class WheelView extends View {

    /**
     * Rows shown at once; the middle one is selected.
     */
    private static final int VISIBLE_ROWS = 5;

    public interface OnSelectListener {
        /**
         * The wheel has settled on the row at this offset.
         */
        void onSelected(int offset);

        /**
         * A drag has ended.
         */
        void onFinish();
    }

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private List<String> data = new ArrayList<>();
    private int selected;
    /**
     * How far the rows are dragged from the selected row, in pixels.
     */
    private float scrollOffset;
    private float lastY;
    private OnSelectListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setTextSize(textSize * 1.2f);
        selectedPaint.setColor(Color.BLACK);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.LTGRAY);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public void setData(List<String> data) {
        this.data = data != null ? data : new ArrayList<String>();
        if (selected >= this.data.size()) {
            selected = Math.max(0, this.data.size() - 1);
        }
        scrollOffset = 0;
        invalidate();
    }

    /**
     * Selects the row at index without telling the listener.
     */
    public void setDefault(int index) {
        if (index >= 0 && index < data.size()) {
            selected = index;
            scrollOffset = 0;
            invalidate();
        }
    }

    public int getSelected() {
        return selected;
    }

    /**
     * The text of the row at index, or "" when there is none.
     */
    public String getItemText(int index) {
        return index >= 0 && index < data.size() ? data.get(index) : "";
    }

    private float rowHeight() {
        float height = getHeight() > 0 ? getHeight() : getSuggestedHeight();
        return height / VISIBLE_ROWS;
    }

    private float getSuggestedHeight() {
        return selectedPaint.getTextSize() * 2 * VISIBLE_ROWS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = resolveSize((int) getSuggestedHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float rowHeight = rowHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - rowHeight / 2, getWidth(), centerY - rowHeight / 2, linePaint);
        canvas.drawLine(0, centerY + rowHeight / 2, getWidth(), centerY + rowHeight / 2, linePaint);
        int half = VISIBLE_ROWS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = selected + i;
            if (index < 0 || index >= data.size()) {
                continue;
            }
            float rowCenter = centerY + i * rowHeight + scrollOffset;
            Paint paint = Math.abs(rowCenter - centerY) < rowHeight / 2 ? selectedPaint : textPaint;
            float baseline = rowCenter - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(data.get(index), centerX, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                // Whole rows dragged past the middle move the selection.
                float rowHeight = rowHeight();
                while (scrollOffset > rowHeight / 2 && selected > 0) {
                    selected--;
                    scrollOffset -= rowHeight;
                }
                while (scrollOffset < -rowHeight / 2 && selected < data.size() - 1) {
                    selected++;
                    scrollOffset += rowHeight;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                scrollOffset = 0;
                invalidate();
                if (listener != null) {
                    listener.onSelected(selected);
                    listener.onFinish();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
