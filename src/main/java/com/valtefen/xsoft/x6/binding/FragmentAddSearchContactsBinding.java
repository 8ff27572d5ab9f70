/*
 * Binds a contact-search screen to a search string, a loading flag and a click listener. The
 * setters record bits 1, 2 and 4 in dirtyFlags and request a rebind. executeBindings consumes the
 * bits and writes only the affected views: the hint text and search bar visibility from the search
 * string, the empty text's visibility from loading, and the search bar's click handler from the
 * listener. The recycler and loading views are exposed as fields but not written here. The static
 * factories build the binding after checking the root view's tag.
 */
package com.valtefen.xsoft.x6.binding;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.android.common.views.LoadingView;

public final class FragmentAddSearchContactsBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private FragmentAddSearchContactsBinding.OnClickHandler clickHandler;
    /**
     * Pending-change bits: 1 searchText, 2 loading, 4 clickListener, 8 full invalidate. Masks 9,
     * 10 and 12 each combine one of these bits with bit 8.
     */
    private long dirtyFlags = -1L;
    public final FrameLayout emptyContainer;
    private final TextView emptyText;
    private final TextView hintText;
    public final LoadingView loadingView;
    private boolean loading;
    public final RecyclerView recyclerView;
    private ViewClickListener clickListener;
    public final LinearLayout searchBar;
    private String searchText;

    private FragmentAddSearchContactsBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // Maps 6 views. Slots 0 to 3 are the root container, search bar, hint text and empty text,
        // found by tag; slots 4 and 5 are the recycler and loading views, found through the ids
        // registered in sViewsWithIds. Only the tag-found views get setTag(null) below.
        Object[] bindings = mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds);
        hintText = (TextView) bindings[2];
        hintText.setTag(null);
        emptyText = (TextView) bindings[3];
        emptyText.setTag(null);
        recyclerView = (RecyclerView) bindings[4];
        emptyContainer = (FrameLayout) bindings[0];
        emptyContainer.setTag(null);
        loadingView = (LoadingView) bindings[5];
        searchBar = (LinearLayout) bindings[1];
        searchBar.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 8;
        }
        // Bit 8 alone satisfies all three masks, so the first pass writes the text, both
        // visibilities and the click handler.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Routes ids 26, 44 and 50 to the setters and returns false for any other id. A null for
        // id 26 throws when unboxed, while id 50 accepts a null string.
        switch (variableId) {

            case 26:
                setLoading((Boolean) variable);
                return true;

            case 44:
                setClickListener((ViewClickListener) variable);
                return true;

            case 50:
                setSearchText((String) variable);
                return true;

            default:
                return false;
        }
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
        synchronized (this) {
            // Bit 1 lies only in mask 9, so a new search string re-sets the hint text and the
            // search bar's visibility.
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(50);

        super.requestRebind();
    }

    private String getSearchText() {
        return searchText;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        synchronized (this) {
            // Bit 2 lies only in mask 10, which drives the empty text's visibility.
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(26);

        super.requestRebind();
    }

    private boolean getLoading() {
        return loading;
    }

    public void setClickListener(ViewClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            // Bit 4 lies only in mask 12, so a new listener re-sets just the search bar's click
            // handler.
            dirtyFlags |= 4;
        }
        notifyPropertyChanged(44);

        super.requestRebind();
    }

    private ViewClickListener getClickListener() {
        return clickListener;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int index) {
        // The super call registers 0 local fields, so no observed field change can trigger a
        // rebind.
        return false;
    }

    @Override
    protected final void executeBindings() {
        long flags = 0;
        synchronized (this) {
            // Copies and zeroes the flags under the lock, so bits set during this pass remain for
            // the next one.
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        int searchTextEmptySearchVISIBLEGONE = 0;
        java.lang.String searchText = this.searchText;
        boolean loading = this.loading;
        ViewClickListener clickClickListener = this.clickListener;
        int loadingViewGONEVISIBLE1 = 0;
        // TextUtils.isEmpty is true for null and for a zero-length string, so both hide the search
        // bar. It is evaluated on every pass but used only when mask 9 matches.
        boolean searchTextEmptySearch = TextUtils.isEmpty(searchText);

        FragmentAddSearchContactsBinding.OnClickHandler clickListenerandroidOnClickEmptyProgressClickListener = null;
        if ((flags & 9) != 0) {
            if ((flags & 9) != 0) {
                if (searchTextEmptySearch) {
                    flags |= 32;
                } else {
                    flags |= 16;
                }
            }


            // Example: searchText "ab" gives VISIBLE, and null gives GONE.
            searchTextEmptySearchVISIBLEGONE = ((searchTextEmptySearch) ? (View.GONE) : (View.VISIBLE));
        }
        if ((flags & 10) != 0) {
            if ((flags & 10) != 0) {
                if (loading) {
                    flags |= 128;
                } else {
                    flags |= 64;
                }
            }


            // Example: loading true hides the empty text with GONE, and false shows it with
            // VISIBLE.
            loadingViewGONEVISIBLE1 = ((loading) ? (View.GONE) : (View.VISIBLE));
        }
        // A null listener skips this block, so the local stays null and the search bar loses its
        // click handler. Otherwise setListener returns the reused handler, because the listener it
        // receives is non-null.
        if (((flags & 12) != 0) && (clickClickListener != null)) {

            if (clickHandler == null) {
                clickListenerandroidOnClickEmptyProgressClickListener = new FragmentAddSearchContactsBinding.OnClickHandler();
                clickHandler = clickListenerandroidOnClickEmptyProgressClickListener;
            } else {
                clickListenerandroidOnClickEmptyProgressClickListener = clickHandler;
            }

            clickListenerandroidOnClickEmptyProgressClickListener = clickListenerandroidOnClickEmptyProgressClickListener.setListener(clickClickListener);
        }


        if ((flags & 9) != 0) {

            // The hint text receives the search string as is, while the bar holding it is shown
            // only when that string has content.
            android.databinding.adapters.TextViewBindingAdapter.setText(hintText, searchText);
            searchBar.setVisibility(searchTextEmptySearchVISIBLEGONE);
        }
        if ((flags & 10) != 0) {

            emptyText.setVisibility(loadingViewGONEVISIBLE1);
        }
        if ((flags & 12) != 0) {

            // Only the search bar is made clickable through this binding; the other views get no
            // click handler here.
            searchBar.setOnClickListener(clickListenerandroidOnClickEmptyProgressClickListener);
        }
    }

    /**
     * Forwards each click unchanged to listener. executeBindings obtains it only through
     * setListener with a non-null listener.
     */
    public static final class OnClickHandler implements android.view.View.OnClickListener {
        ViewClickListener listener;

        private FragmentAddSearchContactsBinding.OnClickHandler setListener(ViewClickListener listener) {
            this.listener = listener;
            return listener == null ? null : this;
        }

        @Override
        public final void onClick(View view) {
            this.listener.onClick(view);
        }

    }

    /**
     * The inflate overloads either use DataBindingUtil with this layout or inflate the view and
     * call bind, using the default component when none is passed.
     */
    private static FragmentAddSearchContactsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
                                                            boolean attachToRoot) {
        return (FragmentAddSearchContactsBinding) android.databinding.DataBindingUtil
                .inflate(inflater, com.valtefen.xsoft.x6.R.layout.fragment_add_search_contacts, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    private static FragmentAddSearchContactsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
                                                            boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentAddSearchContactsBinding) android.databinding.DataBindingUtil
                .inflate(inflater, com.valtefen.xsoft.x6.R.layout.fragment_add_search_contacts, root, attachToRoot, bindingComponent);
    }

    private static FragmentAddSearchContactsBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    private static FragmentAddSearchContactsBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.valtefen.xsoft.x6.R.layout.fragment_add_search_contacts, null, false), bindingComponent);
    }

    private static FragmentAddSearchContactsBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static FragmentAddSearchContactsBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag with suffix 0. Any other tag, or none, throws
        // before views are mapped.
        if (!"layout/fragment_add_search_contacts_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAddSearchContactsBinding(bindingComponent, view);
    }

    static {
        sIncludes = null;
        // Registers recycler_view and v_loading so mapBindings places them at slots 4 and 5 by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 4);
        sViewsWithIds.put(R.id.v_loading, 5);
    }
}
