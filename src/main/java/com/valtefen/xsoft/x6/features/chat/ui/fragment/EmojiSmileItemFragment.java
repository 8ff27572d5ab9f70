package com.valtefen.xsoft.x6.features.chat.ui.fragment;

import com.valtefen.xsoft.x6.util.EmojiHelper;

/**
 * A simple {@link Fragment} subclass.
 */
public class EmojiSmileItemFragment extends EmojiBaseFragment {

    private final static String TAG = "EmojiItemFragment";

    /**
     * Builds the pager from the smile icon set once the base class reports its content is ready.
     */
    @Override
    public final void onContentReady() {
        EmojiPageParams params = new EmojiPageParams(EmojiHelper.smileIcons,
                20, 7);
        setPagerAdapter(params);
    }
}
