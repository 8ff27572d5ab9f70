/*
 * Shows one user's avatar full screen. createIntent puts the user in the intent as a parcelable,
 * and onCreate reads it back. If there is a logo, onCreate loads it through ImageLoader into a
 * zoomable view. If there is no user or no logo, it sets a placeholder chosen by gender instead.
 * Any tap on the image closes the screen.
 */
package com.valtefen.xsoft.x6.features.my.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.util.ImageLoader;
import com.android.common.activity.BaseActivity;
import com.android.common.views.zoomable.ZoomableDraweeView;

/**
 * 查看头像：全屏显示用户的头像，点击关闭
 */
public class AvatarActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The user goes under "data".
     */
    public static Intent createIntent(Context context, User user) {
        Intent intent = new Intent(context, AvatarActivity.class);
        // This key must match the one that onCreate passes to getParcelableExtra.
        intent.putExtra("data", user);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_avatar);

        ZoomableDraweeView avatarView = (ZoomableDraweeView) findViewById(R.id.iv_avatar);
        avatarView.setOnClickListener(this);

        User user = getIntent().getParcelableExtra("data");
        // Without a logo there is nothing to enlarge, so the default avatar for the gender shows.
        if (user == null || TextUtils.isEmpty(user.getLogo())) {
            // Only the exact text "女" picks the women's placeholder; a null user, a null gender or
            // any other value gets the men's.
            avatarView.getHierarchy().setPlaceholderImage(user != null && "女".equals(user.getGender())
                    ? R.drawable.ic_avatar_women : R.drawable.ic_avatar_men);
        } else {
            // The logo value is first turned into a picture Uri with the "img" argument, then
            // loaded.
            ImageLoader.showZoomableImage(ImageLoader.buildPicUri(user.getLogo(), "img"), avatarView);
        }
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
