/*
 * Binds the login layout. It takes a username and a click listener as variables, pushes the
 * username into the username input, and attaches one shared click handler to the login and
 * register buttons and the two text links. Each setter stores its value, sets a dirty bit,
 * notifies observers and requests a rebind. executeBindings later takes and clears the bits under
 * the lock and updates only the views whose inputs changed. Clicks pass through a reused
 * LoginClickListener holder that forwards them to the current ViewClickListener.
 */
package com.valtefen.xsoft.x6.binding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valtefen.xsoft.x6.listener.ViewClickListener;

public final class FragmentLoginBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    // views
    public final Button loginButton;
    public final Button registerButton;
    public final EditText usernameInput;
    public final EditText passwordInput;
    public final ImageView logoImage;
    public final ScrollView scrollView;
    public final TextView forgotPasswordText;
    public final TextView registerText;
    // variables
    private String username;
    private ViewClickListener listener;

    static {
        // Only the logo (slot 6) and the password input (slot 7) are located by id. Slots 0 to 5
        // are the views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.valtefen.xsoft.x6.R.id.iv_x6, 6);
        sViewsWithIds.put(com.valtefen.xsoft.x6.R.id.et_password, 7);
    }
    /**
     * Bits: 0x1 is the username, 0x2 the listener and 0x4 a full invalidation. The all-ones start
     * value becomes 0x4 in invalidateAll.
     */
    private long mDirtyFlags = -1L;

    private FragmentLoginBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.loginButton = (Button) bindings[5];
        this.loginButton.setTag(null);
        this.registerButton = (Button) bindings[2];
        this.registerButton.setTag(null);
        this.usernameInput = (EditText) bindings[1];
        this.usernameInput.setTag(null);
        // The password input and the logo are not used by executeBindings, and unlike the other
        // views they keep their tags.
        this.passwordInput = (EditText) bindings[7];
        this.logoImage = (ImageView) bindings[6];
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.forgotPasswordText = (TextView) bindings[4];
        this.forgotPasswordText.setTag(null);
        this.registerText = (TextView) bindings[3];
        this.registerText.setTag(null);
        setRootTag(root);
        // Leaves 0x4 set, so the first pass binds every view even before any variable is set.
        invalidateAll();
    }

    // marks every binding dirty and requests a rebind
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    // whether any binding is still dirty
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // observable field change; this layout observes nothing
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // binding variable setter: 47 is the username, 9 the click listener
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 47 :
                setUsername((String) variable);
                break;
            case 9 :
                setListener((ViewClickListener) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public final void setUsername(String username) {
        // The field is written before the flag, so the next executeBindings reads the new value.
        this.username = username;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that property 47 changed, then schedules a rebind.
        notifyPropertyChanged(47);
        super.requestRebind();
    }
    private String getUsername() {
        return username;
    }
    public final void setListener(ViewClickListener listener) {
        this.listener = listener;
        synchronized (this) {
            // Bit 0x2 makes the next pass reattach the click handlers and leaves the username text
            // alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    private ViewClickListener getListener() {
        return listener;
    }

    // executes pending bindings
    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        String username = null;
        LoginClickListener listenerHolderAndroidViewViewOnClickListener = null;
        ViewClickListener listener = null;
        synchronized (this) {
            // The flags are copied and cleared together under the lock, so a setter called during
            // this pass sets a fresh bit and requests another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        username = this.username;
        listener = this.listener;
        // 0x6 covers a listener change or a full invalidation. For example, after only setUsername
        // the flags are 0x1, 0x1 & 0x6 is 0, and the click handlers are not touched.
        if (((dirtyFlags & 0x6L) != 0) && listener != null) {
            // read listener::onClick
            if (this.listenerHolder == null) {
                // Created once and reused, so each rebind swaps the target listener without
                // allocating a new handler.
                this.listenerHolder = new LoginClickListener();
            }
            listenerHolder.setListener(listener);
            listenerHolderAndroidViewViewOnClickListener = (listener == null) ? null : listenerHolder;
        }

        // When the listener is null this branch still runs and sets a null handler on all four
        // views, replacing any earlier one.
        if ((dirtyFlags & 0x6L) != 0) {
            this.loginButton.setOnClickListener(listenerHolderAndroidViewViewOnClickListener);
            this.registerButton.setOnClickListener(listenerHolderAndroidViewViewOnClickListener);
            this.forgotPasswordText.setOnClickListener(listenerHolderAndroidViewViewOnClickListener);
            this.registerText.setOnClickListener(listenerHolderAndroidViewViewOnClickListener);
        }
        // 0x5 covers a username change or a full invalidation. After construction the flags are
        // 0x4, so the input is set even while username is still null.
        if ((dirtyFlags & 0x5L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.usernameInput, username);
        }
    }
    /**
     * Adapts View.OnClickListener to the app's ViewClickListener, passing the clicked view through
     * unchanged.
     */
    public static final class LoginClickListener implements View.OnClickListener {
        ViewClickListener listener;

        private LoginClickListener setListener(ViewClickListener listener) {
            this.listener = listener;
            // Returns itself only when a listener was given, and null otherwise.
            return (listener == null) ? null : this;
        }
        @Override
        public void onClick(View view) {
            // executeBindings attaches this holder to views only while its listener is non-null.
            this.listener.onClick(view);
        }
    }
    /* flag mapping
        flag 0 (0x1L): username
        flag 1 (0x2L): listener
        flag 2 (0x4L): null
    flag mapping end*/
    private LoginClickListener listenerHolder;


    private static FragmentLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    private static FragmentLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentLoginBinding) android.databinding.DataBindingUtil.inflate
                (inflater, com.valtefen.xsoft.x6.R.layout.fragment_login, root, attachToRoot, bindingComponent);
    }

    private static FragmentLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    private static FragmentLoginBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and checks the tag through bind.
        return bind(inflater.inflate(com.valtefen.xsoft.x6.R.layout.fragment_login, null, false), bindingComponent);
    }

    private static FragmentLoginBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static FragmentLoginBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws when the root tag is not this layout's, so a view from another layout is not
        // wrapped.
        if (!"layout/fragment_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentLoginBinding(bindingComponent, view);
    }
}
