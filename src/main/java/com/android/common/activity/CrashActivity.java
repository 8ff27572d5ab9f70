/*
 * Shows an error screen whose restart button relaunches the app's launcher activity in a fresh
 * task, then closes this screen.
 */
package com.android.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.common.R;

/**
 * 崩溃页面：CrashHandler 保存日志后打开，提示程序出错，可重新启动应用。
 */
public class CrashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain btn_restart, or the next line throws on a null view.
        setContentView(R.layout.activity_crash);
        findViewById(R.id.btn_restart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restart();
            }
        });
    }

    /**
     * Starts the app from its launcher activity in a new task and closes this screen.
     */
    private void restart() {
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (intent != null) {
            // CLEAR_TASK works only with NEW_TASK; together they drop the old back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        // Runs even without a launch intent, so the screen always closes.
        finish();
    }
}
