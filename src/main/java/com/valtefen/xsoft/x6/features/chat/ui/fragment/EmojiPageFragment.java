/*
 * Shows emojis as pages of a grid inside a ViewPager, with one image-only tab per page as a page
 * indicator, and feeds taps into the view that has focus in the host activity. The fragment
 * inflates its layout once and keeps it across view recreation. A caller must then pass an
 * EmojiPagerAdapter to setPagerAdapter, which makes the fragment the click listener for every page
 * and builds the tabs. The adapter slices its emoji list into fixed-size pages and caches each
 * page's RecyclerView. A tap becomes a delete key event, a text insertion at the cursor, or a
 * callback to the activity's OnEmojiActionListener.
 */
package com.valtefen.xsoft.x6.features.chat.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.adapter.EmojiAdapter;
import com.valtefen.xsoft.x6.entity.EmojiIcon;
import com.android.common.adapter.BaseRecyclerAdapter;
import com.android.common.fragment.BaseFragment;

import java.util.ArrayList;

public class EmojiPageFragment extends BaseFragment implements BaseRecyclerAdapter.OnItemClickListener {
    private static final String TAG = "EmojiItemFragment";

    /**
     * Set only when the attaching activity implements OnEmojiActionListener; otherwise it stays
     * null and taps on non-normal emojis do nothing.
     */
    private OnEmojiActionListener listener;

    /**
     * Kept across onCreateView calls, so the pager, tabs and any adapter set on them survive when
     * the fragment's view is destroyed and recreated.
     */
    private View rootView;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    private EmojiPagerAdapter adapter;

    /**
     * Implemented by the host activity to handle emojis whose type is not NORMAL.
     */
    public interface OnEmojiActionListener {
        void onSpecialEmojiClick();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnEmojiActionListener) {
            listener = (OnEmojiActionListener) activity;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Only the first call inflates; later calls return the cached view, so onContentReady runs
        // once per fragment instance.
        if (rootView == null) {
            // init views
            rootView = inflater.inflate(R.layout.fragment_emoji_item, container, false);
            viewPager = (ViewPager) rootView.findViewById(R.id.v_pager);
            tabLayout = (TabLayout) rootView.findViewById(R.id.v_indicator);

            // An empty hook that runs right after the pager and tab views are found; it is public
            // and can be overridden, which makes it a point from which setPagerAdapter can be
            // called.
            onContentReady();
        }
        return rootView;
    }

    private void initViews() {
        viewPager = (ViewPager) rootView.findViewById(R.id.v_pager);
        tabLayout = (TabLayout) rootView.findViewById(R.id.v_indicator);
    }

    public void onContentReady() {
    }

