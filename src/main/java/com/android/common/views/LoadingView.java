/*
 * Overlay that shows either a progress spinner or a message from the layout it inflates into
 * itself. setMessage shows the text and hides the spinner, setProgressVisible(true) shows the
 * spinner and hides the text, and hide clears the text but collapses the whole view only when the
 * spinner is also not visible.
 */
package com.android.common.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.common.R;

public class LoadingView extends FrameLayout {

    private ProgressBar progressBar;
    private TextView messageView;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    private void initView() {
        // attachToRoot true adds the layout's views to this FrameLayout, which is why the lookups
        // below find them on this view.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_progress_toast, this, true);
        progressBar = (ProgressBar) findViewById(R.id.progress_view);
        messageView = (TextView) findViewById(R.id.tv_response_message);
    }

    private void setMessage(int messageId) {
        String message = getResources().getString(messageId);
        setMessage(message);
    }

    public final void setMessage(CharSequence message) {
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
        // Also shows the overlay itself, since hide may have set it GONE.
        setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    public final void setMessageWithIcon(@DrawableRes int iconId, CharSequence message) {
        // The icon is drawn above the text, 0 meaning none on the other sides; it stays set
        // through later plain setMessage and hide calls.
        messageView.setCompoundDrawablesWithIntrinsicBounds(0, iconId, 0, 0);
        setMessage(message);
    }

    public final void hide() {
        messageView.setText(null);
        messageView.setVisibility(View.GONE);
        if (progressBar.getVisibility() != View.VISIBLE) {
            //两个状态都为消失状态，视图设置隐藏显示
            setVisibility(View.GONE);
        }
    }

    public final void setProgressVisible(boolean showProgress) {
        // Hiding the spinner leaves the message and the overlay's own visibility as they are; hide
        // is what collapses the view.
        int visibility = showProgress ? View.VISIBLE : View.GONE;
        progressBar.setVisibility(visibility);
        if (showProgress) {
            messageView.setVisibility(View.GONE);
        }
    }

    /*隐藏自己*/
    private void hideView() {
        setVisibility(GONE);
    }
}
