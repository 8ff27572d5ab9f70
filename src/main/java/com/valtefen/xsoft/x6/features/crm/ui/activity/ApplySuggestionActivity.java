/*
 * Collects an optional free-text reason for an approval decision and hands it back to the calling
 * screen as an activity result. A caller builds the launch intent with newIntent, passing
 * TYPE_AGREE or TYPE_REJECT, and the type only picks the hint shown in the text box. onCreate
 * wires three ways out. The toolbar OK item and the Enter key both go through submitResult, which
 * returns the trimmed text under the "finish" extra with RESULT_OK and closes the screen. The
 * cancel button goes through onBackPressed and sets no result data.
 */
package com.valtefen.xsoft.x6.features.crm.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.android.common.activity.BaseActivity;

public class ApplySuggestionActivity extends BaseActivity {

    /**
     * Values for the "type" extra; any other value, including the -1 default used when the extra
     * is absent, leaves the text box without a hint.
     */
    public static int TYPE_AGREE = 0;
    public static int TYPE_REJECT = 1;

    /**
     * Holds the reason text; submitResult reads it, so it must be bound in onCreate before any
     * listener can fire.
     */
    EditText contentEdit;
    /**
     * Handles toolbar menu clicks; only menu_ok submits, but every item is reported as handled by
     * returning true.
     */
    private Toolbar.OnMenuItemClickListener menuItemClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public final boolean onMenuItemClick(MenuItem menuItem) {
            switch (menuItem.getItemId()) {
                case R.id.menu_ok:
                    ApplySuggestionActivity.this.submitResult();
                    break;
            }
            return true;
        }
    };

    /**
     * Stores the type under the "type" key, the same key onCreate reads back.
     */
    public static Intent newIntent(Context context, int type) {
        Intent intent = new Intent(context, ApplySuggestionActivity.class);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_suggestion);
        contentEdit = (EditText) findViewById(R.id.et_content);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.v_toolbar);
        TextView mTitleTextView = (TextView) findViewById(R.id.action_bar_title);
        Button mCancelButton = (Button) findViewById(R.id.btn_cancel);
        // The toolbar, cancel button and title view are each optional in the layout and a missing
        // one is skipped, but et_content has no such check and must be present.
        if (mToolbar != null) {
            mToolbar.inflateMenu(R.menu.menu_ok);
            mToolbar.setOnMenuItemClickListener(this.menuItemClickListener);
        }
        if (mCancelButton != null) {
            mCancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    ApplySuggestionActivity.this.onBackPressed();
                }
            });
        }
        if (mTitleTextView != null) {
            mTitleTextView.setText("审批意见");
        }
        // -1 comes back when the extra is absent and matches neither type. For example,
        // newIntent(ctx, TYPE_REJECT) yields 1 here and selects the reject hint.
        int intExtra = getIntent().getIntExtra("type", -1);
        if (intExtra == TYPE_AGREE) {
            contentEdit.setHint("请输入同意理由(非必填)");
        } else if (intExtra == TYPE_REJECT) {
            contentEdit.setHint("请输入拒绝理由(非必填)");
        }
        // Focuses the box and asks the input method to show the keyboard so the user can type
        // straight away.
        contentEdit.requestFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.contentEdit, 2);
        contentEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public final boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean z = false;
                // 66 is KEYCODE_ENTER
                if (keyCode == 66) {
                    ApplySuggestionActivity.this.submitResult();
                    z = true;
                }
                return z;
            }
        });
    }

    private void initViews() {
        this.contentEdit = (EditText) findViewById(R.id.et_content);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.v_toolbar);
        TextView mTitleTextView = (TextView) findViewById(R.id.action_bar_title);
        Button mCancelButton = (Button) findViewById(R.id.btn_cancel);
        if (mToolbar != null) {
            mToolbar.inflateMenu(R.menu.menu_ok);
            mToolbar.setOnMenuItemClickListener(this.menuItemClickListener);
        }
        if (mCancelButton != null) {
            mCancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    ApplySuggestionActivity.this.onBackPressed();
                }
            });
        }
        if (mTitleTextView != null) {
            mTitleTextView.setText("审批意见");
        }
        int intExtra = getIntent().getIntExtra("type", -1);
        if (intExtra == TYPE_AGREE) {
            this.contentEdit.setHint("请输入同意理由(非必填)");
        } else if (intExtra == TYPE_REJECT) {
            this.contentEdit.setHint("请输入拒绝理由(非必填)");
        }
        this.contentEdit.requestFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.contentEdit, 2);
        this.contentEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public final boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean z = false;
                // 66 is KEYCODE_ENTER
                if (keyCode == 66) {
                    ApplySuggestionActivity.this.submitResult();
                    z = true;
                }
                return z;
            }
        });
    }

    /**
     * Empty or blank input is still returned, as "".
     */
    private void submitResult() {
        // A fresh Intent carries only the reason, so text typed as "  ok " comes back as "ok".
        Intent data = new Intent();
        data.putExtra("finish", this.contentEdit.getText().toString().trim());
        // RESULT_OK is set even for empty text, so callers must treat the reason as optional.
        setResult(RESULT_OK, data);
        finish();
    }
}
