/*
 * Single-method callback that is handed a View through onClick.
 */
package com.valtefen.xsoft.x6.listener;

import android.view.View;

public interface ViewClickListener {
    void onClick(View view);
}
