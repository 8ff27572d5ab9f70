package com.android.common.fragment;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础 Fragment：标题、返回键与运行时权限。
 */
public class BaseFragment extends Fragment {

    private static final int REQUEST_CODE_PERMISSIONS = 1;

    /**
     * Sets the host activity's title.
     */
    public void setTitle(CharSequence title) {
        if (getActivity() != null) {
            getActivity().setTitle(title);
        }
    }

    public void setTitleText(CharSequence title) {
        setTitle(title);
    }

    public void setTitle(@StringRes int resId) {
        if (getActivity() != null) {
            getActivity().setTitle(resId);
        }
    }

    /**
     * Called by the host activity on back. Returns true when the fragment has handled it.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Requests those of the permissions that are not granted yet; when the user refuses any of
     * them, onPermissionsDenied is called; once all of them are granted (at once when they already
     * were), onReload is called.
     */
    public void checkPermissions(String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
       if (!missing.isEmpty()) {
            requestPermissions(missing.toArray(new String[missing.size()]), REQUEST_CODE_PERMISSIONS);
        } else {
            onReload();
        }
    }

    public void requestPermission(String... permissions) {
        checkPermissions(permissions);
    }

    public void requestPermissions(String[] permissions) {
        checkPermissions(permissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE_PERMISSIONS || grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
               onPermissionsDenied();
                return;
            }
        }
        onReload();
    }

    /**
     * Every permission asked for through checkPermissions is granted.
     */
    public void onReload() {
    }

    /**
     * At least one requested permission was refused.
     */
    public void onPermissionsDenied() {
    }
}
