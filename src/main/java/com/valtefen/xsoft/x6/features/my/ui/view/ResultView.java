package com.valtefen.xsoft.x6.features.my.ui.view;

import com.valtefen.xsoft.x6.features.my.ui.screen.EditScreen;

/**
 * The gender screen.
 */
public interface ResultView extends EditScreen {
}
