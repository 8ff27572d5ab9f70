/*
 * Screen for adding or editing one CallScript, opened in CommonFragmentActivity through the two
 * intent factories. The type stored under "data" picks the mode: a CallScript means edit and a
 * long id means add. The save menu item checks that both fields are filled, then sends
 * updateScript or addScript to the presenter. The presenter reports back through onLoadingChanged,
 * showError, onAddSuccess and showResult; a success puts the script in the "resultData" extra with
 * RESULT_OK and finishes the activity. The presenter is released in onDestroy.
 */
package com.valtefen.xsoft.x6.features.chat.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.script.CallScript;
import com.valtefen.xsoft.x6.features.chat.callscript.CallScriptEditPresenter;
import com.valtefen.xsoft.x6.features.chat.ui.view.CallScriptView;
import com.valtefen.xsoft.x6.features.main.CommonFragmentActivity;
import com.valtefen.xsoft.x6.util.TextHelper;
import com.android.common.activity.BaseActivity;
import com.android.common.fragment.BaseFragment;
import com.android.common.util.ToastUtil;

/**
 * A simple {@link Fragment} subclass.
 */
public class CallScriptAddFragment extends BaseFragment implements CallScriptView {
    private View rootView;
    private EditText titleEdit;
    private EditText contentEdit;
    private ProgressDialog progressDialog;
    private CallScriptEditPresenter presenter;
    /**
     * Used only in add mode, where it is the id handed to presenter.addScript.
     */
    private long callScriptId;
    /**
     * Non-null means edit mode; the title prefix, field prefill and save path all branch on it.
     */
    private CallScript callScript;

    /**
     * Add-mode intent: the id is stored as a long under "data", and the title is appended to the
     * "添加" prefix in onCreateView.
     */
    public static Intent newIntentById(Context context, long id, String title) {
        Bundle args = new Bundle();
        args.putLong("data", id);
        args.putString("title", title);
        return CommonFragmentActivity.createIntent(context, CallScriptAddFragment.class, args);
    }

    /**
     * Edit-mode intent: the script travels as a Parcelable under "data", so the fragment edits its
     * own copy and returns that copy.
     */
    public static Intent newIntent(Context context, CallScript callScript, String title) {
        Bundle args = new Bundle();
        args.putParcelable("data", callScript);
        args.putString("title", title);
        return CommonFragmentActivity.createIntent(context, CallScriptAddFragment.class, args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        presenter = new CallScriptEditPresenter(this);
        Bundle args = getArguments();
        // A CallScript value selects edit mode; anything else is unboxed as the long from
        // newIntentById, so the "data" argument must be present.
        Object data = args.get("data");
        if (data instanceof CallScript) {
            callScript = (CallScript) data;
        } else {
            callScriptId = (long) data;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ((BaseActivity) getActivity()).setHomeAsUpEnabled(true);
        // For example, newIntent(ctx, script, "X") gives the title "编辑X", and newIntentById(ctx,
        // 5, "X") gives "添加X".
        String s = callScript == null ? "添加" : "编辑";
        setTitle(TextUtils.concat(s, getArguments().getString("title")));
        // The inflated view is cached, so when the view is recreated the same EditTexts and their
        // typed text are reused instead of being refilled from callScript.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_call_script_add, container, false);
            bindViews();
            fillFields();
        }
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // This is the only item the fragment adds, and onOptionsItemSelected runs validation and
        // save for whichever item reaches it.
        MenuItem item = menu.add(R.string.save);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // res stays true when validation fails, so the event counts as handled without a save. The
        // title is checked first, so only the first blank field is shaken.
        boolean res = true;
        String title = titleEdit.getText().toString();
        String content = contentEdit.getText().toString();
        if (TextHelper.isBlank(title)) {
            ToastUtil.showToast(getContext(), "标题不能为空", Toast.LENGTH_SHORT);
            titleEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_error));
        } else if (TextHelper.isBlank(content)) {
            ToastUtil.showToast(getContext(), "内容不能为空", Toast.LENGTH_SHORT);
            contentEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_error));
        } else {
            // Edit mode sends the script's own id; add mode sends callScriptId.
            if (callScript != null) {
                presenter.updateScript(callScript.getId(), title, content);
            } else {
                presenter.addScript(callScriptId, title, content);
            }
            // The request is only started here; the screen stays open until a presenter callback
            // finishes the activity.
            res = super.onOptionsItemSelected(item);
        }
        return res;
    }

    private void bindViews() {
        titleEdit = (EditText) rootView.findViewById(R.id.et_title);
        contentEdit = (EditText) rootView.findViewById(R.id.et_content);
    }

    /**
     * Fills the fields only in edit mode and puts each cursor at the end of its text, e.g. title
     * "Hi" gives selection 2; null or empty text gives 0.
     */
    private void fillFields() {
        if (callScript != null) {
            String title = callScript.getTitle();
            String content = callScript.getContent();
            titleEdit.setText(title);
            titleEdit.setSelection(TextUtils.isEmpty(title) ? 0 : title.length());
            contentEdit.setText(content);
            contentEdit.setSelection(TextUtils.isEmpty(content) ? 0 : content.length());
        }
    }

    @Override
    public void onAddSuccess(CallScript callScript) {
        ToastUtil.showShortRes(getContext(), R.string.toast_add_success);
        Intent data = new Intent();
        data.putExtra("resultData", callScript);
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    @Override
    public void showError(String msg) {
        ToastUtil.showToast(getContext(), msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void showResult(boolean success, String msg) {
        // On success the fragment's callScript gets the current field text, because this callback
        // carries only a flag and a message, and that updated object is returned as the result.
        if (success) {
            ToastUtil.showShortRes(getContext(), R.string.toast_update_success);
            callScript.setTitle(titleEdit.getText().toString());
            callScript.setContent(contentEdit.getText().toString());
            Intent data = new Intent();
            data.putExtra("resultData", callScript);
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        } else {
            ToastUtil.showToast(getContext(), msg, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onLoadingChanged(boolean loading) {
        // The dialog is created on first use and reused; back can cancel it but a touch outside
        // cannot. Hiding is skipped if it was never created.
        if (loading) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(getContext());
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setMessage(getString(R.string.waiting));
            }
            progressDialog.show();
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is released and the reference cleared before super.onDestroy, so the
        // fragment keeps no presenter after destruction.
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
        super.onDestroy();
    }
}
