package com.valtefen.xsoft.x6.features.my.ui.view;

import com.valtefen.xsoft.x6.features.my.ui.screen.SyncScreen;

/**
 * The my-info screen: avatar upload results and the detail load results.
 */
public interface DynamicPresenterView extends SyncScreen {
}
