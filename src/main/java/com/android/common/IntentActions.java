/*
 * Holds string constants naming an intent action and an intent category for fragment views; the
 * nested holder class has a private constructor.
 */
package com.android.common;

public abstract class IntentActions {

    public abstract class FragmentActions {
        public static final String
                ACTION_FRAGMENT_VIEW = "com.android.common.intent.action.FRAGMENT_VIEW",
                CATEGORY_FRAGMENT = "com.android.common.intent.category.FRAGMENT";

        private FragmentActions() {
        }
    }
}
