/*
 * A chat input bar that switches between typing text, press-to-talk recording, and bottom panels
 * (emoji and a "more" menu) shown as fragments in a container under the input row. Text changes
 * decide whether the trailing button is send or more. In group chats, typed "@" signs are watched,
 * and a mention chosen in the activity is placed through its loaded flag and fragmentTag. Delete
 * removes a whole mention before the cursor, using the activity's parameters map. Text and
 * recordings go out through sendListener, and fragmentManager must be set before any panel is
 * shown. Opening a panel hides the keyboard and sets SOFT_INPUT_ADJUST_NOTHING, while showing the
 * keyboard sets SOFT_INPUT_ADJUST_RESIZE. The static saveDraft stores text and alert data for each
 * conversation.
 */
package com.valtefen.xsoft.x6.widget;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.dao.DaoProvider;
import com.valtefen.xsoft.x6.entity.BaseUser;
import com.valtefen.xsoft.x6.entity.Draft;
import com.valtefen.xsoft.x6.entity.contacts.Contacts;
import com.valtefen.xsoft.x6.entity.contacts.UserGroup;
import com.valtefen.xsoft.x6.features.chat.ui.VoiceRecorderButton;
import com.valtefen.xsoft.x6.features.chat.ui.activity.ChatActivity;
import com.valtefen.xsoft.x6.features.chat.ui.fragment.AlertMemberFragment;
import com.valtefen.xsoft.x6.features.chat.ui.fragment.ChatMoreMenuFragment;
import com.valtefen.xsoft.x6.features.chat.ui.fragment.EmojiSmileItemFragment;
import com.valtefen.xsoft.x6.listener.AppActionCallback;
import com.valtefen.xsoft.x6.listener.SimpleTextWatcher;
import com.valtefen.xsoft.x6.listener.TextInputFilter;
import com.valtefen.xsoft.x6.util.KeyboardUtils;
import com.valtefen.xsoft.x6.util.TextHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatBottomToolbar extends LinearLayout implements View.OnClickListener {

    /**
     * Conversation partner; only a UserGroup turns on "@" checks, and it is passed to each newly
     * created more-menu fragment.
     */
    public Contacts contacts;
    // 监听发送后的消息
    public AppActionCallback sendListener;
    public FragmentManager fragmentManager;
    /**
     * Last character seen by checkAtMention, or the whole text after it fires; setDraftContent
     * seeds it with the draft so loading a draft does not count as typing.
     */
    String lastChar;
    private VoiceRecorderButton pressHoldTalkButton;
    EditText inputEditText;
    CheckBox voiceCheckBox;
    private View sendMessageView;
    View sendMoreButton,
            sendButton;
    private View toolBarView;
    private View activityToolbar;
    private View refreshLayout;
    private View emojiButton;
    private View bottomContent;
    /**
     * Panel shown last, detached by showFragment before another panel is shown.
     */
    private Fragment currentFragment;
    /**
     * Cleared once state is restored, so a draft set after recreation does not pop up the
     * keyboard.
     */
    private boolean keyboardOnDraft = true;
    /**
     * Current full-screen state; setBottomMenuFullScreen returns early when asked for the state it
     * already has.
     */
    private boolean bottomMenuFullScreen = false;
    /**
     * Cast from the view's context in initViews, so this bar has to be inflated inside a
     * ChatActivity.
     */
    ChatActivity chatActivity;
    /**
     * Created once and reused, so showKeyboardDelayed can cancel a pending show before posting a
     * new one.
     */
    private Runnable focusRunnable;

    public ChatBottomToolbar(Context context) {
        this(context, null);
    }

    public ChatBottomToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatBottomToolbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // A non-null state means the view is being rebuilt, not opened for the first time.
        super.onRestoreInstanceState(state);
        if (state != null) {
            keyboardOnDraft = false;
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    private void initViews() {
        // The layout editor has no ChatActivity to cast to, so all wiring is skipped there.
        if (!isInEditMode()) {
            chatActivity = (ChatActivity) getContext();
            toolBarView = findViewById(R.id.chat_tool_bar_view);
            bottomContent = findViewById(R.id.v_bottom_content);
            voiceCheckBox = (CheckBox) findViewById(R.id.cbtn_send_voice);
            pressHoldTalkButton = (VoiceRecorderButton) findViewById(R.id.btn_press_hold_talk);
            emojiButton = findViewById(R.id.btn_chat_emoji);
            sendMoreButton = findViewById(R.id.btn_send_more);
            sendButton = findViewById(R.id.btn_send_message);
            inputEditText = (EditText) findViewById(R.id.et_send_message);
            sendMessageView = findViewById(R.id.v_send_message);

            emojiButton.setOnClickListener(this);
            sendMoreButton.setOnClickListener(this);
            sendButton.setOnClickListener(this);
            inputEditText.setFilters(
                    new InputFilter[]{new TextInputFilter(getContext())});

            // On each press the window goes back to resizing for the keyboard, undoing the
            // ADJUST_NOTHING set while a panel is open; returning false lets the EditText still
            // place the cursor and take focus.
            inputEditText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        KeyboardUtils.adjustSoftInput(chatActivity,
                                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    }
                    return false;
                }
            });

            inputEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Losing focus hides the keyboard, and gaining it refreshes the send or more
                    // button for the current text.
                    if (!hasFocus) {
                        KeyboardUtils.hideKeyboard(inputEditText);
                    } else {
                        boolean isTextBlank =
                                TextHelper.isBlank(inputEditText.getText().toString());
                        setSendMode(isTextBlank);
                    }

                }
            });

            // 监听Text的变化，如果有文字或者有草稿, 则切换发送按钮
            inputEditText.addTextChangedListener(
                    new SimpleTextWatcher() {
                        @Override
                        public void afterTextChanged(Editable s) {
                            super.afterTextChanged(s);
                            // Blank text shows the more button, and any other text shows the send
                            // button.
                            boolean isTextBlank = TextHelper.isBlank(s.toString());
                            setSendMode(isTextBlank);
                            if (contacts instanceof UserGroup) {
                                checkAtMention(s);
                            }

                            // The flag is cleared before editing because each edit below calls
                            // this watcher again, and clearing it first stops the insertion from
                            // repeating. The text is expected to hold at least the one character
                            // that gets removed.
                            if (chatActivity.loaded) {
                                chatActivity.loaded = false;
                                int start = s.length();
                                // Removes the last character, then makes sure a space comes before
                                // the tag. For example, "hi@" becomes "hi", then "hi ", then "hi "
                                // plus fragmentTag; "hi @" becomes "hi " and gets no extra space;
                                // a lone "@" leaves empty text, so the tag is added with no space.
                                s.delete(start - 1, s.length());
                                int before = s.length();
                                if (!TextUtils.isEmpty(s) && !" ".equals(
                                        s.subSequence(before - 1, before))) {
                                    s.insert(before, " ");
                                }
                                s.insert(s.length(), chatActivity.fragmentTag);
                                inputEditText.setSelection(s.length());
                            }
                        }
                    });

            voiceCheckBox.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checking the box closes panels and keyboard and shows the more button;
                    // unchecking brings the keyboard back. Either way the talk button and the
                    // input row are then swapped.
                    boolean checked = voiceCheckBox.isChecked();
                    if (!checked) {
                        showKeyboard();
                    } else {
                        hidePanel();
                        setSendMode(true);
                    }
                    setVoiceMode(checked);
                }
            });

            pressHoldTalkButton.setOnVoiceRecorderListener(new VoiceRecorderButton.
                    VoiceRecordListener() {
                @Override
                public void onRecordFinished(String filePath, int mSeconds) {
                    // sendListener must be set before a recording can finish, since it receives
                    // the file path and the length in seconds.
                    sendListener.onItemPicked(filePath, mSeconds);
                }
            });

            // Focus is requested in a posted task, after the current message, rather than during
            // inflation.
            post(new Runnable() {
                @Override
                public void run() {
                    inputEditText.requestFocus();
                }
            });


        }

    }

    /**
     * Sets the same handlers as initViews, apart from the emoji and more buttons. Setters replace
     * the earlier handlers, but addTextChangedListener adds one more watcher on each call, so the
     * text handling then runs once per watcher.
     */
    private void rebindListeners() {

        sendButton.setOnClickListener(this);
        inputEditText.setFilters(
                new InputFilter[]{new TextInputFilter(getContext())});

        inputEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    KeyboardUtils.adjustSoftInput(chatActivity,
                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }
                return false;
            }
        });

        inputEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    KeyboardUtils.hideKeyboard(inputEditText);
                } else {
                    boolean isTextBlank =
                            TextHelper.isBlank(inputEditText.getText().toString());
                    setSendMode(isTextBlank);
                }

            }
        });

        // 监听Text的变化，如果有文字或者有草稿, 则切换发送按钮
        inputEditText.addTextChangedListener(
                new SimpleTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        super.afterTextChanged(s);
                        boolean isTextBlank = TextHelper.isBlank(s.toString());
                        setSendMode(isTextBlank);
                        if (contacts instanceof UserGroup) {
                            checkAtMention(s);
                        }

                        if (chatActivity.loaded) {
                            chatActivity.loaded = false;
                            int start = s.length();
                            s.delete(start - 1, s.length());
                            int before = s.length();
                            if (!TextUtils.isEmpty(s) && !" ".equals(
                                    s.subSequence(before - 1, before))) {
                                s.insert(before, " ");
                            }
                            s.insert(s.length(), chatActivity.fragmentTag);
                            inputEditText.setSelection(s.length());
                        }
                    }
                });

        voiceCheckBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = voiceCheckBox.isChecked();
                if (!checked) {
                    showKeyboard();
                } else {
                    hidePanel();
                    setSendMode(true);
                }
                setVoiceMode(checked);
            }
        });

        pressHoldTalkButton.setOnVoiceRecorderListener(new VoiceRecorderButton.
                VoiceRecordListener() {
            @Override
            public void onRecordFinished(String filePath, int mSeconds) {
                sendListener.onItemPicked(filePath, mSeconds);
            }
        });
    }

    /**
     * 设置 fragment 管理者、联系人和发送回调
     *
     * @param fragmentManager fragment 管理者
     * @param listener        发送回调
     */
    private void setup(FragmentManager fragmentManager, Contacts contacts,
                       AppActionCallback listener) {
        this.fragmentManager = fragmentManager;
        this.contacts = contacts;
        this.sendListener = listener;

        // Fragments restored by the manager do not carry a listener, so any more-menu fragment
        // already present gets the new one here.
        List<Fragment> fragments = this.fragmentManager.getFragments();
        if (fragments == null) return;
        for (Fragment fragment : fragments) {
            if (fragment instanceof ChatMoreMenuFragment) {
                ChatMoreMenuFragment moreMenuFragment = (ChatMoreMenuFragment) fragment;
                moreMenuFragment.listener = this.sendListener;
            }
        }
    }

    /**
     * 设置输入草稿
     *
     * @param draft 草稿内容
     */
    public void setDraftContent(String draft) {
        // lastChar must be set before setText, because setText runs the watcher. With lastChar
        // equal to the new text, checkAtMention does nothing, even for a draft ending in "@".
        lastChar = draft;
        inputEditText.setText(draft);
        if (!TextUtils.isEmpty(draft)) {
            inputEditText.requestFocus();
            inputEditText.setSelection(draft.length());
            // The keyboard is shown after a delay, and only on a first open; see keyboardOnDraft.
            if (keyboardOnDraft) showKeyboardDelayed();
        }
    }


    /**
     * @return 获取输入框的编辑框
     */
    public Editable getText() {
        return inputEditText.getText();
    }

    /**
     * 设置输入框Text
     *
     * @param text Text
     */
    public void setText(CharSequence text) {
        inputEditText.setText(text);
        // Puts the cursor at the end, or at 0 for null or empty text.
        inputEditText.setSelection(TextUtils.isEmpty(text) ? 0 : text.length());
    }

    /**
     * 设置是否显示输入框区域
     *
     * @param visible 是否显示
     */
    public void setVisibility(boolean visible) {
        toolBarView.setVisibility(visible ? VISIBLE : GONE);
    }


    /**
     * 设置是Voice模式(显示按住说话)还是Text模式(显示编辑框)
     *
     * @param voice 是否为Voice模式
     */
    private void setVoiceMode(boolean voice) {
        pressHoldTalkButton.setVisibility(voice ? VISIBLE : GONE);
        sendMessageView.setVisibility(voice ? GONE : VISIBLE);
    }

    /**
     * 设置发送模式 == --> {@link #sendMoreButton} , 否则-->{@link #sendButton}
     *
     * @param blank 是否显示多功能按钮
     */
    private void setSendMode(boolean blank) {
        // Exactly one of the two buttons is visible at any time.
        sendButton.setVisibility(blank ? GONE : VISIBLE);
        sendMoreButton.setVisibility(blank ? VISIBLE : GONE);
    }

    /**
     * 隐藏所有面板
     */
    public final void hidePanel() {
        detachFragments();
        KeyboardUtils.hideKeyboard(inputEditText);
    }

    /**
     * 隐藏所有的面板
     */
    public final void detachFragments() {
        // Visible fragments are detached in one transaction. commitNowAllowingStateLoss applies it
        // before this method returns and works even after state has been saved, so a visibility
        // check made just after sees them hidden.
        bottomContent.setVisibility(GONE);
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments == null) return;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragments) {
            // Null entries and fragments that are already hidden are skipped.
            if (fragment == null || !fragment.isVisible()) continue;
            transaction.detach(fragment);
        }
        transaction.commitNowAllowingStateLoss();
    }

    /**
     * 显示Fragment并隐藏其他已经显示的fragment
     *
     * @param fragment Fragment
     * @param tag      Tag
     */
    public final void showFragment(Fragment fragment, String tag) {
        KeyboardUtils.hideKeyboard(this);

        View fragmentContent = bottomContent;
        // The container is made visible in all three cases, including when the visible panel is
        // toggled off.
        if (fragmentContent.getVisibility() == GONE) {
            fragmentContent.setVisibility(VISIBLE);
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The previous panel is detached first, so switching from emoji to more detaches emoji and
        // then adds or attaches more.
        if (currentFragment != null) {
            transaction.detach(currentFragment);
        }
        // Three cases. A fragment with no activity has never been added, so it is added to the
        // container under its tag. An added fragment that is not visible has been detached, so it
        // is attached again. A visible one is detached and the keyboard comes back, so tapping the
        // same button twice closes its panel.
        if (fragment.getActivity() == null) {
            inputEditText.requestFocus();
            transaction.add(R.id.v_bottom_content, fragment, tag);
            // While a panel is open, the window keeps its size instead of resizing, and focus
            // stays on the input field.
            KeyboardUtils.adjustSoftInput(chatActivity,
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        } else if (!fragment.isVisible()) {
            inputEditText.requestFocus();
            transaction.attach(fragment);
            KeyboardUtils.adjustSoftInput(chatActivity,
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        } else {
            transaction.detach(fragment);
            showKeyboard();
        }
        transaction.commitNowAllowingStateLoss();
        // Set even when the panel was just toggled off, so the next call detaches it again, which
        // has no effect.
        currentFragment = fragment;
    }

    private ChatMoreMenuFragment getMoreFragment(String tag) {
        ChatMoreMenuFragment fragment =
                (ChatMoreMenuFragment) fragmentManager.findFragmentByTag(tag);

        // Reuses a fragment the manager already holds under this tag; only a newly created one
        // gets the listener here.
        if (fragment == null) {
            fragment = ChatMoreMenuFragment.newInstance(this.contacts);
            fragment.listener = sendListener;
        }

        return fragment;
    }

    private EmojiSmileItemFragment getEmojiFragment(String tag) {
        EmojiSmileItemFragment fragment = (EmojiSmileItemFragment) fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = new EmojiSmileItemFragment();
        }
        return fragment;
    }


    /**
     * 显示键盘
     */
    public final void showKeyboard() {
        inputEditText.requestFocus();
        final View view = this.inputEditText;

        if (null != view) {
            InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_FORCED asks the input method to show the keyboard even though the request is
            // not tied to a user touch. Afterward the window resizes so the chat list sits above
            // the keyboard.
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
        KeyboardUtils.adjustSoftInput(chatActivity, WindowManager.LayoutParams.
                SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * 延时显示键盘
     */
    public final void showKeyboardDelayed() {
        if (focusRunnable == null) {
            focusRunnable = new Runnable() {
                @Override
                public void run() {
                    showKeyboard();
                }
            };
        } else {
            // A pending show is cancelled first, so calls made close together lead to one show,
            // 100 ms after the last call.
            removeCallbacks(focusRunnable);
        }
        postDelayed(focusRunnable, 100L);
    }

    /**
     * @return 是否有显示的Fragment
     */
    private boolean hasVisibleFragment() {
        // True as soon as any fragment in the manager is visible, panel or not.
        List<Fragment> fragments = fragmentManager.getFragments();

        if (fragments == null) return false;

        for (Fragment fragment : fragments) {
            if (fragment.isVisible()) return true;
        }

        return false;
    }

    /**
     * 设置显示bottomMenu为全屏显示
     *
     * @param enable 是否开启
     */
    public void setBottomMenuFullScreen(boolean enable) {
        // The activity's views are looked up until both have been found, then kept.
        if (activityToolbar == null || refreshLayout == null) {
            activityToolbar = chatActivity.findViewById(R.id.toolbar);
            refreshLayout = chatActivity.findViewById(R.id.refresh_layout);
        }

        if (enable == bottomMenuFullScreen) return;

        bottomMenuFullScreen = enable;

        // Full screen stretches this bar to the parent's height and hides the activity's toolbar,
        // the list and this bar's own input row; leaving full screen restores them and refocuses
        // the input. setLayoutParams applies the new height.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (enable) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            // 隐藏activity_chat中的工具条
            activityToolbar.setVisibility(GONE);
            refreshLayout.setVisibility(GONE);
            // 隐藏输入框区域
            toolBarView.setVisibility(GONE);
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // 显示activity_chat中的工具条
            activityToolbar.setVisibility(VISIBLE);
            refreshLayout.setVisibility(VISIBLE);
            // 显示输入框区域
            toolBarView.setVisibility(VISIBLE);
            inputEditText.requestFocus();
        }

        setLayoutParams(params);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            // Both the press and the release of Back arrive here. Once the press has hidden the
            // panels, the release finds none visible and is passed on.
            case KeyEvent.KEYCODE_BACK:
                List<Fragment> fragments = fragmentManager.getFragments();
                boolean visibleFragment = false;
                if (fragments != null) {
                    for (Fragment fragment : fragments) {
                        if (fragment.isVisible()) {
                            visibleFragment = true;
                            break;
                        }
                    }
                }
                if (visibleFragment) {
                    // 如果有显示的面板则隐藏
                    hidePanel();
                    // 设置为非全屏模式
                    setBottomMenuFullScreen(false);
                    return true;
                }
                break;

            case KeyEvent.KEYCODE_DEL:
                // Only on key press, and only when a whole mention was removed, is the event
                // consumed, so the default one-character delete does not also run.
                if (event.getAction() == KeyEvent.ACTION_DOWN && removeLastAlert()) return true;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * 检查是否需要艾特信息
     */
    private void checkAtMention(Editable s) {
        AlertMemberFragment fragment = (AlertMemberFragment) chatActivity.getSupportFragmentManager().
                findFragmentByTag("AlertMemberFragment");
        // New text differs from what was seen last: its last character is taken, and if it is "@"
        // while no member picker fragment exists, the listener's onClear runs. lastChar then
        // becomes the whole text, so the same text does not fire it again. For example, lastChar
        // "hi" and new text "hi@" gives "@", so onClear runs and lastChar becomes "hi@".
        if (!TextUtils.isEmpty(lastChar) && !lastChar.equals(s.toString())) {
            if (s.length() > 1) {
                lastChar = s.toString().substring(s.length() - 1, s.length());
            } else {
                lastChar = s.toString();
            }
            if (lastChar.equals("@") && fragment == null) {
                lastChar = s.toString();
                sendListener.onClear();
            }
        } else {
            // With nothing seen yet, text of up to two characters is compared whole, so "@" fires
            // but "a@" does not; a longer text is judged by its last character.
            if (TextUtils.isEmpty(lastChar)) {
                if (s.length() > 2) {
                    lastChar = s.toString().substring(s.length() - 1, s.length());
                } else {
                    lastChar = s.toString();
                }
                if (lastChar.equals("@") && fragment == null) {
                    lastChar = s.toString();
                    sendListener.onClear();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        String tag;
        switch (id) {
            case R.id.btn_send_more:
                // 如果是voice mode, 切换到 text mode，并ReqFocus
                if (voiceCheckBox.isChecked()) {
                    voiceCheckBox.setChecked(false);
                    setVoiceMode(false);
                    inputEditText.requestFocus();
                }
                // The tag is the button id as a string, so the same panel is found again in the
                // manager on later taps and after recreation.
                tag = String.valueOf(id);
                ChatMoreMenuFragment fragment =
                        (ChatMoreMenuFragment) fragmentManager.findFragmentByTag(tag);
                if (fragment == null) {
                    fragment = ChatMoreMenuFragment.newInstance(this.contacts);
                }
                // The listener is set on every open, since a fragment recreated by the manager
                // comes back without it.
                fragment.listener = sendListener;
                showFragment(fragment, tag);
                break;
            case R.id.btn_send_message:
                sendListener.onTextPicked(inputEditText.getText().toString());
                // Clearing the field runs the watcher, which switches the button back to more.
                inputEditText.setText("");
                break;

            case R.id.btn_chat_emoji:
                // Same reuse by tag as the more button; the emoji panel needs no listener.
                tag = String.valueOf(id);
                EmojiSmileItemFragment emojiFragment =
                        (EmojiSmileItemFragment) fragmentManager.findFragmentByTag(tag);
                if (emojiFragment == null) {
                    emojiFragment = new EmojiSmileItemFragment();
                }
                showFragment(emojiFragment, tag);
                break;
        }
    }

    public void setOnSendMessageListener(AppActionCallback listener) {
        this.sendListener = listener;
    }

    private boolean removeLastAlert() {
        boolean isAlert = false;
        //监听删除键 ---移除艾特类
        Editable s = inputEditText.getText();
        // Mentions sit in the activity's parameters map: names split on spaces and ids split on
        // commas, read as parallel lists. The loop reads names by the ids' indices, so there must
        // be at least as many names as ids.
        if (chatActivity.parameters != null) {
            int start = inputEditText.getSelectionStart();
            String alertNames = chatActivity.parameters.get("alertNames");
            String alertIds = chatActivity.parameters.get("alertIds");
            if (!TextUtils.isEmpty(alertNames) && !TextUtils.isEmpty(alertIds)) {
                String[] names = alertNames.split(" ");
                String[] ids = alertIds.split(",");
                StringBuilder nameString = new StringBuilder();
                StringBuilder idString = new StringBuilder();
                int isDeleted = 0;
                for (String name : names) {
                    int length = name.length();
                    // Only names that fit fully before the cursor are compared against the text
                    // just before it.
                    if (start - length < 0 || start < 0) {
                        continue;
                    }
                    // For example, names "Ann Bob", ids "7,9" and text "hi Ann" with the cursor at
                    // 6: "Ann" equals the substring from 3 to 6, so "hi " remains, and the map
                    // becomes alertIds "9," and alertNames "Bob ".
                    String name1 = s.toString().substring(start - length, start);
                    if (name.equals(name1)) {
                        isDeleted++;
                        isAlert = true;
                        s.delete(start - length, start);
                        for (int j = 0; j < ids.length; j++) {
                            // isDeleted is 1 on entering this loop, so only the first entry whose
                            // name matches is dropped and it then rises to 2; later duplicates of
                            // that name are kept.
                            if (names[j].equals(name1) && isDeleted <= 1) {
                                isDeleted++;
                                continue;
                            }
                            // Separators are left trailing after every entry. split drops trailing
                            // empty strings, so the next parse gives the same lists.
                            idString.append(ids[j]).append(",");
                            nameString.append(names[j]).append(" ");
                        }
                        HashMap<String, String> map = new HashMap<>();
                        map.put("alertIds", idString.toString());
                        map.put("alertNames", nameString.toString());
                        // The new map replaces parameters and holds only the two alert keys, so
                        // any other entry is gone.
                        chatActivity.parameters = map;
                        break;
                    }
                }
            }
        }

        return isAlert;
    }

    public static void saveDraft(Contacts contacts, String text,
                                 Map<String, String> alertMap) {
        // The draft key is the user's em username or the group's em group id; for other contact
        // types, or an empty key, nothing is saved.
        String emUsername = "";
        if (contacts instanceof BaseUser) {
            emUsername = ((BaseUser) contacts).getEmUsername();
        } else if (contacts instanceof UserGroup) {
            emUsername = ((UserGroup) contacts).getEmGroupId();
        }

        String alertIds = "";
        String alertNames = "";
        // With no alert map, both alert fields are saved as empty strings. A map missing a key
        // yields null for that field.
        if (alertMap != null) {
            alertNames = alertMap.get("alertNames");
            alertIds = alertMap.get("alertIds");
        }
        if (!TextUtils.isEmpty(emUsername)) {
            // One draft row per key: loaded, then either inserted new or updated in place with the
            // text and alert fields.
            Draft draft = DaoProvider.getDraftDao().load(emUsername);
            if (draft == null) {
                draft = new Draft();
                draft.setEmId(emUsername);
                draft.setDraft(text);
                draft.setAlertId(alertIds);
                draft.setAlertName(alertNames);

                DaoProvider.getDraftDao().insert(draft);
            } else {
                draft.setDraft(text);
                draft.setAlertName(alertNames);
                draft.setAlertId(alertIds);

                DaoProvider.getDraftDao().update(draft);
            }
        }
    }

}
