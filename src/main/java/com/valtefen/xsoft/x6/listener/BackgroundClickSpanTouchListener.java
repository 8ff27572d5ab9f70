/*
 * Tracks a press on a BackgroundClickSpan inside a TextView's spanned text. On down it finds the
 * span under the touch point, marks it pressed and redraws. On up it fires that span's click, and
 * then, as on cancel, clears the pressed flag. The span found on down is kept in a field between
 * events, so one listener follows one gesture at a time.
 */
package com.valtefen.xsoft.x6.listener;

import android.annotation.SuppressLint;
import android.text.Layout;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.valtefen.xsoft.x6.features.dynamic.DynamicContentInputFilter;

public final class BackgroundClickSpanTouchListener implements View.OnTouchListener {

    private DynamicContentInputFilter.BackgroundClickSpan pressedSpan;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        TextView widget = (TextView) v;
        CharSequence text = widget.getText();
        if (text instanceof Spanned) {
            Spanned buffer = (Spanned) text;

            int action = event.getAction();
            DynamicContentInputFilter.BackgroundClickSpan[] links;
            switch (action) {
                // There is no break here. After the click, up falls into the cancel branch, so the
                // flag is cleared and the view redrawn in both cases.
                case MotionEvent.ACTION_UP:
                    if (pressedSpan != null) pressedSpan.onClick(widget);
                case MotionEvent.ACTION_CANCEL:
                    if (pressedSpan != null) {
                        pressedSpan.pressed = false;
                        v.invalidate();
                        return true;
                    }
                    return false;
                case MotionEvent.ACTION_DOWN:
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    // Moves the touch point into layout coordinates by removing padding and adding
                    // scroll. For example, x=50 with 10px padding and scrollX 0 becomes 40.
                    x -= widget.getTotalPaddingLeft();
                    y -= widget.getTotalPaddingTop();

                    x += widget.getScrollX();
                    y += widget.getScrollY();

                    Layout layout = widget.getLayout();
                    int line = layout.getLineForVertical(y);
                    int off = layout.getOffsetForHorizontal(line, x);

                    links = buffer.getSpans(off, off, DynamicContentInputFilter.BackgroundClickSpan.class);
                    // Cleared before the lookup, so a down outside any span leaves nothing from an
                    // earlier gesture to click on up.
                    pressedSpan = null;
                    if (links.length != 0) {
                        pressedSpan = links[0];
                        pressedSpan.pressed = true;
                        v.invalidate();
                        return true;
                    } else {
                        return false;
                    }
                // Moves are not handled, so a span pressed on down stays pressed while the finger
                // slides away and is still clicked on up.
                default:
                    return false;
            }
        }
        return false;
    }
}
