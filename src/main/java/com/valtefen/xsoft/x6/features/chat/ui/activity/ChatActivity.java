/*
 * Hosts a ChatFragment for one contact, which is either a group or a single user. The fragment
 * gets the launching intent's extras, including data and chatType, as its arguments. It is tagged
 * with the group id or username and added only on a fresh start, because after a restore the
 * fragment manager restores the earlier one. A new intent for the same contact is handled in
 * place, and one for a different contact starts a fresh activity and finishes this one.
 */
package com.valtefen.xsoft.x6.features.chat.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.BaseUser;
import com.valtefen.xsoft.x6.entity.contacts.Contacts;
import com.valtefen.xsoft.x6.entity.contacts.UserGroup;
import com.valtefen.xsoft.x6.features.chat.ui.fragment.ChatFragment;
import com.valtefen.xsoft.x6.features.chat.ui.fragment.EmojiPageFragment;
import com.android.common.activity.BaseActivity;

import java.util.Map;

public class ChatActivity extends BaseActivity implements EmojiPageFragment.OnEmojiActionListener {
    private Contacts contact;
    private Bundle savedState;
    public Map<String, String> parameters;
    public String fragmentTag;
    public boolean loaded;

    private Map<String, String> getParameters() {
        return parameters;
    }

    private void setParameters(Map<String, String> parameters) {
        this.parameters = parameters;
    }

    private String getFragmentTag() {
        return fragmentTag;
    }

    private void setFragmentTag(String fragmentTag) {
        this.fragmentTag = fragmentTag;
    }

    private boolean isLoaded() {
        return loaded;
    }

    private void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /**
     * The data extra must be a UserGroup or BaseUser, because fragmentTagFor casts it.
     */
    public static Intent createIntent(Context context, Parcelable data, int chatType) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("chatType", chatType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
        contact = getIntent().getParcelableExtra("data");
        setContentView(R.layout.activity_chat);
        showFragment();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("data", contact);
    }

    private void showFragment() {
        // After a restore the previous fragment comes back by itself, so a new one is added only
        // when there is no saved state.
        boolean addFragment = savedState == null;
        if (addFragment) {
            ChatFragment fragment = new ChatFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.v_content, fragment, fragmentTagFor(contact))
                    .commit();
        }

    }

    /**
     * Uses the group id for a UserGroup and the username otherwise. Any other Contacts type throws
     * ClassCastException.
     */
    private static String fragmentTagFor(Contacts data) {
        return data instanceof UserGroup ? ((UserGroup) data).getEmGroupId() :
                ((BaseUser) data).getEmUsername();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Contacts other = intent.getParcelableExtra("data");
        // Two intents refer to the same contact when their tags match.
        if (fragmentTagFor(other).equals(fragmentTagFor(contact))) {
            super.onNewIntent(intent);
        } else {
            startActivity(intent);
            finish();
        }
    }


    @Override
    public void onSpecialEmojiClick() {
        String tag = fragmentTagFor(contact);

        // Looks up the fragment by the same tag showFragment gave it.
        getSupportFragmentManager().findFragmentByTag(tag);
        ChatFragment.noOp();
    }
}
