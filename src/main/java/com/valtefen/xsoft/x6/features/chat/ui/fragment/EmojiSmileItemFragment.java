/*
 * Fills the emoji page with EmojiHelper.smileIcons once content is ready, through an
 * EmojiPagerAdapter built with the values 20 and 7.
 */
package com.valtefen.xsoft.x6.features.chat.ui.fragment;

import com.valtefen.xsoft.x6.util.EmojiHelper;

/**
 * A simple {@link Fragment} subclass.
 */
public class EmojiSmileItemFragment extends EmojiPageFragment {

    private final static String TAG = "EmojiItemFragment";

    @Override
    public final void onContentReady() {
        EmojiPagerAdapter params = new EmojiPagerAdapter(EmojiHelper.smileIcons,
                20, 7);
        setPagerAdapter(params);
    }
}
