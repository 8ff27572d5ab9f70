/*
 * Vertical letter index bar that draws its labels evenly down its height and turns a finger
 * position into the label under it. setLetters and the setSelected overloads drive
 * selectedPosition, which onDraw uses to paint one label in the selected-state text colour.
 * dispatchTouchEvent maps each touch's y to a label, reports changes to the listener, copies the
 * label into an optional popup TextView and shows that popup while a finger is down.
 */
package com.android.common.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 字母索引表
 */
public class FastIndexerView extends TextView {

    /**
     * When set, it is shown on ACTION_DOWN, hidden on up or cancel, and given each newly touched
     * label.
     */
    private TextView popupView;
    private static final String TAG = "FastIndexerView";

    /**
     * 默认的分区高度
     */
    private static final int DEFAULT_SECTION_HEIGHT = 60;

    /**
     * 配置字母
     */
    public String[] letters = null;
    /**
     * 当前选中的索引
     */
    private int selectedPosition = -1;
    /**
     * 选中状态
     */
    private int[] SELECTED_STATE = {android.R.attr.state_selected};

    private OnTouchLetterChangedListener listener;

    public FastIndexerView(Context context) {
        super(context);
    }

    public FastIndexerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FastIndexerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FastIndexerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setTextView(TextView textView) {
        this.popupView = textView;
    }

    /**
     * 设置分区的索引集
     *
     * @param data
     */
    public void setLetters(String[] data) {
        // A non-empty array selects its first label; null or empty hides the bar and sets the
        // selection to -1.
        letters = data;
        if (data == null) {
            selectedPosition = -1;
            setVisibility(View.INVISIBLE);
        } else if (data.length != 0) {
            selectedPosition = 0;
            setVisibility(View.VISIBLE);
        } else {
            selectedPosition = -1;
            setVisibility(View.INVISIBLE);
        }
        invalidate();
    }

    public String[] getLetters() {
        return letters;
    }

    public void setSelected(int position) {
        // Out-of-range positions and repeats are ignored, so invalidate runs only when the
        // highlight changes; e.g. position 3 with 3 letters is rejected.
        if (selectedPosition != position &&
                position >= 0 &&
                letters != null &&
                position < letters.length) {
            selectedPosition = position;
            invalidate();
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public String getSelectedLetter() {
        return selectedPosition >= 0 && letters != null
                ? letters[selectedPosition] : "";
    }

    /**
     * 由字母设置当前状态
     */
    public void setSelected(String letter) {
        if (letters == null) {
            return;
        }
        for (int i = 0; i < letters.length; i++) {
            // letter must be non-null because equals is called on it; an unknown letter leaves the
            // selection as it is.
            if (letter.equals(letters[i])) {
                setSelected(i); // 找到字母索引
                return;
            }
        }
        return;
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        if (letters == null || letters.length == 0) {
            return;
        }
        final int size = letters.length;
        final int paddingX = this.getPaddingLeft() + this.getPaddingRight();
        final int paddingY = this.getPaddingBottom() + this.getPaddingTop();
        int contentHeight = this.getHeight() - paddingY; // 去掉上下部分边距
        int contentWidth = this.getWidth() - paddingX; // 去掉左右部分边距

        // Integer division, e.g. 520 px of content and 26 letters gives 20 px per label; leftover
        // pixels stay empty at the bottom.
        int sectionHeight = contentHeight / size; //每一项的高度
        // Baselines sit half a section down when sections are over 20 px, else a full section
        // down, so 20 px sections put each baseline on its bottom edge.
        int sectionHalf = sectionHeight > 20 ? sectionHeight / 2 : sectionHeight;

        TextPaint paint = getPaint();
        ColorStateList stateList = getTextColors();
        for (int i = 0; i < size; i++) {
            if (i == selectedPosition) {
                //选中颜色
                paint.setColor(stateList.getColorForState(SELECTED_STATE, stateList.getDefaultColor()));
            } else {
                paint.setColor(stateList.getDefaultColor());
            }
            float xPos = this.getPaddingLeft() + contentWidth / 2 - paint.measureText(letters[i] != null ? letters[i] : "") / 2;
            // e.g. 20 px sections and 10 px top padding put label 2's baseline at 2*20 + 20 + 10 =
            // 70.
            float yPos = i * sectionHeight + sectionHalf + this.getPaddingTop();
            canvas.drawText(letters[i], xPos, yPos, paint); // xPos,yPos 为绘制文本的左下角坐标
        }
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent event) {
        // Touches are consumed even with no labels, so views behind the bar do not get them.
        if (letters == null || letters.length == 0) {
            return true;
        }

        int action = event.getAction();

        float y = event.getY() - this.getPaddingTop();

        int prevPosition = selectedPosition;

        final int size = letters.length;

        // Fraction of the height between top and bottom padding times the count, e.g. y=100,
        // height 520, 26 letters gives 5.0, so letters[5].
        float perY = y / (this.getHeight() - this.getPaddingTop() - this.getPaddingBottom()) / (1f / size);
        int sectionPosition = (int) perY; // 字母索引位置

        // Clamping pins drags past either end to the first or last label, e.g. y=-40 with 20 px
        // sections gives -2, clamped to 0.
        if (sectionPosition < 0) {
            sectionPosition = 0;
        } else if (sectionPosition > size - 1) {
            sectionPosition = size - 1;
        }

        switch (action) {
            // No break: DOWN continues into the UP and MOVE code, so a first touch already selects
            // and reports its label; UP also falls into MOVE, so lifting on a new label still
            // selects it.
            case MotionEvent.ACTION_DOWN:
                if (null != popupView) {
                    popupView.setVisibility(View.VISIBLE);
                }
            case MotionEvent.ACTION_UP:
                if (action == MotionEvent.ACTION_UP && null != popupView) {
                    popupView.setVisibility(View.INVISIBLE);
                }
            case MotionEvent.ACTION_MOVE:
                // prevPosition is the selection before this event, so touching the already
                // selected label reports nothing.
                if (prevPosition != sectionPosition &&
                        sectionPosition >= 0 &&
                        sectionPosition < letters.length) {

                    if (listener != null) {
                        listener.onTouchLetterChanged(letters[sectionPosition]);
                    }

                    if (null != popupView) {
                        popupView.setText(letters[sectionPosition]);
                    }

                    selectedPosition = sectionPosition;
                    invalidate();
                }
                break;
            // Cancel hides the popup but keeps the last selected label.
            case MotionEvent.ACTION_CANCEL:
                if (null != popupView) {
                    popupView.setVisibility(View.INVISIBLE);
                }
                break;
            default:
        }
        return true;
    }

    public interface OnTouchLetterChangedListener {
        void onTouchLetterChanged(String letter);
    }

    public void setOnTouchLetterChangedListener(
            OnTouchLetterChangedListener listener) {
        this.listener = listener;
    }
}
