/*
 * The helper open() starts the activity through its own createIntent with a fragment class and a
 * "title" argument. The first test checks where that fragment lands and how two back presses are
 * shared between fragment and activity. The second test pushes a second page with showFragment and
 * checks that back restores the first page. Fragment transactions are queued, so the second test
 * runs pending transactions before each check.
 */
package com.android.common.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.common.R;
import com.android.common.fragment.BaseFragment;
import com.valtefen.xsoft.x6.features.main.NoActionBarFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * A screen opened with a fragment class in its intent shows that fragment, and back goes to the
 * fragment first.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Uses up the first back press only.
     */
    public static class PageFragment extends BaseFragment {
        /**
         * Counts onBackPressed calls on this instance; a test may preset it to change how the
         * first press is answered.
         */
        int backPresses;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // An empty FrameLayout is enough, as the tests check only placement, visibility and
            // back handling.
            return new FrameLayout(inflater.getContext());
        }

        @Override
        public boolean onBackPressed() {
            // Pre-increment, then compare: from 0 the first call gives 1 and returns true
            // (consumed), the next gives 2 and returns false; preset to 1, even the first call
            // returns false.
            return ++backPresses == 1;
        }
    }

    /**
     * setup() runs the activity through create, start and resume, so the fragment from the intent
     * can be looked up as soon as this returns.
     */
    private static NoActionBarFragmentActivity open() {
        Bundle args = new Bundle();
        args.putString("title", "page");
        return Robolectric.buildActivity(NoActionBarFragmentActivity.class,
                NoActionBarFragmentActivity.createIntent(RuntimeEnvironment.getApplication(), PageFragment.class, args))
                .setup().get();
    }

    @Test
    public void fragmentFromIntentIsShownAndGetsBackFirst() {
        NoActionBarFragmentActivity activity = open();
        // Looking it up by container id proves it was added to R.id.content, apart from the
        // activity's own field checked below.
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.content);
        assertTrue(shown instanceof PageFragment);
        assertEquals("page", shown.getArguments().getString("title"));
        assertSame(shown, activity.currentFragment);

        // First press: the fragment consumes it (0 to 1), so the activity stays. Second press: the
        // fragment returns false (1 to 2), so the activity finishes.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAfterShowFragmentReturnsToThePreviousPage() {
        NoActionBarFragmentActivity activity = open();
        Fragment first = activity.currentFragment;
        PageFragment next = new PageFragment();
        // Preset so that this page's first back press falls through to the activity, which pops
        // the back stack instead of finishing.
        next.backPresses = 1;
        activity.showFragment(next, true, "next");
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(first.isHidden());

        activity.onBackPressed();
        // The pop is queued as well; it must run before the first page's visibility and the
        // current fragment are checked.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertFalse(activity.isFinishing());
        assertFalse(first.isHidden());
        assertSame(first, activity.currentFragment);
    }
}
