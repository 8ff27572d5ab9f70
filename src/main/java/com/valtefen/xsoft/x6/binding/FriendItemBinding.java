/*
 * Binds one contact row of the list_friend_item layout. It shows a username, turns an activated
 * flag into a status text and a text color, and forwards clicks on the row to a ViewClickListener.
 * Each setter stores its value, sets its own bit in dirtyFlags and requests a rebind.
 * executeBindings reads and clears the bits under the lock, then touches only the views whose
 * inputs changed. One OnClickListenerImpl is kept per binding and reused across passes; only its
 * target listener is swapped.
 */
package com.valtefen.xsoft.x6.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.facebook.drawee.view.SimpleDraweeView;

public final class FriendItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Only the avatar is found by id, into slot 3. The root, status view and username view come
     * from their binding tags, in slots 0 to 2.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private boolean activated;
    private ViewClickListener listener;
    /**
     * Created on the first pass that has a non-null listener, then reused. The row's click
     * listener object therefore stays the same when only its target changes.
     */
    private OnClickListenerImpl onClickListener;
    // one bit per bound variable, plus one set by invalidateAll
    private long dirtyFlags = -1;
    public final SimpleDraweeView avatar;
    private final LinearLayout rootLayout;
    public final TextView statusText;
    private String username;
    public final TextView usernameText;

    static {
        sViewsWithIds.put(R.id.avatar, 3);
    }

    private FriendItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] views = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.avatar = (SimpleDraweeView) views[3];
        this.rootLayout = (LinearLayout) views[0];
        this.rootLayout.setTag(null);
        this.statusText = (TextView) views[2];
        this.statusText.setTag(null);
        this.usernameText = (TextView) views[1];
        this.usernameText.setTag(null);
        setRootTag(root);
        // Forces a first pass, which sets the status text, the status color and the click listener
        // even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        switch (variableId) {
            case 2:
                // The Boolean is unboxed, so a null value throws NullPointerException.
                setActivated(((Boolean) value).booleanValue());
                break;
            case 40:
                setUsername((String) value);
                break;
            case 44:
                setListener((ViewClickListener) value);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public final void setActivated(boolean activated) {
        this.activated = activated;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    private boolean getActivated() {
        return this.activated;
    }

    public final void setListener(ViewClickListener listener) {
        this.listener = listener;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    private ViewClickListener getListener() {
        return this.listener;
    }

    public final void setUsername(String username) {
        this.username = username;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    private String getUsername() {
        return this.username;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int surfaceVersion) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        OnClickListenerImpl onClickListenerImpl = null;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean activated = this.activated;
        ViewClickListener listener = this.listener;
        String username = this.username;
        String statusTextActivatedStatusTextGetResourcesGetStringR = null;
        int contactActivatedStatusTextGetColorStatusTextContactActivated = 0;
        // Mask 9 is the activated bit or the all bit. Example: when activated is true, the status
        // shows the R.string.activated text in R.color.contact_activated; when false, it shows
        // R.string.inactivated in R.color.contact_unactivated. The strings and colors are read
        // through statusText's resources.
        if ((dirtyFlags & 9) != 0) {
            if ((dirtyFlags & 9) != 0) {
                if (activated) {
                    dirtyFlags |= 32 | 128;
                } else {
                    dirtyFlags |= 16 | 64;
                }
            }
            if (activated) {
                statusTextActivatedStatusTextGetResourcesGetStringR = this.statusText.getResources().getString(R.string.activated);
            } else {
                statusTextActivatedStatusTextGetResourcesGetStringR = this.statusText.getResources().getString(R.string.inactivated);
            }
            if (activated) {
                contactActivatedStatusTextGetColorStatusTextContactActivated = getColorFromResource(this.statusText, R.color.contact_activated);
            } else {
                contactActivatedStatusTextGetColorStatusTextContactActivated = getColorFromResource(this.statusText, R.color.contact_unactivated);
            }
        }
        // Mask 10 is the listener bit or the all bit. A null listener skips this block, so
        // onClickListenerImpl stays null and the row's click listener is cleared below.
        if ((dirtyFlags & 10) != 0 && listener != null) {
            if (this.onClickListener == null) {
                onClickListenerImpl = new OnClickListenerImpl();
                this.onClickListener = onClickListenerImpl;
            } else {
                onClickListenerImpl = this.onClickListener;
            }
            // Writes the package-private field directly. From now on the shared adapter calls
            // whichever listener was stored last.
            onClickListenerImpl.listener = listener;
            if (listener == null) {
                onClickListenerImpl = null;
            }
        }
        if ((dirtyFlags & 10) != 0) {
            // Runs whenever mask 10 matches, passing either the adapter or null. Setting the
            // listener to null therefore removes click handling from the row.
            this.rootLayout.setOnClickListener(onClickListenerImpl);
        }
        if ((dirtyFlags & 9) != 0) {
            // The text and the color are applied together, from values worked out in the same
            // pass.
            TextViewBindingAdapter.setText(this.statusText, statusTextActivatedStatusTextGetResourcesGetStringR);
            this.statusText.setTextColor(contactActivatedStatusTextGetColorStatusTextContactActivated);
        }
        if ((dirtyFlags & 12) != 0) {
            // Mask 12 is the username bit or the all bit. A null username is passed to setText as
            // it is.
            TextViewBindingAdapter.setText(this.usernameText, username);
        }
    }

    private static FriendItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (FriendItemBinding) DataBindingUtil.inflate(inflater, R.layout.list_friend_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    private static FriendItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FriendItemBinding) DataBindingUtil.inflate(inflater, R.layout.list_friend_item, root, attachToRoot, bindingComponent);
    }

    private static FriendItemBinding inflate(LayoutInflater inflater) {
        DataBindingComponent bindingComponent = DataBindingUtil.getDefaultComponent();
        return bind(inflater.inflate(R.layout.list_friend_item, null, false), bindingComponent);
    }

    private static FriendItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_friend_item, null, false), bindingComponent);
    }

    private static FriendItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FriendItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for list_friend_item is accepted; any other tag throws a
        // RuntimeException that shows the tag found.
        if ("layout/list_friend_item_0".equals(view.getTag())) {
            return new FriendItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Adapts View.OnClickListener to ViewClickListener. There is one instance per binding, and
     * executeBindings replaces its listener field.
     */
    public static final class OnClickListenerImpl implements android.view.View.OnClickListener {
        ViewClickListener listener;

        private OnClickListenerImpl setListener(ViewClickListener value) {
            this.listener = value;
            if (value == null) {
                return null;
            }
            return this;
        }

        @Override
        public final void onClick(View view) {
            // Calls the listener stored by the last binding pass. executeBindings installs this
            // object on a view only while that listener is non-null.
            this.listener.onClick(view);
        }
    }
}
