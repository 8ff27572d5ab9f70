package com.android.common.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.android.common.R;
import com.android.common.fragment.BaseFragment;
import com.android.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础 Activity：action bar 与返回键、软键盘、运行时权限、状态栏，以及承载 Fragment。
 * <p>
 * An intent with the "fragment_class" extra (a Fragment class) and optional "fragment_arguments"
 * (a Bundle) gets that fragment placed in the layout's {@code R.id.content} container once the
 * subclass has set its content view.
 */
public class BaseActivity extends AppCompatActivity {

    public static final String EXTRA_FRAGMENT_CLASS = "fragment_class";
    public static final String EXTRA_FRAGMENT_ARGUMENTS = "fragment_arguments";

    private static final int REQUEST_CODE_PERMISSIONS = 1;

    /**
     * The fragment last put in the content container by this class; subclasses read it to pass on
     * events.
     */
    protected Fragment currentFragment;

    /**
     * A control at the right end of the action bar that a screen may put there; fragments show or
     * hide it. Null when the screen has none.
     */
    public View rightControl;

    private Toolbar toolbar;
    private Menu optionsMenu;
    private int systemUiFlags;
    private boolean translucentStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
                if (fragment != null) {
                    currentFragment = fragment;
                }
            }
        });
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null || !intent.hasExtra(EXTRA_FRAGMENT_CLASS) || findViewById(R.id.content) == null) {
            return;
        }
        if (savedInstanceState != null) {
            // The fragment manager has restored the fragment itself.
            currentFragment = getSupportFragmentManager().findFragmentById(R.id.content);
            return;
        }
        Object extra = intent.getSerializableExtra(EXTRA_FRAGMENT_CLASS);
        String className = extra instanceof Class ? ((Class<?>) extra).getName() : intent.getStringExtra(EXTRA_FRAGMENT_CLASS);
        if (className != null) {
            Fragment fragment = Fragment.instantiate(this, className, intent.getBundleExtra(EXTRA_FRAGMENT_ARGUMENTS));
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content, fragment, className)
                    .commit();
            currentFragment = fragment;
        }
    }

    //================================== Fragment ==================================

    /**
     * Replaces whatever the content container holds. With addToBackStack, back returns to it.
     */
    public void replaceFragment(Fragment fragment, boolean addToBackStack, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
        currentFragment = fragment;
    }

    /**
     * Adds the fragment over the current one, which is hidden but kept. With addToBackStack, back
     * removes the new one and shows the previous one again.
     */
    public void showFragment(Fragment fragment, boolean addToBackStack, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null && currentFragment != fragment && currentFragment.isAdded()) {
            transaction.hide(currentFragment);
        }
        transaction.add(R.id.content, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
        currentFragment = fragment;
    }

    /**
     * Visible fragments, topmost first, may consume back; otherwise the back stack is popped or the
     * activity finishes.
     */
    @Override
    public void onBackPressed() {
        List<Fragment> fragments = new ArrayList<>(getSupportFragmentManager().getFragments());
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof BaseFragment && fragment.isVisible()
                    && ((BaseFragment) fragment).onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }

    //================================== Action bar ==================================

    @Override
    public void setSupportActionBar(@Nullable Toolbar toolbar) {
        super.setSupportActionBar(toolbar);
        this.toolbar = toolbar;
    }

    /**
     * The toolbar given to setSupportActionBar, else the window's own action bar view.
     */
    public Toolbar getToolbar() {
        if (toolbar != null) {
            return toolbar;
        }
        getSupportActionBar();
        View view = findViewById(R.id.action_bar);
        return view instanceof Toolbar ? (Toolbar) view : null;
    }

    /**
     * Shows or hides the up arrow; a click on it acts as back.
     */
    public void setBackEnabled(boolean enabled) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(enabled);
        }
    }

    public void setHomeAsUpEnabled(boolean enabled) {
        setBackEnabled(enabled);
    }

    public void setDisplayHomeAsUp(boolean enabled) {
        setBackEnabled(enabled);
    }

    public void setDisplayHomeAsUpEnabled(boolean enabled) {
        setBackEnabled(enabled);
    }

    public void showHomeAsUp(boolean show) {
        setBackEnabled(show);
    }

    public void showBackButton(boolean show) {
        setBackEnabled(show);
    }

    /**
     * Shows or hides the action bar.
     */
    public void setToolbarEnabled(boolean enabled) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (enabled) {
                actionBar.show();
            } else {
                actionBar.hide();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        optionsMenu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Adds an item shown on the action bar, with the icon when iconResId is not 0.
     */
    public MenuItem addMenuItem(CharSequence title, @DrawableRes int iconResId) {
        Menu menu = optionsMenu;
        if (menu == null) {
            Toolbar bar = getToolbar();
            menu = bar == null ? null : bar.getMenu();
        }
        if (menu == null) {
            return null;
        }
        MenuItem item = menu.add(title);
        if (iconResId != 0) {
            item.setIcon(iconResId);
        }
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return item;
    }

    public void clearMenu() {
        if (optionsMenu != null) {
            optionsMenu.clear();
        }
    }

    //================================== Keyboard ==================================

    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view == null) {
            view = getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void hideSoftInput() {
        hideKeyboard();
    }

    /**
     * Opens the keyboard for the focused view; does nothing when no view has focus.
     */
    public void showKeyboard() {
        View view = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null && imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void showSoftInput() {
        showKeyboard();
    }

    //================================== Toast ==================================

    public void showToast(String message, int duration) {
        ToastUtil.showToast(this, message, duration);
    }

    //================================== Permissions ==================================

    /**
    * Requests those of the permissions that are not granted yet; once all of them are granted (at
     * once when they already were), onViewReady is called.
     */
    public void checkPermissions(String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
           ActivityCompat.requestPermissions(this, missing.toArray(new String[missing.size()]),
                    REQUEST_CODE_PERMISSIONS);
        } else {
            onViewReady();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE_PERMISSIONS || grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        onViewReady();
    }

    /**
     * Every permission asked for through checkPermissions is granted.
     */
    public void onViewReady() {
    }

    public void requestPermissions(String... permissions) {
        checkPermissions(permissions);
    }

    public void requestAppPermissions(String[] permissions) {
        checkPermissions(permissions);
    }

    //================================== Status bar ==================================

    /**
     * Lets the layout draw under a translucent status bar.
     */
    public void setTranslucentStatus(boolean translucent) {
        translucentStatus = translucent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (translucent) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }

    /**
     * Same as setTranslucentStatus; returns true.
     */
    @Override
    public boolean setTranslucent(boolean translucent) {
        setTranslucentStatus(translucent);
        return true;
    }

    /**
     * Dark status bar icons for a light background (Android 6.0 and later).
     */
    public void setLightStatusBar(boolean light) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (light) {
                systemUiFlags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                systemUiFlags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            getWindow().getDecorView().setSystemUiVisibility(systemUiFlags);
        }
    }

    /**
     * Applies the status bar settings again, after something (the keyboard, a dialog) reset them.
     */
    public void refreshSystemUi() {
        setTranslucentStatus(translucentStatus);
        getWindow().getDecorView().setSystemUiVisibility(systemUiFlags);
    }
}
