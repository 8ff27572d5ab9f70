/*
 * Shows one user's dynamic feed by hosting DynamicListFragment for the uid in the launch intent,
 * with the username in the title. When that uid is the logged-in user's, it adds a menu entry that
 * opens DynamicMessagesActivity.
 */
package com.valtefen.xsoft.x6.features.dynamic.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.valtefen.xsoft.x6.UserPreferences;
import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.features.dynamic.ui.fragment.DynamicListFragment;
import com.android.common.activity.BaseActivity;

public class PersonalDynamicActivity extends BaseActivity {

    private long userId;

    /**
     * The "uid" and "username" keys here must match the ones onCreate reads.
     */
    public static Intent createIntent(Context context, String username, long uid) {
        Intent intent = new Intent(context, PersonalDynamicActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("username", username);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHomeAsUpEnabled(true);

        setContentView(R.layout.activity_common_fragment);

        setTitle(getString(R.string.format_title_dynamic, getIntent().getStringExtra("username")));
        // A missing uid becomes 0.
        userId = getIntent().getLongExtra("uid", 0);
        // The fragment is added only on a fresh start. On recreation the fragment manager restores
        // the one already there, so no second copy is stacked.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content, DynamicListFragment.newInstance(userId))
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only the owner of the feed, matched against the stored "login_user_id", gets the notice
        // menu.
        if (userId == UserPreferences.instance.getLong("login_user_id")) {
            getMenuInflater().inflate(R.menu.menu_personal_dynamic, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The notify entry opens the notice list; every item is still passed on to the base class.
        if (id == R.id.menu_notify) {
            startActivity(new Intent(this, DynamicMessagesActivity.class));
        }

        return super.onOptionsItemSelected(item);
    }
}
