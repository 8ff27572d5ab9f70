/*
 * Fresco image view for a user avatar that opens the user detail screen for its uid when clicked.
 */
package com.valtefen.xsoft.x6.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.valtefen.xsoft.x6.features.my.ui.activity.UserDetailActivity;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 用户头像组件
 *
 */

public class AvatarDrawableView extends SimpleDraweeView {

    /**
     * Zero means no user; clicks do nothing until setUid gives a non-zero id.
     */
    private long uid;

    public AvatarDrawableView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        bindClickListener();
    }

    public AvatarDrawableView(Context context) {
        super(context);
        bindClickListener();
    }

    public AvatarDrawableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindClickListener();
    }

    public AvatarDrawableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindClickListener();
    }

    public AvatarDrawableView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        bindClickListener();
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * Every constructor installs this listener. uid is read at click time, so setUid may come
     * after construction, and the view's own context starts the activity.
     */
    private void bindClickListener() {
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (uid != 0) {
                    final Context context = getContext();
                    context.startActivity(UserDetailActivity.newIntent(context, uid));
                }
            }
        });
    }
}
