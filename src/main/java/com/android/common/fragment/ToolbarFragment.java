/*
 * Base fragment that puts a content view, built by the subclass, inside a layout holding a support
 * Toolbar and a title TextView. onAttach reads the title text appearance and the up-arrow drawable
 * from the current theme. onCreateView inflates the layout once and keeps it, so later view
 * creations reuse the same view tree. onViewCreated then finds the toolbar, applies the stored
 * navigation state, fills the toolbar's own menu through onCreateOptionsMenu, sends item clicks to
 * onOptionsItemSelected, and styles the title. The theme values must be read in onAttach, before
 * onViewCreated styles the title.
 */
package com.android.common.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.MenuRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.common.R;

/**
 * 带Toolbar的Fragment
 */
public abstract class ToolbarFragment extends BaseFragment {

    private String tag = getClass().getSimpleName();
    private ViewGroup contentView;
    private Toolbar toolbar;
    private int menuResId;
    /**
     * Stored so that setupToolbar can apply it once the toolbar exists.
     */
    private boolean navigationEnabled = false;
    private TextView titleView;
    private int titleAppearance;
    private Drawable homeIcon;

    public abstract View createContentView();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = getActivity().getTheme();
        // With resolveRefs set to true, resourceId holds the toolbar style, and its Toolbar
        // attributes are read next.
        theme.resolveAttribute(R.attr.toolbarStyle, typedValue, true);
        TypedArray a = getActivity().obtainStyledAttributes(typedValue.resourceId, R.styleable.Toolbar);
        // Falls back to 0 when the style sets no title appearance.
        titleAppearance = a.getResourceId(R.styleable.Toolbar_titleTextAppearance, 0);
        // Recycled before typedValue and the array variable are reused for the second lookup.
        a.recycle();
        theme.resolveAttribute(R.attr.homeAsUpIndicator, typedValue, true);
        a = getActivity().obtainStyledAttributes(typedValue.resourceId, R.styleable.ActionBar);
        // Null when the theme's indicator style defines no drawable.
        homeIcon = a.getDrawable(R.styleable.ActionBar_homeAsUpIndicator);
        a.recycle();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            // Inflated without attaching, because the fragment framework adds the returned view to
            // the container itself.
            contentView = (ViewGroup) inflater.inflate(R.layout.fragment_toolbar, container, false);
            View content = createContentView();
            // The subclass content is added as the last child of the layout.
            contentView.addView(content);
        } else {
            // If we are using the cached view then we should ensure that is this first
            // parent being created, otherwise we will have an already attached view
            // and a crash will ensue
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        }
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A non-null toolbar means an earlier onViewCreated already set up this cached view tree,
        // so toolbar and title setup run only once.
        if (toolbar == null) {
            setupToolbar();
            titleView = (TextView) contentView.findViewById(R.id.action_bar_title);
            if (titleView != null) {
                titleView.setTextAppearance(getContext(), titleAppearance);
                titleView.setText(getActivity().getTitle());
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Cleared first, so calling this again on the same menu does not add its items twice.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void setMenuResource(@MenuRes int menuResId) {
        this.menuResId = menuResId;
    }

    /**
     * Does the same theme lookups as onAttach and overwrites the same two fields.
     */
    private void loadThemeStyles() {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = getActivity().getTheme();
        theme.resolveAttribute(R.attr.toolbarStyle, typedValue, true);
        TypedArray a = getActivity().obtainStyledAttributes(typedValue.resourceId, R.styleable.Toolbar);
        titleAppearance = a.getResourceId(R.styleable.Toolbar_titleTextAppearance, 0);
        theme.resolveAttribute(R.attr.homeAsUpIndicator, typedValue, true);
        a = getActivity().obtainStyledAttributes(typedValue.resourceId, R.styleable.ActionBar);
        homeIcon = a.getDrawable(R.styleable.ActionBar_homeAsUpIndicator);
        a.recycle();
    }

    private void setupToolbar() {
        toolbar = (Toolbar) contentView.findViewById(R.id.action_bar);
        if (toolbar != null) {
            setNavigationEnabled(navigationEnabled);
            // Fills the toolbar's own menu, not the activity's options menu.
            onCreateOptionsMenu(toolbar.getMenu(), getActivity().getMenuInflater());
            toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public final boolean onMenuItemClick(MenuItem menuItem) {
                    return ToolbarFragment.this.onOptionsItemSelected(menuItem);
                }
            });
        }
    }

    /**
     * Does the same title steps as onViewCreated: style from the theme, text from the activity's
     * title.
     */
    private void setupTitle() {
        titleView = (TextView) contentView.findViewById(R.id.action_bar_title);
        if (titleView != null) {
            titleView.setTextAppearance(getContext(), titleAppearance);
            titleView.setText(getActivity().getTitle());
        }
    }

    /**
     * Does nothing until the title view has been found.
     */
    private void setTitleVisible(boolean visible) {
        if (titleView != null) {
            titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The flag is stored even when there is no toolbar yet, so setupToolbar applies it later.
     */
    private void setNavigationEnabled(boolean enabled) {
        navigationEnabled = enabled;
        if (toolbar != null) {
            if (enabled) {
                toolbar.setNavigationIcon(homeIcon);
                // A new listener is set on each call; it sends clicks to the activity's back
                // handling.
                toolbar.setNavigationOnClickListener(new BackClickListener(this));
            } else {
                toolbar.setNavigationIcon(null);
                toolbar.setNavigationOnClickListener(null);
            }
        }
    }

    /**
     * Sets up the toolbar lazily. It needs contentView, so call it only after onCreateView. It
     * returns null if the layout has no action_bar view.
     */
    private Toolbar getToolbar() {
        if (toolbar == null) {
            setupToolbar();
            return toolbar == null ? null : toolbar;
        } else {
            return toolbar;
        }
    }
}
