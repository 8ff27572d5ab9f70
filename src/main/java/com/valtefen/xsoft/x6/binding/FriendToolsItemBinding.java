/*
 * Binds a swipeable contact row of the list_friend_tools_item layout. The layout includes a
 * list_friend_item row, which is held as a nested FriendItemBinding. This binding keeps a username
 * and a ViewClickListener, passes both down to the nested binding, and puts one shared click
 * adapter on the two action images. The nested binding is registered as a contained binding, and
 * invalidateAll, hasPendingBindings and executeBindings each reach it. executeBindings pushes
 * values into the nested binding and then runs its pass within the same call.
 */
package com.valtefen.xsoft.x6.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.valtefen.xsoft.x6.widget.ButtonPhoneVerify;
import com.android.common.widget.SlideItemLayout;

public final class FriendToolsItemBinding extends ViewDataBinding {
    /**
     * Sized for the 5 slots. The setIncludes call below records that the root, slot 0, contains
     * list_friend_item, whose binding goes into slot 3.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(5);
    private static final SparseIntArray sViewsWithIds;
    public final ButtonPhoneVerify btnCall;
    public final FriendItemBinding friendItem;
    public final ImageView ivFirstAction;
    public final ImageView ivSecondAction;
    private ViewClickListener listener;
    private OnClickListenerImpl onClickListener;
    // one bit per bound variable or included binding, plus one set by invalidateAll
    private long dirtyFlags = -1;
    public final SlideItemLayout slideLayout;
    private String username;

    static {
        sIncludes.setIncludes(0, new String[]{"list_friend_item"}, new int[]{3}, new int[]{R.layout.list_friend_item});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_call, 4);
    }

    private FriendToolsItemBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observed local field, the nested row. onFieldChange sees it as local
        // field id 0.
        super(bindingComponent, root, 1);
        Object[] views = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btnCall = (ButtonPhoneVerify) views[4];
        this.ivFirstAction = (ImageView) views[2];
        this.ivFirstAction.setTag(null);
        this.ivSecondAction = (ImageView) views[1];
        this.ivSecondAction.setTag(null);
        this.friendItem = (FriendItemBinding) views[3];
        // Registers the nested binding as a child of this one.
        setContainedBinding(this.friendItem);
        this.slideLayout = (SlideItemLayout) views[0];
        this.slideLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8;
        }
        // The nested binding is invalidated too, so the views of both bindings are rewritten on
        // the next pass.
        this.friendItem.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Work that is pending only in the nested binding also counts. It is checked after the
        // lock has been released.
        if (this.friendItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // Only the username and listener ids are handled. Any other id, such as the activated id
        // that FriendItemBinding accepts, returns false here.
        switch (variableId) {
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
        switch (localFieldId) {
            case 0:
                return onChangeFriendItem(surfaceVersion);
            default:
                return false;
        }
    }

    private boolean onChangeFriendItem(int localFieldId) {
        switch (localFieldId) {
            case 0:
                synchronized (this) {
                    // Marks the nested-binding bit under the same lock that executeBindings uses.
                    this.dirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected final void executeBindings() {
        OnClickListenerImpl onClickListenerImpl = null;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ViewClickListener listener = this.listener;
        String username = this.username;
        // Mask 10 is the listener bit or the all bit. With a null listener the adapter stays null,
        // so both images lose their click listeners below.
        if ((dirtyFlags & 10) != 0 && listener != null) {
            if (this.onClickListener == null) {
                onClickListenerImpl = new OnClickListenerImpl();
                this.onClickListener = onClickListenerImpl;
            } else {
                onClickListenerImpl = this.onClickListener;
            }
            onClickListenerImpl.listener = listener;
            if (listener == null) {
                onClickListenerImpl = null;
            }
        }
        if ((dirtyFlags & 10) != 0) {
            this.ivFirstAction.setOnClickListener(onClickListenerImpl);
            this.ivSecondAction.setOnClickListener(onClickListenerImpl);
            // The same listener goes to the nested row, whose own pass then attaches it to that
            // row's root.
            this.friendItem.setListener(listener);
        }
        if ((dirtyFlags & 12) != 0) {
            // Mask 12 is the username bit or the all bit. Setting the username on the nested
            // binding raises that binding's own username bit.
            this.friendItem.setUsername(username);
        }
        // Runs the nested binding's pending pass now, after the values above are pushed into it,
        // so its views show them in this same pass.
        executeBindingsOn(this.friendItem);
    }

    private static FriendToolsItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (FriendToolsItemBinding) DataBindingUtil.inflate(inflater, R.layout.list_friend_tools_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    private static FriendToolsItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FriendToolsItemBinding) DataBindingUtil.inflate(inflater, R.layout.list_friend_tools_item, root, attachToRoot, bindingComponent);
    }

    private static FriendToolsItemBinding inflate(LayoutInflater inflater) {
        DataBindingComponent bindingComponent = DataBindingUtil.getDefaultComponent();
        return bind(inflater.inflate(R.layout.list_friend_tools_item, null, false), bindingComponent);
    }

    private static FriendToolsItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_friend_tools_item, null, false), bindingComponent);
    }

    private static FriendToolsItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FriendToolsItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for list_friend_tools_item is accepted; any other tag throws a
        // RuntimeException that shows the tag found.
        if ("layout/list_friend_tools_item_0".equals(view.getTag())) {
            return new FriendToolsItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * One instance per binding; executeBindings replaces its listener field, and both action
     * images share it.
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
            // Calls the listener stored by the last pass. The adapter is attached to the images
            // only while that listener is non-null.
            this.listener.onClick(view);
        }
    }
}
