package com.valtefen.xsoft.x6.wxapi;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/**
 * The share entry: the page the messaging app opens on its return is open to it, and closes at
 * once, as no share leaves this app.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryTest {

    @Test
    public void opensFromOutsideAndCloses() throws Exception {
        ComponentName entry = new ComponentName(RuntimeEnvironment.getApplication(), WXEntryActivity.class);
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(entry, 0);
        assertTrue(info.exported);

        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class,
                new Intent().setComponent(entry)).create().get();
        assertTrue(activity.isFinishing());
    }
}