    /**
     * Must run after onCreateView, because viewPager and tabLayout are null until then.
     */
    public final void setPagerAdapter(EmojiPagerAdapter adapter) {
        // attach pager adapter
        this.adapter = adapter;
        // Set before setAdapter so that every page built later in instantiateItem passes this
        // fragment on to its EmojiAdapter.
        this.adapter.itemClickListener = this;
        viewPager.setAdapter(adapter);
        // Creates one tab per page, as given by the adapter's getCount; the loop below then
        // replaces each tab's content.
        tabLayout.setupWithViewPager(viewPager);

        int tabCount = tabLayout.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            ImageView indicatorImageView = new ImageView(getContext());
            // Width comes from the circle_indicator_width dimension and height fills the tab; the
            // cast works because a TabLayout tab lays out its children in a LinearLayout.
            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.circle_indicator_width), ViewGroup.LayoutParams.MATCH_PARENT);
            ((LinearLayout.LayoutParams) layoutParams).gravity = Gravity.TOP;
            indicatorImageView.setLayoutParams(layoutParams);
            indicatorImageView.setScaleType(ImageView.ScaleType.CENTER);
            // Lets the selector drawable follow the tab's own selected state, so the current
            // page's indicator is drawn differently.
            indicatorImageView.setDuplicateParentStateEnabled(true);
            indicatorImageView.setImageResource(R.drawable.selector_emoji_indicator);
            tab.setCustomView(indicatorImageView);
            // After setCustomView the image sits inside the tab's own view, and that view gets the
            // 4px side padding and is disabled.
            ViewGroup parent = (ViewGroup) indicatorImageView.getParent();
            parent.setPadding(4, 0, 4, 0);
            parent.setEnabled(false);
        }
    }

    /**
     * Does the same work as the loop in setPagerAdapter; it needs setupWithViewPager to have run
     * first so the tabs exist.
     */
    private void setupTabIndicators() {
        int tabCount = tabLayout.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            ImageView indicatorImageView = new ImageView(getContext());
            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.circle_indicator_width), ViewGroup.LayoutParams.MATCH_PARENT);
            ((LinearLayout.LayoutParams) layoutParams).gravity = Gravity.TOP;
            indicatorImageView.setLayoutParams(layoutParams);
            indicatorImageView.setScaleType(ImageView.ScaleType.CENTER);
            indicatorImageView.setDuplicateParentStateEnabled(true);
            indicatorImageView.setImageResource(R.drawable.selector_emoji_indicator);
            tab.setCustomView(indicatorImageView);
            ViewGroup parent = (ViewGroup) indicatorImageView.getParent();
            parent.setPadding(4, 0, 4, 0);
            parent.setEnabled(false);
        }
    }

    /**
     * A implement of {@link PagerAdapter}
     * <p>
     * instantiate a RecyclerView for each page
     */
    public final static class EmojiPagerAdapter extends PagerAdapter {

        // number of per page
        private int pageSize = 20;
        // number of columns
        private int columnCount = 7;

        // number of total pages
        private int pageCount;

        // source
        private ArrayList<EmojiIcon> emojis;

        // cache all instantiated view
        private SparseArray<RecyclerView> pageViews;

        /**
         * Read only when a page is first built, so pages already built keep the listener they were
         * given.
         */
        BaseRecyclerAdapter.OnItemClickListener itemClickListener;

        /**
         * Uses 20 emojis per page and 7 columns.
         */
        private EmojiPagerAdapter(ArrayList<EmojiIcon> emojis) {
            this(emojis, 20, 7);
        }

        public EmojiPagerAdapter(ArrayList<EmojiIcon> emojis, int pageSize, int columnCount) {
            this.emojis = emojis;
            this.pageSize = pageSize;
            this.columnCount = columnCount;
            // Rounds up to a whole page. For example, 41 emojis at 20 per page give 3 pages.
            this.pageCount = (emojis.size() + pageSize - 1) / pageSize;
            pageViews = new SparseArray<>(pageCount);
        }

        /**
         * The page must already have been built; for a page that was never instantiated,
         * pageViews.get returns null.
         */
        private EmojiAdapter getPageAdapter(int position) {
            RecyclerView childRecyclerView = pageViews.get(position);
            return (EmojiAdapter) childRecyclerView.getAdapter();
        }

        private void setItemClickListener(BaseRecyclerAdapter.OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override
        public final int getCount() {
            return pageCount;
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the RecyclerView itself as the page key, so an identity
            // check is enough.
            return view == object;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // container is ViewPager
            RecyclerView recyclerView = pageViews.get(position);
            if (recyclerView == null) {
                // create the page on first use and cache it
                int totalCount = emojis.size();
                // For 41 emojis at 20 per page, position 2 gives fromIndex 40 and toIndex 60, and
                // the end is clamped to 41, so the last page holds 1 emoji.
                int fromIndex = position * pageSize;
                int toIndex = fromIndex + pageSize;

                Context context = container.getContext();
                recyclerView = (RecyclerView) LayoutInflater.from(context).inflate(R.layout.layout_emoji_list, container, false);
                recyclerView.setLayoutManager(new GridLayoutManager(context, columnCount));
                // subList is a view backed by the source list, so each page adapter reads its
                // slice straight from emojis.
                EmojiAdapter adapter = new EmojiAdapter(context, emojis.subList(fromIndex, (toIndex < totalCount ? toIndex : totalCount)));
                adapter.itemClickListener = itemClickListener;
                recyclerView.setAdapter(adapter);
                // Pages are never removed from this cache, so each position is inflated once and
                // the same RecyclerView is added again when the pager comes back to it.
                pageViews.append(position, recyclerView);
            }
            container.addView(recyclerView);
            return recyclerView;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the page from the pager but keeps it in pageViews for reuse.
            container.removeView(pageViews.get(position));
        }
    }

    @Override
    public void onItemClick(View itemView, int position, int viewType) {
        // The tapped cell's parent is the page's RecyclerView, and position is relative to that
        // page, so the item comes from that page's adapter and not from the full list.
        RecyclerView recyclerView = (RecyclerView) itemView.getParent();
        EmojiAdapter pageAdapter = (EmojiAdapter) recyclerView.getAdapter();
        EmojiIcon emojiIcon = pageAdapter.getItem(position);
        View currentFocus = getActivity().getCurrentFocus();
        // Taps are ignored when nothing in the activity has focus.
        if (currentFocus != null) {
            if (emojiIcon == null) {
                // delete character
                currentFocus.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, 6));
            } else if (emojiIcon.getType() == EmojiIcon.Type.NORMAL && currentFocus instanceof TextView) {
                // normal emoji
                TextView currentEditText = (TextView) currentFocus;
                // The selection start is -1 when there is no selection. For a text of length 5, a
                // cursor at 5 appends and a cursor at 2 inserts before the third character.
                int editPosition = currentEditText.getSelectionStart();
                Editable editable = currentEditText.getEditableText();

                // getEditableText returns null for a TextView that isn't editable; that and any
                // other exception are printed and the tap is dropped.
                try {
                    if (editPosition < 0 || editPosition >= currentEditText.length()) {
                        editable.append(emojiIcon.getEmojiText());
                    } else {
                        editable.insert(editPosition, emojiIcon.getEmojiText());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // other emoji types are handed to the listener
                if (listener != null) {
                    listener.onSpecialEmojiClick();
                }
            }
        }
    }
}
