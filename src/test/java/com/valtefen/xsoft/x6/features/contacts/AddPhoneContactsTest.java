/*
 * Replaces the phone's contacts provider with PhoneBook, then drives the add-phone-contacts
 * screen. PhoneBook answers any contacts-table query with one person and any other query with one
 * number taken from its static field. tapAdd waits for the list and its letter index, then taps
 * the person's add button. The tests check that a known user's number starts the add-friend screen
 * for a result with that user, and that an unknown number starts nothing. setUp resets the number,
 * and a test may change it before tapAdd, because it is read at query time.
 */
package com.valtefen.xsoft.x6.features.contacts;

import com.valtefen.xsoft.x6.TestServer;
import android.Manifest;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.BaseUser;
import com.valtefen.xsoft.x6.features.contacts.ui.activity.AddFriendActivity;
import com.valtefen.xsoft.x6.features.contacts.ui.activity.AddPhoneContactsActivity;
import com.valtefen.xsoft.x6.features.contacts.ui.choice.PhoneContactsFragment2;

import com.android.common.views.FastIndexerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Adding a friend from the phone's contacts: the contacts provider's people are listed under
 * their letter index, and a
 * tapped number that belongs to a user opens the screen that adds that user as a friend.
 */
@RunWith(RobolectricTestRunner.class)
public class AddPhoneContactsTest {

    /** The phone's contacts provider, holding one person with one number. */
    public static class PhoneBook extends ContentProvider {
        /**
         * Read on every query, so a test must set it before the screen loads its contacts.
         */
        static String number;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Any URI that starts with the contacts table's URI, including ones with appended
            // paths, gets the person. Every other URI, such as the phone numbers table, gets the
            // number.
            if (uri.toString().startsWith(ContactsContract.Contacts.CONTENT_URI.toString())) {
                cursor.addRow(new Object[]{1, 1, "孙浩", "sunhao"});
            } else {
                cursor.addRow(new Object[]{number});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports that the provider loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        PhoneBook.number = "13900000006";
        TestServer.start();
        TestServer.login("13800000001");
        // Registered under the real contacts authority, so the screen's queries reach PhoneBook
        // instead of the platform provider.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    /** Opens 添加手机联系人 and taps the add button of the phone book's one person. */
    static AddPhoneContactsActivity tapAdd() throws Exception {
        final AddPhoneContactsActivity activity = Robolectric.setupActivity(AddPhoneContactsActivity.class);
        final PhoneContactsFragment2 fragment = (PhoneContactsFragment2) activity.getSupportFragmentManager()
                .findFragmentByTag("AddPhoneContactsFragment");
        // The search header, then the one contact's row
        TestServer.waitUntil(() -> fragment.recyclerView.getAdapter().getItemCount() == 2);
        final FastIndexerView index = (FastIndexerView) fragment.getView().findViewById(R.id.v_letter);
        // The index is built asynchronously, so the test waits until its letters exist.
        TestServer.waitUntil(() -> index.getLetters() != null);
        // One person gives exactly one index letter.
        assertArrayEquals(new String[]{"S"}, index.getLetters());

        // Tapping add sends the number to the server for a lookup. The outcome comes later, so
        // callers wait on it.
        fragment.recyclerView.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.btn_item_add).performClick();
        return activity;
    }

    @Test
    public void phoneContactOpensAddFriend() throws Exception {
        final AddPhoneContactsActivity activity = tapAdd();
        // The add-friend screen is started for a result, so the test watches the for-result queue.
        TestServer.waitUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);

        Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AddFriendActivity.class.getName(), next.getComponent().getClassName());
        // The server maps this number to the user with uid 6.
        assertEquals(6, ((BaseUser) next.getParcelableExtra("user")).getUid());
    }

    /** A number without an account is no user: the screen stays, with nothing opened. */
    @Test
    public void numberWithoutAccount() throws Exception {
        PhoneBook.number = "13811112222";
        AddPhoneContactsActivity activity = tapAdd();
        // The loading dialog that the lookup shows is captured now, so its closing marks the end
        // of the server reply.
        final Dialog loading = ShadowDialog.getLatestDialog();
        TestServer.waitUntil(() -> !loading.isShowing());
        // After the reply, nothing was started for a number with no account.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
