/*
 * Edits one text value from the "data" extra, using the "title" extra to label the hint and the
 * screen title. The finish menu returns changed, non-empty text as the "data" extra with
 * RESULT_OK.
 */
package com.valtefen.xsoft.x6.features.contacts.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.valtefen.xsoft.x6.R;
import com.android.common.activity.AppBaseActivity;

public class EditGroupInfoActivity extends AppBaseActivity {
    private EditText editText;
    private Bundle savedState;
    private String originalValue;
    private String title;

    public static Intent newIntent(Context con, String info, String title) {
        Intent intent = new Intent(con, EditGroupInfoActivity.class);
        intent.putExtra("data", info);
        intent.putExtra("title", title);
        return intent;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The starting value and title are saved so initData can rebuild the hint, the screen
        // title and the value that edits are compared against.
        outState.putString("data", originalValue);
        outState.putString("title", title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_group_info);
        savedState = savedInstanceState;
        setHomeAsUpEnabled(true);
        editText = (EditText) findViewById(R.id.et_name);
        initData();
    }

    /**
     * Values come from the intent on first creation and from the bundle afterwards. With title "X"
     * the hint becomes "输入X" and the screen title "我的X".
     */
    private void initData() {
        if (savedState == null) {
            originalValue = getIntent().getStringExtra("data");
            title = getIntent().getStringExtra("title");
        } else {
            originalValue = savedState.getString("data");
            title = savedState.getString("title");
        }
        editText.setText(originalValue);
        editText.setHint("输入" + title);
        editText.requestFocus();
        setTitle("我的" + title);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_finish_edit_group_info, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_finish:
                String text = editText.getText().toString();
                // Unchanged text does nothing and leaves the screen open. Changed but empty text
                // shakes the field and shows a toast. Any other text is returned. Example:
                // starting value "abc" with the field cleared shakes; "abc" left as is does
                // nothing; "abd" is returned.
                if (!text.equals(originalValue)) {
                    if (text.isEmpty()) {
                        editText.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake_error));
                        showToast("没有输入" + title + "，请重新填写", Toast.LENGTH_SHORT);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("data", text);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
