/*
 * Logs two users in one after the other through MainApplication.login, then reads the current user
 * through the user DAO. The user DAO is expected to hold only the second user.
 */
package com.valtefen.xsoft.x6.dao;

import com.valtefen.xsoft.x6.MainApplication;
import com.valtefen.xsoft.x6.UserPreferences;
import com.valtefen.xsoft.x6.entity.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * The app database holds the logged-in user; a new login replaces the one before.
 */
@RunWith(RobolectricTestRunner.class)
public class UserDaoTest {

    @Test
    public void currentUserIsTheLastLogin() {
        // Preferences are bound to the Robolectric application before login runs.
        UserPreferences.init(RuntimeEnvironment.getApplication());
        User first = new User(1L);
        first.setName("first");
        User second = new User(2L);
        second.setName("second");

        MainApplication.login(first);
        MainApplication.login(second);

        User current = DaoProvider.getUserDao().loadCurrentUser();
        assertEquals(2L, current.getUid());
        assertEquals("second", current.getName());
        // count() of 1 shows the second login replaced the first row rather than adding a second
        // one.
        assertEquals(1, DaoProvider.getUserDao().count());
    }
}
