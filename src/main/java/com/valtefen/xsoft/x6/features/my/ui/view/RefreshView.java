package com.valtefen.xsoft.x6.features.my.ui.view;

import com.valtefen.xsoft.x6.features.my.ui.screen.NameScreen;

/**
 * The username screen.
 */
public interface RefreshView extends NameScreen {
}
