package com.valtefen.xsoft.x6.features.my.ui.view;

import com.valtefen.xsoft.x6.features.my.ui.screen.TagScreen;

/**
 * The nickname screen.
 */
public interface ActionView extends TagScreen {
}
